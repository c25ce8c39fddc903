/*
 * Shows either fans or phone contacts in a UserFansOrPhoneFragment, chosen by the user_type extra.
 * onCreate settles the mode, sets the matching title and passes the extras, or a new empty Bundle,
 * to the fragment. setFansNum later adds the count to the title, in fans mode only.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.mx.pelrivio.legacy.view.fragment.UserFansOrPhoneFragment;

import app.databinding.ActivityUserFansorphoneBinding;

import org.cyroza.widget.GCommonTitleBar;

public class UserFansOrPhoneActivity extends BaseActivity {
    private ActivityUserFansorphoneBinding oBinding;
    /**
     * Holds user_type_fans by default. Any value other than user_type_fans or user_type_phone
     * leaves the title as the layout set it.
     */
    private String sCurrentUserType;
    private UserFansOrPhoneFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding= DataBindingUtil.setContentView(this, R.layout.activity_user_fansorphone);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            sCurrentUserType = bundle.getString("user_type","user_type_fans");
        }else{
            // Creating an empty Bundle here means the fragment gets non-null arguments even when
            // the intent has no extras.
            bundle = new Bundle();
            sCurrentUserType = "user_type_fans";
        }
        if (sCurrentUserType.equals("user_type_fans")){
            oBinding.titleBar.getCenterTextView().setText(getString(R.string.im_fans_noNumber));
        }else if(sCurrentUserType.equals("user_type_phone")){
            oBinding.titleBar.getCenterTextView().setText(getString(R.string.im_phone));
        }

        oBinding.titleBar.setListener(titleBarListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = new UserFansOrPhoneFragment();
        fragment.setArguments(bundle);
        fragmentManager.beginTransaction().add(R.id.fragment_user_fansorphone,fragment).commit();
    }

    /**
     * Has no effect in phone mode or for counts of 0 or less. For 8 fans, the format receives "(",
     * 8 and ")".
     */
    public void setFansNum(int fansNum){
        if (sCurrentUserType.equals("user_type_fans")){
            if(fansNum > 0){
                String strTitle = String.format(getString(R.string.im_fans), "(",fansNum,")");
                oBinding.titleBar.getCenterTextView().setText(strTitle);
            }
        }
    }




    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String text) {
            switch (action){
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;
            }
        }
    };
}
