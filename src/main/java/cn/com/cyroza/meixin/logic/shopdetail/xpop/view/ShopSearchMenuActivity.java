/*
 * Shows a full-screen shop search bar that takes a keyword and either returns it to the caller or
 * opens a product search inside the shop. onCreate reads the launching intent's extras, prefills
 * the text box and wires the exits: the keyboard's search action and the title bar's right text
 * both submit, while the title bar's left button or a tap on the background close without
 * submitting. A submit trims the input and refuses empty text with a toast. Otherwise it hands the
 * keyword on, hides the keyboard and finishes the activity.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.shopdetail.beautiful.view.ShopBeautySearchActivity;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.view.GCommonToast;

import app.databinding.ShopSearchDialogBinding;

import org.cyroza.widget.GCommonTitleBar;

//用来在activity中弹出店铺内搜索框
public class ShopSearchMenuActivity extends GBaseActivity implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {

    /**
     * Shop passed on to the search screen; it is 0 when the "shopId" extra is absent.
     */
    private long shopId;
    /**
     * Starts as the "SearchStr" extra and is overwritten with the trimmed box text on each submit.
     */
    private String searchStr;
    /**
     * When true, a submit returns the keyword through setResult instead of starting a search
     * screen, so the caller must have used startActivityForResult to receive it.
     */
    private boolean bShopSearchDetail = false;
    private ShopSearchDialogBinding mBinding;

    // 0是自营，1是美学
    private int vShopType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.custom_shop_search_dialog_layout);
        // Forces the window to match the parent in both dimensions, so it covers the screen
        // whatever size the theme would give it.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        shopId = getIntent().getLongExtra("shopId", 0L);
        searchStr = getIntent().getStringExtra("SearchStr");
        bShopSearchDetail = getIntent().getBooleanExtra("bShopSearchDetail", false);
        vShopType = getIntent().getIntExtra("vShopType", 0);
        mBinding.commShopSearchTitleBar.getCenterSearchLeftImageView().setVisibility(View.GONE);
        mBinding.commShopSearchTitleBar.getCenterSearchEditText().setHint("搜索店铺内商品");
        mBinding.commShopSearchTitleBar.getCenterSearchEditText().setShowSoftInputOnFocus(true);
        mBinding.commShopSearchTitleBar.setListener(this);
        mBinding.rlShopSearchBg.setOnClickListener(this);

        // Prefills only when a keyword was passed; setSelection puts the cursor after the last
        // character, e.g. index 3 for "abc".
        if (!TextUtils.isEmpty(searchStr)) {
            mBinding.commShopSearchTitleBar.getCenterSearchEditText().setText(searchStr);
            mBinding.commShopSearchTitleBar.getCenterSearchEditText().setSelection(searchStr.length());
        }

        mBinding.commShopSearchTitleBar.getCenterSearchEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下键盘的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed, so input made only of spaces counts as empty and shows the toast.
                    searchStr = mBinding.commShopSearchTitleBar.getCenterSearchEditText().getText().toString().trim();
                    if (!TextUtils.isEmpty(searchStr)) {
                        if (bShopSearchDetail) {
                            Intent intent = new Intent();
                            intent.putExtra("SearchStr", searchStr);
                            setResult(Activity.RESULT_OK, intent);
                        } else {
                            // Any type other than 0 goes to the beauty search screen.
                            if(vShopType==0){
                                ShopDetailSearchActivity.intoShopSearch(mContext, shopId, searchStr);
                            }else{
                                ShopBeautySearchActivity.intoShopSearch(mContext, shopId, searchStr);
                            }
                        }
                        ScreenUtils.hideSoftInputKeyBoard(mContext, mBinding.commShopSearchTitleBar.getCenterSearchEditText());
                        // Unlike the title-bar submit, this path keeps the default closing
                        // transition.
                        finish();
                    } else {
                        GCommonToast.show(mContext, "请输入关键字", 0);
                    }
                    // Returning true consumes the search action even for empty input, so the box
                    // stays open for typing; other actions return false and get default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reopens the keyboard each time the activity comes back from the stopped state, so the
        // user can type without tapping the box.
        ScreenUtils.showSoftInputKeyBoard(mContext, mBinding.commShopSearchTitleBar.getCenterSearchEditText());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // A tap on the background closes without submitting; overridePendingTransition(0, 0) after
        // finish removes the closing animation.
        case R.id.rl_shop_search_bg:
            ScreenUtils.hideSoftInputKeyBoard(mContext, mBinding.commShopSearchTitleBar.getCenterSearchEditText());
            finish();
            overridePendingTransition(0, 0);
            break;
        }
    }

    @Override
    public void onClicked(View v, int action, String extra) {
        // The left button cancels. The right text submits exactly like the keyboard search action,
        // then closes with no animation.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            ScreenUtils.hideSoftInputKeyBoard(mContext, mBinding.commShopSearchTitleBar.getCenterSearchEditText());
            finish();
        } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
            searchStr = mBinding.commShopSearchTitleBar.getCenterSearchEditText().getText().toString().trim();
            if (!TextUtils.isEmpty(searchStr)) {
                if (bShopSearchDetail) {
                    Intent intent = new Intent();
                    intent.putExtra("SearchStr", searchStr);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    if(vShopType==0){
                        ShopDetailSearchActivity.intoShopSearch(mContext, shopId, searchStr);
                    }else{
                        ShopBeautySearchActivity.intoShopSearch(mContext, shopId, searchStr);
                    }
                }
                ScreenUtils.hideSoftInputKeyBoard(mContext, mBinding.commShopSearchTitleBar.getCenterSearchEditText());
                finish();
                overridePendingTransition(0, 0);
            } else {
                GCommonToast.show(mContext, "请输入关键字", 0);
            }
        }
    }

}
