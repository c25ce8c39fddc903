/*
 * Shows the promotion screen, which has two entries for inviting friends and inviting merchants
 * and a message icon in the title bar with an unread badge. Each invite click logs a statistics
 * event. It then either opens a web page built from a configured URL, or, if the user is not
 * logged in, asks for login with a request code. onActivityResult repeats the same action once
 * login returns RESULT_OK. The badge is set directly from the IM SDK count in updateMessageBadge,
 * and also from string counts pushed to msgNumListener, which is registered with UpdateMsgManager
 * and removed in onDestroy.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import app.databinding.MineSpreadActivityBinding;
import app.databinding.MineSpreadTitleRightBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ParamUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.mx.im.view.activity.ImActivity;
import com.mx.im.history.utils.UpdateMsgManager;
import com.obdelin.imlibrary.IMSDKManager;

import config.UrlConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Serves as the click listener for the two invite rows and the message icon, and as the title bar
 * listener for the back button.
 */
public class MineSpreadActivity extends GBaseActivity
        implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener {
    private MineSpreadActivityBinding binding;
    /**
     * Bound to the title bar's right custom view in onCreate, so it is null until then. Both
     * msgNumListener and updateMessageBadge write to it.
     */
    private MineSpreadTitleRightBinding titleBarBinding;

    /**
     * Login request codes are passed to requestLogin and matched in onActivityResult, so the three
     * values must stay distinct.
     */
    private final int REQUEST_INVITE_FRIENDS = 11;

    private final int REQUEST_INVITE_MERCHANTS = 12;

    private final int REQUEST_MESSAGE = 13;

    /**
     * Statistics payload: page_name is written into the one shared map, which is appended to this
     * list before the list is passed to StatisticsUtil.onEvent.
     */
    private ArrayList<HashMap<String, String>> eventParamList = new ArrayList<>();

    private HashMap<String, String> eventParam = new HashMap<>();

    /**
     * 刷新消息数量
     */
    private UpdateMsgManager.UpdateMsgNumListener msgNumListener = new UpdateMsgManager.UpdateMsgNumListener() {
        @Override
        public void onUpdateMsgNum(String unreadMsgNum) {
            // The pushed count arrives as a string. "0" hides both views. "100" shows only the
            // badge dot. Any other value, such as "7", hides the dot and shows the number as text.
            if ("0".equals(unreadMsgNum)) {
                titleBarBinding.msgNumText.setVisibility(View.GONE);
                titleBarBinding.unreadBadge.setVisibility(View.GONE);
            } else if ("100".equals(unreadMsgNum)) {
                titleBarBinding.msgNumText.setVisibility(View.GONE);
                titleBarBinding.unreadBadge.setVisibility(View.VISIBLE);
            } else {
                titleBarBinding.unreadBadge.setVisibility(View.GONE);
                titleBarBinding.msgNumText.setVisibility(View.VISIBLE);
                titleBarBinding.msgNumText.setText(unreadMsgNum);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registers and refreshes only when the network is available. Offline, the badge keeps
        // whatever state it last had.
        if (TelephoneUtil.isNetworkAvailable(mContext)) {
            UpdateMsgManager.getInstance(mContext).addUpdateMsgNumWatcher(msgNumListener);
            updateMessageBadge();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_spread);
        binding.titleBar.setListener(this);
        // The layout must already be set so the title bar and its right custom view exist before
        // they are bound.
        titleBarBinding = DataBindingUtil.bind(binding.titleBar.getRightCustomView());
        titleBarBinding.messageIcon.setOnClickListener(this);
        binding.inviteFriendsLayout.setOnClickListener(this);
        binding.inviteMerchantsLayout.setOnClickListener(this);
        //更新消息数量
        UpdateMsgManager.getInstance(mContext).addUpdateMsgNumWatcher(msgNumListener);
        updateMessageBadge();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        /*消息入口*/
            case R.id.iv_mine_spread_message:
                // Checks the IM SDK login, not the app user login. If not logged in,
                // onActivityResult opens the IM screen after a RESULT_OK reply to REQUEST_MESSAGE.
                if (IMSDKManager.getInstance().isLogin()) {
                    Intent intent = new Intent(this, ImActivity.class);
                    startActivity(intent);
                } else {
                    GomeUser.user().requestLogin(this, REQUEST_MESSAGE);
                }
                break;
            /*邀请好友*/
            case R.id.ll_invite_friends:
                eventParam.put("page_name", "我的推广页 按钮点击：邀请好友");
                eventParamList.add(eventParam);
                StatisticsUtil.onEvent(this, "B000A010", eventParamList);
                if (GomeUser.user().isLogined()) {
                    // generalizeType is stored as 1 for friends and 2 for merchants before the web
                    // page opens, and onActivityResult stores the same values.
                    AppShare.set("generalizeType", 1);
                    HashMap<String, String> params = new HashMap<>();
                    // An empty map is passed, so no page-specific query parameters are added here.
                    String url = ParamUtils.addParams(UrlConfig.INVITE_FRIENDS_URL, params, mContext);
                    // The last flag is false for the friends page and true for the merchants page.
                    MineRecordWebViewActivity.start(mContext, url, "邀请好友", false);
                } else {
                    GomeUser.user().requestLogin(this, REQUEST_INVITE_FRIENDS);
                }
                break;
            /*邀请商家*/
            case R.id.ll_invite_merchants:
                eventParam.put("page_name", "我的推广页 按钮点击：邀请商家");
                eventParamList.add(eventParam);
                StatisticsUtil.onEvent(this, "B000A011", eventParamList);
                if (GomeUser.user().isLogined()) {
                    AppShare.set("generalizeType", 2);
                    HashMap<String, String> params = new HashMap<>();
                    String url = ParamUtils.addParams(UrlConfig.INVITE_MERCHANTS_URL, params, mContext);
                    MineRecordWebViewActivity.start(mContext, url, "邀请商家", true);
                } else {
                    GomeUser.user().requestLogin(this, REQUEST_INVITE_MERCHANTS);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClicked(View v, int what, String extra) {
        // Only the left (back) button is handled; other title bar actions are ignored.
        switch (what) {
            //点back按钮退出页面
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled login, leaves the user on this
        // screen. Each case repeats the logged-in branch of onClick, so a changed URL, title or
        // flag must be changed in both places.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_INVITE_FRIENDS:
                    AppShare.set("generalizeType", 1);
                    HashMap<String, String> params = new HashMap<>();
                    String url = ParamUtils.addParams(UrlConfig.INVITE_FRIENDS_URL, params, mContext);
                    MineRecordWebViewActivity.start(mContext, url, "邀请好友", false);
                    break;
                case REQUEST_INVITE_MERCHANTS:
                    AppShare.set("generalizeType", 2);
                    HashMap<String, String> param = new HashMap<>();
                    String aUrl = ParamUtils.addParams(UrlConfig.INVITE_MERCHANTS_URL, param, mContext);
                    MineRecordWebViewActivity.start(mContext, aUrl, "邀请商家", true);
                    break;
                case REQUEST_MESSAGE:
                    Intent intent = new Intent(this, ImActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 更新消息数量
     */
    private void updateMessageBadge() {
        // A count above 100 shows only the dot. A count from 1 to 100 shows the number, for
        // example 42 becomes "42". Zero, or no IM login, hides the dot and makes the text
        // INVISIBLE, so its layout space is kept.
        if (IMSDKManager.getInstance().isLogin()) {
            if (IMSDKManager.getInstance().getUnReadCount() > 100l) {
                titleBarBinding.unreadBadge.setVisibility(View.VISIBLE);
                titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
            } else if (IMSDKManager.getInstance().getUnReadCount() != 0) {
                titleBarBinding.unreadBadge.setVisibility(View.GONE);
                titleBarBinding.msgNumText.setVisibility(View.VISIBLE);
                String message = IMSDKManager.getInstance().getUnReadCount() + "";
                titleBarBinding.msgNumText.setText(message);
            } else {
                titleBarBinding.unreadBadge.setVisibility(View.GONE);
                titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
            }
        } else {
            titleBarBinding.unreadBadge.setVisibility(View.GONE);
            titleBarBinding.msgNumText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that was added in onCreate and onResume.
        UpdateMsgManager.getInstance(mContext).removeWatcher(msgNumListener);
    }
}
