/*
 * Shows the account rebate pages in the shared web-view base activity and adds a title-bar button,
 * a filter popup and its own back handling. The launching Intent supplies the start URL, an entry
 * flag and an amount. The flag and amount live in rebateEntry and money, are refreshed by
 * RebateWebViewClient from each link followed, and help decide which label setTitleRightText
 * returns. That label either opens a help page or drops down a five-option filter popup. Picking a
 * filter records the choice in five AppShare flags and reloads the list page with that filter's
 * flow code; some back branches clear the flags again.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoMainActivity;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.AppDebug;

import config.UrlConfig;

import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;

public class MineAccountRebateH5Activity extends MyAccountH5BaseActivity
        implements View.OnClickListener {
    /**
     * Anchor view that the filter popup drops down under.
     */
    private LinearLayout rebateContainer;
    /**
     * Null until the filter label is first tapped; kept so a filter pick or a second tap on the
     * raised label can dismiss the open popup.
     */
    PopupWindow selectPopup;
    /**
     * Defaults to "0"; only the value "1", together with an amount other than "0.00", makes a
     * non-category title show the filter label.
     */
    String rebateEntry = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rebateContainer = (LinearLayout) findViewById(R.id.ll_rebate_container);
        Intent intent = getIntent();
        String rebateListEntry = intent.getStringExtra("rebateListEntry");
        // A missing or empty extra keeps the default "0".
        if (rebateListEntry != null && !rebateListEntry.isEmpty()) {
            rebateEntry = rebateListEntry;
        }
        String moneyEntry = intent.getStringExtra("money");
        if (moneyEntry != null && !moneyEntry.isEmpty()) {
            // If no money extra arrives, money stays null, which setTitleRightText treats
            // like any value other than "0.00".
            money = moneyEntry;
        }
    }

    /**
     * Stores the three values under the keys onCreate reads back, with the start URL under "url".
     */
    public static void open(Context mContext, String url, String rebateListEntry ,String money) {
        Intent intent = new Intent(mContext, MineAccountRebateH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("rebateListEntry", rebateListEntry);
        intent.putExtra("money", money);
        mContext.startActivity(intent);
    }
    /**
     * Last title passed to setTitleRightText; back handling and the popup header both read it.
     */
    private String titleText;
    @Override
    protected String setTitleRightText(String title) {
        titleText = title;
        // Each of these six category titles always gets the filter label, whatever rebateEntry and
        // money hold.
        if ("总累计返利".equals(titleText)
                || "分享商品返利".equals(titleText)
                || "邀请好友返利".equals(titleText)
                || "邀请商家返利".equals(titleText)
                || "购买商品返利".equals(titleText)
                || "销售商品返利".equals(titleText)) {
            return getResources().getString(R.string.mine_account_select);
        } else {
            // Example: rebateEntry "1" with money "12.50" gives the filter label, while "1" with
            // "0.00" or "0" with "12.50" gives the help label.
            return "1".equals(rebateEntry) && !"0.00".equals(money) ? getResources().getString(R.string.mine_account_select): getResources().getString(R.string.mine_txt_help);
        }
    }

    @Override
    protected void goBackClicked(WebView mView) {
        String urlStr = mView.getUrl();
        // A page with no history, or the summary page, ends the activity and resets all five
        // filter flags so the next visit starts unfiltered.
        if (!mView.canGoBack() || urlStr.contains("Myrebate.html")) {
            finish();
            AppShare.set("ischeckedOne", false);
            AppShare.set("ischeckedTwo", false);
            AppShare.set("ischeckedThree", false);
            AppShare.set("ischeckedFour", false);
            AppShare.set("ischeckedFive", false);
        } else if (urlStr.contains("rebateList.html")) {
                load(UrlConfig.MY_REBATE_URL);
            rebateEntry = "0";
            money = "";
        } else {
            // On any other page, the current title picks the action: this title ends the activity,
            // and a category title reloads the summary.
            if ("我的返利".equals(titleText)) {
                finish();
                AppShare.set("ischeckedOne", false);
                AppShare.set("ischeckedTwo", false);
                AppShare.set("ischeckedThree", false);
                AppShare.set("ischeckedFour", false);
                AppShare.set("ischeckedFive", false);
            } else if ("总累计返利".equals(titleText)
                    || "分享商品返利".equals(titleText)
                    || "邀请好友返利".equals(titleText)
                    || "邀请商家返利".equals(titleText)
                    || "购买商品返利".equals(titleText)
                    || "销售商品返利".equals(titleText)) {
                load(UrlConfig.MY_REBATE_URL);
                AppShare.set("ischeckedOne", false);
                AppShare.set("ischeckedTwo", false);
                AppShare.set("ischeckedThree", false);
                AppShare.set("ischeckedFour", false);
                AppShare.set("ischeckedFive", false);
            } else {
                // Every remaining page uses the web view's own history.
                mView.goBack();
            }
        }
    }

    @Override
    protected void onRightClicked(TextView tvTitleBarRightStr) {
        // The label's current text acts as the state: help, filter (closed) or raised filter
        // (open).
        String titleClickBarRight = tvTitleBarRightStr.getText().toString().trim();
        if (getResources().getString(R.string.mine_txt_help).equals(titleClickBarRight)) {
            MineAccountInstructionH5Activity.start(this, UrlConfig.REBATE_HELP_URL);
        } else if (getResources().getString(R.string.mine_account_select).equals(titleClickBarRight)) {
            // Switching to the raised label marks the popup as open, so the next tap takes the
            // closing branch below.
            tvTitleBarRightStr.setText(getResources().getString(R.string.mine_account_select_up));
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.mine_rebate_select, null);
            // Passing true makes the popup focusable, so it takes key and touch input ahead of the
            // page beneath.
            selectPopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            GCommonTitleBar titleBarRebatePop = (GCommonTitleBar) layout.findViewById(R.id.popup_rebate_title_bar);
            // The popup's own title bar repeats the page title, and both of its buttons only
            // dismiss it.
            titleBarRebatePop.getCenterTextView().setText(titleText);
            titleBarRebatePop.getRightTextView().setText(getResources().getString(R.string.mine_account_select_up));
            titleBarRebatePop.setListener(new GCommonTitleBar.OnTitleBarListener() {
                @Override
                public void onClicked(View v, int action, String extra) {
                    switch (action) {
                        case GCommonTitleBar.ACTION_LEFT_BUTTON:
                            selectPopup.dismiss();
                            break;
                        case GCommonTitleBar.ACTION_RIGHT_TEXT:
                            selectPopup.dismiss();
                            break;
                    }
                }
            });
            TextView mine_rebate_one = (TextView) layout.findViewById(R.id.mine_rebate_one);
            TextView mine_rebate_two = (TextView) layout.findViewById(R.id.mine_rebate_two);
            TextView mine_rebate_three = (TextView) layout.findViewById(R.id.mine_rebate_three);
            TextView mine_rebate_four = (TextView) layout.findViewById(R.id.mine_rebate_four);
            TextView mine_rebate_five = (TextView) layout.findViewById(R.id.mine_rebate_five);
            // Each option is highlighted from its stored flag, so the last filter picked shows as
            // selected when the popup reopens.
            if (AppShare.get("ischeckedOne", false)) {
                mine_rebate_one.setBackgroundResource(R.drawable.mine_rebate_txt_bg_check);
            } else {
                mine_rebate_one.setBackgroundResource(R.drawable.mine_rebate_txt_bg);
            }
            if (AppShare.get("ischeckedTwo", false)) {
                mine_rebate_two.setBackgroundResource(R.drawable.mine_rebate_txt_bg_check);
            } else {
                mine_rebate_two.setBackgroundResource(R.drawable.mine_rebate_txt_bg);
            }
            if (AppShare.get("ischeckedThree", false)) {
                mine_rebate_three.setBackgroundResource(R.drawable.mine_rebate_txt_bg_check);
            } else {
                mine_rebate_three.setBackgroundResource(R.drawable.mine_rebate_txt_bg);
            }
            if (AppShare.get("ischeckedFour", false)) {
                mine_rebate_four.setBackgroundResource(R.drawable.mine_rebate_txt_bg_check);
            } else {
                mine_rebate_four.setBackgroundResource(R.drawable.mine_rebate_txt_bg);
            }
            if (AppShare.get("ischeckedFive", false)) {
                mine_rebate_five.setBackgroundResource(R.drawable.mine_rebate_txt_bg_check);
            } else {
                mine_rebate_five.setBackgroundResource(R.drawable.mine_rebate_txt_bg);
            }
            // Picks are handled by this activity's onClick.
            mine_rebate_one.setOnClickListener(this);
            mine_rebate_two.setOnClickListener(this);
            mine_rebate_three.setOnClickListener(this);
            mine_rebate_four.setOnClickListener(this);
            mine_rebate_five.setOnClickListener(this);

            // Dims the whole window to half opacity while the popup is up; onDismiss restores it.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.5f;
            getWindow().setAttributes(params);
            // The popup gets a background drawable because on older Android versions a PopupWindow
            // without one does not dismiss on outside touch.
            selectPopup.setBackgroundDrawable(new BitmapDrawable());
            selectPopup.showAsDropDown(rebateContainer, 0, 0);
            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    // Runs on every way of dismissing, so the label always returns to the closed
                    // filter text and the next tap opens the popup again.
                    getCommonTitleBar().getRightTextView().setText(getResources().getString(R.string.mine_account_select));
                }
            });
        } else if (getResources().getString(R.string.mine_account_select_up).equals(titleClickBarRight)) {
            tvTitleBarRightStr.setText(getResources().getString(R.string.mine_account_select));
            // Only dismisses when a popup exists and is showing, so a stale raised label just
            // resets its text.
            if (selectPopup != null && selectPopup.isShowing()) {
                selectPopup.dismiss();
            }
        }
    }
    /**
     * Amount sent as the money parameter on every filter reload; RebateWebViewClient overwrites it
     * with the parsed value or "" on each link followed.
     */
    String money;
    @Override
    protected WebViewClient setWebViewClient() {
        return new RebateWebViewClient();
    }

    @Override
    public void onClick(View v) {
        // Every case follows one pattern: set only its own flag true, close the popup, then reload
        // the list with that option's flow code plus the current entry and amount.
        switch (v.getId()) {
            case R.id.mine_rebate_one: {
                AppShare.set("ischeckedOne", true);
                AppShare.set("ischeckedTwo", false);
                AppShare.set("ischeckedThree", false);
                AppShare.set("ischeckedFour", false);
                AppShare.set("ischeckedFive", false);
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                }
                // Example: with rebateEntry "1" and money "12.50", option one loads
                // REBATE_LIST_URL with rebateListEntry=1, money=12.50 and rebateFlow=1.
                HashMap<String, String> params = new HashMap<>();
                params.put("rebateListEntry", rebateEntry);
                params.put("money", money);
                params.put("rebateFlow", "1");
                load(UrlConfig.REBATE_LIST_URL, params);
                break;
            }
            case R.id.mine_rebate_two: {
                AppShare.set("ischeckedTwo", true);
                AppShare.set("ischeckedOne", false);
                AppShare.set("ischeckedThree", false);
                AppShare.set("ischeckedFour", false);
                AppShare.set("ischeckedFive", false);
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("rebateFlow", "2");
                params.put("rebateListEntry", rebateEntry);
                params.put("money", money);
                load(UrlConfig.REBATE_LIST_URL, params);
                break;
            }
            case R.id.mine_rebate_three: {
                AppShare.set("ischeckedThree", true);
                AppShare.set("ischeckedTwo", false);
                AppShare.set("ischeckedOne", false);
                AppShare.set("ischeckedFour", false);
                AppShare.set("ischeckedFive", false);
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("rebateFlow", "8");
                params.put("rebateListEntry", rebateEntry);
                params.put("money", money);
                load(UrlConfig.REBATE_LIST_URL, params);
                break;
            }
            case R.id.mine_rebate_four: {
                AppShare.set("ischeckedFour", true);
                AppShare.set("ischeckedThree", false);
                AppShare.set("ischeckedTwo", false);
                AppShare.set("ischeckedOne", false);
                AppShare.set("ischeckedFive", false);
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("rebateFlow", "11");
                params.put("rebateListEntry", rebateEntry);
                params.put("money", money);
                load(UrlConfig.REBATE_LIST_URL, params);
                break;
            }
            case R.id.mine_rebate_five: {
                AppShare.set("ischeckedFive", true);
                AppShare.set("ischeckedFour", false);
                AppShare.set("ischeckedThree", false);
                AppShare.set("ischeckedTwo", false);
                AppShare.set("ischeckedOne", false);
                if (selectPopup != null && selectPopup.isShowing()) {
                    selectPopup.dismiss();
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("rebateFlow", "3");
                params.put("rebateListEntry", rebateEntry);
                params.put("money", money);
                load(UrlConfig.REBATE_LIST_URL, params);
                break;
            }
        }
    }

    /**
     * Watches links followed in the page so the entry flag and amount stay in line with the page
     * shown, and hands the home page over to a native screen.
     */
    private final class RebateWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppDebug.e("我的返利-----》》》url", url);
            // Returning true stops the web view from loading home.html after the native main
            // screen has been started.
            if (url != null && url.contains("home.html")) {   // 返回发现优品
                Intent mainIntent = new Intent(MineAccountRebateH5Activity.this, BradeNoMainActivity.class);
                startActivity(mainIntent);
                return true;
            } else if(url != null && url.contains("rebateList.html")) {
                // The entry flag is the single character right after "rebateListEntry=" (15
                // letters plus "=", hence 16); for "...rebateListEntry=1&money=12.50" it yields
                // "1".
                int start = url.indexOf("rebateListEntry");
                rebateEntry = url.substring(start + 16, start + 17);
                start = url.indexOf("money=");
                // Takes everything after "money=" up to the end of the URL, so "12.50" in the
                // example; any parameter placed after money would end up in the value too.
                money = url.substring(start + 6);
            } else {
                // Any other page clears both, so setTitleRightText returns the help label for
                // non-category titles.
                rebateEntry = "0";
                money = "";
            }
            // Apart from home.html, links are not consumed here, so the base behaviour decides how
            // they load.
            return super.shouldOverrideUrlLoading(view, url);
        }

    }
}
