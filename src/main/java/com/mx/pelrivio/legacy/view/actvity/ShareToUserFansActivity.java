/*
 * Marked deprecated; hosts a UserFansOrPhoneFragment for choosing fans to share to in IM, reusing
 * the share layout. onCreate strips the title bar's left icon, labels the cancel and select-all
 * texts, and hands the launching intent's extras to the fragment. Selection state comes back
 * through refreshSelecteNumView and setSelectedAll. The right-text click toggles selection only
 * when the fragment reports a non-empty fans list.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.pelrivio.legacy.view.fragment.UserFansOrPhoneFragment;

import app.databinding.ActivityShareToUserBinding;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 描述：分享到IM好友界
 */
@Deprecated
public class ShareToUserFansActivity extends BaseActivity {

    private ActivityShareToUserBinding oBinding;
    private UserFansOrPhoneFragment fragment;
    /**
     * Changed only through setSelectedAll; the toggle reads it to choose between selecting and
     * clearing all.
     */
    private boolean isSelectedAll=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding= DataBindingUtil.setContentView(this, R.layout.activity_share_to_user);
        oBinding.titleBar.getCenterTextView().setText(R.string.im_share_to_fans);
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
        fragment = new UserFansOrPhoneFragment();
        fragment.setArguments(getIntent().getExtras());
        fragmentManager.beginTransaction().add(R.id.fragment_share_user,fragment).commit();
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String text) {
            switch (action){
                // Only the left text cancels here; a left button action matches no case and does
                // nothing.
                case GCommonTitleBar.ACTION_LEFT_TEXT:
                    onBackPressed();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    // When no fans are loaded, the select-all tap is ignored, so selectedAll is
                    // never called on an empty list.
                    if(fragment.getFansListSize() <= 0){
                    }else{
                        if(isSelectedAll){
                            fragment.selectedAll(false);
                        }else{
                            fragment.selectedAll(true);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * State is shown by text colour. For 0, the label is 发送 in text_white_gray and the button is
     * unclickable. For 5, it reads 发送(5) in comm_title_bg and is clickable.
     */
    public void refreshSelecteNumView(int selNumber){
        if (selNumber ==0){
            oBinding.sendButton.setText("发送");
            oBinding.sendButton.setTextColor(ContextCompat.getColor(mContext,com.mx.pay.R.color.text_white_gray));
            oBinding.sendButton.setClickable(false);
        }
        else {
            oBinding.sendButton.setText("发送(" + selNumber + ")");
            oBinding.sendButton.setTextColor(ContextCompat.getColor(mContext, com.mx.pay.R.color.comm_title_bg));
            oBinding.sendButton.setClickable(true);
            // Each non-zero refresh installs a fresh listener that replaces the previous one. At a
            // count of 0 the old listener remains, but the button is left non-clickable.
            oBinding.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.shareToIMList();
                }
            });
        }
    }

    /**
     * Also relabels the right text to cancel-select-all or select-all, so the label names the
     * action the next tap performs.
     */
    public void setSelectedAll(boolean isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        if(isSelectedAll){
            oBinding.titleBar.getRightTextView().setText(R.string.mine_favorite_cancel_select_all);
        }else{
            oBinding.titleBar.getRightTextView().setText(R.string.mine_favorite_select_all);
        }
    }
}
