/*
 * Hosts a UserAttentionFragment on a screen for picking followed users to share to in IM, with
 * cancel, select-all and send controls. onCreate builds the title bar and gives the fragment the
 * launching intent's extras as its arguments. refreshSelecteNumView and setSelectedAll let outside
 * code update the send button and the toggle label. The right-text click asks the fragment to
 * select or clear all, based on the last state passed to setSelectedAll.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.pelrivio.legacy.view.fragment.UserAttentionFragment;

import app.databinding.ActivityShareToUserBinding;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 描述：关注下分享到IM好友列表
 */
public class ShareToFriendsActivity extends BaseActivity {

    private ActivityShareToUserBinding oBinding;
    private UserAttentionFragment fragment;
    /**
     * Only setSelectedAll writes this flag. The right-text click reads it to pick a direction but
     * never flips it itself.
     */
    private boolean isSelectedAll=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding= DataBindingUtil.setContentView(this, R.layout.activity_share_to_user);
        oBinding.titleBar.getCenterTextView().setText(R.string.im_share_to_attention);
        // The relative-drawable setter exists from API 17 on; both branches strip the left text's
        // icons so only the cancel label shows.
        if (Build.VERSION.SDK_INT < 17) {
            oBinding.titleBar.getLeftTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            oBinding.titleBar.getLeftTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        oBinding.titleBar.getLeftTextView().setText(R.string.im_cancel);
        oBinding.titleBar.getLeftTextView().setPadding(ScreenUtils.dpToPxInt(mContext,10),0,0,0);
        oBinding.titleBar.getRightTextView().setText(R.string.mine_favorite_select_all);
        oBinding.titleBar.setListener(titleBarListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = new UserAttentionFragment();
        // The fragment receives exactly the extras the activity was started with, which is null
        // when the intent carries none.
        fragment.setArguments(getIntent().getExtras());
        fragmentManager.beginTransaction().add(R.id.fragment_share_user,fragment).commit();
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String text) {
            switch (action){
                case GCommonTitleBar.ACTION_LEFT_TEXT:
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    if(isSelectedAll){
                        fragment.selectedAll(false);
                    }else{
                        fragment.selectedAll(true);
                    }
                    break;
            }
        }
    };

    /**
     * With a count of 0, the button shows the bare 发送 label and is made unclickable. With a count
     * of 3, it reads 发送(3), becomes clickable and gets a listener that calls shareToIMList on the
     * fragment.
     */
    public void refreshSelecteNumView(int selNumber){
        if (selNumber ==0){
            oBinding.sendButton.setText("发送");
            oBinding.sendButton.setClickable(false);
            oBinding.sendButton.setBackgroundColor(0xFFFF9F9F);
        }
        else {
            oBinding.sendButton.setText("发送(" + selNumber + ")");
            oBinding.sendButton.setClickable(true);
            oBinding.sendButton.setBackgroundColor(0xFFFF5C5C);
            oBinding.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.shareToIMList();
                }
            });
        }
    }

    public void setSelectedAll(boolean isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        if(isSelectedAll){
            oBinding.titleBar.getRightTextView().setText(R.string.mine_favorite_cancel_select_all);
        }else{
            oBinding.titleBar.getRightTextView().setText(R.string.mine_favorite_select_all);
        }
    }
}
