/*
 * Presents two swipeable tabs, followed users and the user's fans, for picking a chat or card
 * recipient. initView sets the title from the listener_type extra, puts a
 * FragmentStatePagerAdapter on the view pager and binds the indicator with two labels and zero
 * counts. The adapter builds a UserAttentionFragment for page 0 and a UserFansOrPhoneFragment for
 * page 1. It gives both the launching intent's extras and keeps the newest instance of each in an
 * activity field.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.ui.activity.BaseActivity;
import com.cyroza.fxbim.ui.fragment.FragmentBase;
import com.mx.pelrivio.legacy.view.fragment.UserAttentionFragment;
import com.mx.pelrivio.legacy.view.fragment.UserFansOrPhoneFragment;

import app.databinding.CommonTbarVpindicatorBinding;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 描述：用户关注界面
 */
public class UserLinkmanActivity extends BaseActivity {

    private CommonTbarVpindicatorBinding oBinding;
    /**
     * Tab labels; their length fixes the page count, and getPageTitle reads from them.
     */
    private String[] sLabelStrs= {"关注的人","我的粉丝"};
    /**
     * Per-tab numbers handed to the indicator alongside the labels, both starting at 0.
     */
    private int []iLabels={0,0};
    private int iCurrentLabel=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding= DataBindingUtil.setContentView(this, R.layout.common_tbar_vpindicator);
        initView();
    }

    private void initView(){
        if (getIntent().hasExtra("userLink_type")){
            oBinding.titleBar.getCenterTextView().setText(R.string.im_launch_private_chat);
        }else{
            oBinding.titleBar.getCenterTextView().setText(R.string.im_select_friends);
        }
        // The title ends as the select-friends string only when listener_type equals
        // listener_type_for_send_card; in every other case it is the private-chat string.
        oBinding.titleBar.getCenterTextView().setText(R.string.im_launch_private_chat);
        if ("listener_type_for_send_card".equals(getIntent().getStringExtra("listener_type")))
         oBinding.titleBar.getCenterTextView().setText(R.string.im_select_friends);
        oBinding.titleBar.setListener(titleBarListener);
        adapterIndicator = new IndicatorFragmentAdapter(getSupportFragmentManager());
        oBinding.viewPager.setAdapter(adapterIndicator);
        oBinding.indicator.setViewPager(oBinding.viewPager, sLabelStrs, iLabels);
        // Opens on tab 0, the followed-users page, because iCurrentLabel starts at 0 and nothing
        // here changes it.
        oBinding.indicator.setCurrentItem(iCurrentLabel);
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

    private PagerAdapter adapterIndicator;
    private class IndicatorFragmentAdapter extends FragmentStatePagerAdapter {
        private SparseArray<FragmentBase> mapFragment= new SparseArray<>();
        public IndicatorFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null for positions other than 0 and 1. getCount returns 2, so the pager never
         * asks for those positions.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment frg=mapFragment.get(position);
            if (null==frg) {
                switch (position) {
                    case 0:
                        frgUserAttention = new UserAttentionFragment();
                        frgUserAttention.setArguments(getIntent().getExtras());
                        frg = frgUserAttention;
                        break;
                    case 1:
                        frgUserFans = new UserFansOrPhoneFragment();
                        frgUserFans.setArguments(getIntent().getExtras());
                        frg = frgUserFans;
                        break;
                }
            }
            return frg;
        }

        @Override
        public int getCount() {
            return sLabelStrs.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the two labels; position 3, for example, would map
            // to label 1.
            return sLabelStrs[position % sLabelStrs.length];
        }
    }

    private UserAttentionFragment frgUserAttention;
    private UserFansOrPhoneFragment frgUserFans;
}
