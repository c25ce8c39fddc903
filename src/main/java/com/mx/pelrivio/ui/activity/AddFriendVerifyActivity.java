/*
 * Screen for sending a friend request with a verification message to the user whose id arrives as
 * the "uId" extra. The message box is prefilled from a format string and the nickname stored under
 * "GOMENICKNAME". The title bar's right text sends the message through FriendsManager. A
 * successful send sets isSuccess and goes back, and onBackPressed then reports the result to the
 * caller.
 */
package com.mx.pelrivio.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import app.databinding.ActivityAddFriendVerifyBinding;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;
import com.mx.engine.utils.SubscriberResult;
import com.mx.network.MBean;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.FriendsManager;

import org.cyroza.widget.TextLengthLimitWatcher;

import org.cyroza.widget.GCommonTitleBar;

public class AddFriendVerifyActivity extends GBaseActivity {
    private long userId;
    private ActivityAddFriendVerifyBinding oBinding;
    /**
     * Set only by the success callback; read by onBackPressed to decide whether to return a
     * result.
     */
    private boolean isSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_friend_verify);
        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int what, String extra) {
                if (what == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                } else if (what == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                    addFriendVerify();
                }
            }
        });

        oBinding.inputEdit.setText(String.format(getString(com.mx.pay.R.string.add_friend_verify),
                AppShare.get("GOMENICKNAME", "")));
        // Input is capped through TextLengthLimitWatcher with a limit of 15.
        oBinding.inputEdit.addTextChangedListener(new TextLengthLimitWatcher(oBinding.inputEdit, 15, getContext()));
        oBinding.inputEdit.setFocusable(true);
        oBinding.inputEdit.setFocusableInTouchMode(true);
        oBinding.inputEdit.requestFocus();
        // Defaults to 0 when the caller did not supply "uId".
        userId = getIntent().getLongExtra("uId", 0);
    }

    private void addFriendVerify() {
        // The loading dialog is shown right after the request is issued, and each of the three
        // outcome callbacks dismisses it.
        FriendsManager.getInstance().addFriend(userId, oBinding.inputEdit.getText().toString(), new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean mbean) {
                AddFriendVerifyActivity.this.showToast("申请已发送");
                isSuccess = true;
                dismissLoadingDialog();
                // isSuccess is set before this call so that onBackPressed returns the result.
                onBackPressed();
            }

            @Override
            public void onError(int errorCode, String message) {
                AddFriendVerifyActivity.this.showToast(message);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                AddFriendVerifyActivity.this.showToast(AddFriendVerifyActivity.this.getResources().getString(R.string.comm_request_network_unavaliable));
                dismissLoadingDialog();
            }
        });
        showLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // Without a successful send, no result is set here.
        if (isSuccess){
            Intent i = new Intent();
            i.putExtra("uId",userId);
            i.putExtra("is_add_friend",true);
            // The result has to be set before super.onBackPressed, so it is in place before the
            // activity finishes.
            setResult(RESULT_OK,i);
        }
        super.onBackPressed();
    }
}
