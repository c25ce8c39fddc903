/*
 * Marked deprecated; shows the followed list by hosting a UserAttentionFragment under a title bar
 * whose right button opens AddFriendsActivity. The fragment is created without arguments.
 * setAttentionNum lets outside code put the follow count into the title.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.pelrivio.legacy.view.fragment.UserAttentionFragment;
import com.mx.pelrivio.ui.activity.AddFriendsActivity;

import app.databinding.ActivityUserAttentionBinding;

import org.cyroza.widget.GCommonTitleBar;

@Deprecated
public class UserAttentionActivity extends BaseActivity {
    private ActivityUserAttentionBinding oBinding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding= DataBindingUtil.setContentView(this, R.layout.activity_user_attention);
        oBinding.titleBar.getRightImageButton().setImageResource(R.drawable.attention_add);
        oBinding.titleBar.setListener(titleBarListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        UserAttentionFragment fragment = new UserAttentionFragment();
        fragmentManager.beginTransaction().add(R.id.fragment_user_attetnion,fragment).commit();
    }

    /**
     * Counts of 0 or less leave the title as the layout set it. For 12, the title resource is
     * formatted with the arguments "(", 12 and ")".
     */
    public void setAttentionNum(int attentionNum){
        if(attentionNum > 0){
            String strTitle = String.format(getString(R.string.im_top_category_bar_friends), "(",attentionNum,")");
            oBinding.titleBar.getCenterTextView().setText(strTitle);
        }
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String text) {
            switch (action){
                // Only the left image button goes back; a left text action matches no case.
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
                // The right text and the right image button both start AddFriendsActivity, with no
                // result expected.
                case GCommonTitleBar.ACTION_RIGHT_TEXT: // its word, 添加朋友
                case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                    Intent intent = new Intent(mContext, AddFriendsActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };
}
