/*
 * Shows a screen with a title bar and a three-page swipeable pager whose tab labels come from
 * labelStrs. The pager's adapter creates one fragment per page and gives each one a copy of the
 * activity's launch extras as its arguments. The title bar's left button runs the normal back
 * action.
 */
package com.cyroza.fxbim.ui.activity;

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

import com.cyroza.fxbim.ui.fragment.FragmentBase;
import com.cyroza.fxbim.ui.fragment.LatelyContactFragment;
import com.mx.velrivex.legacy.view.ui.fragment.MyGroupListFragment;
import com.mx.pelrivio.legacy.view.fragment.UserAttentionFragment;

import app.databinding.ChatMsgForwardBinding;

import org.cyroza.core.base.UIBaseActivity;
import org.cyroza.widget.GCommonTitleBar;

/**
 * 消息转发界面
 */

public class ChatMsgForwardActivity extends UIBaseActivity {


    private ChatMsgForwardBinding binding;

    private String[] labelStrs = new String[]{"最近联系", "我的好友", "我的群组"};
    /**
     * Given to the indicator together with labelStrs when it is bound to the pager.
     */
    private int[] labelValues = new int[]{0, 0, 0, 0};

    private PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because every view that initView sets up is
        // reached through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_chat_msg_forward);
        initView();
    }

    private void initView() {
        binding.tbarMsgForward.getCenterTextView().setText(R.string.im_msg_forward);
        binding.tbarMsgForward.setListener(titleBarListener);
        pagerAdapter = new MyFragmentAdapter(getSupportFragmentManager());
        binding.vpMsgForward.setAdapter(pagerAdapter);
        // The pager already has its adapter here, so the indicator is bound to a pager that has
        // its three pages.
        binding.indicatorMsgForward.setViewPager(binding.vpMsgForward, labelStrs, labelValues);
        binding.indicatorMsgForward.setCurrentItem(0);
    }

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {

        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                // Every other action is ignored.
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    onBackPressed();
                    break;

            }
        }
    };

    private class MyFragmentAdapter extends FragmentStatePagerAdapter {
        private SparseArray<FragmentBase> fragmentMap = new SparseArray<FragmentBase>();

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The cache is looked up first, so a fragment already stored for this position would
            // be returned instead of a new one.
            Fragment fragment = fragmentMap.get(position);
            if (fragment != null) {
                return fragment;
            }
            // Positions can only be 0 to 2 because getCount returns 3, so the default branch,
            // which returns null, is never reached by the pager.
            switch (position) {
                case 0:
                    fragment = new LatelyContactFragment();
                    fragment.setArguments(getIntent().getExtras());
                    break;

                case 1:
                    fragment = new UserAttentionFragment();
                    fragment.setArguments(getIntent().getExtras());
                    break;

                case 2:
                    fragment = new MyGroupListFragment();
                    fragment.setArguments(getIntent().getExtras());
                    break;

                default:
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the label array.
            return labelStrs[position % labelStrs.length];
        }

        @Override
        public int getCount() {
            return labelStrs.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are never removed
        }
    }


}
