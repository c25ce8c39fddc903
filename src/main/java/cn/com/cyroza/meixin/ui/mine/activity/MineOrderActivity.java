/*
 * Shows the user's orders as six tabbed pages, one MineOrderFragment per entry in tabTitles, held
 * in a ViewPager fed by MineOrderPagerAdapter and a tab indicator that also shows per-tab counts.
 * onCreate builds the fragment list, wires the adapter and indicator, and then jumps to the page
 * named by the order state passed through launch. Selecting a page updates the title bar text and
 * refreshes the adapter.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.adapter.MineOrderPagerAdapter;
import cn.com.cyroza.meixin.ui.mine.fragment.MineOrderFragment;

import com.mx.tmp.common.view.ui.GBaseActivity;

import app.databinding.ActivityMineOrderBinding;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class MineOrderActivity extends GBaseActivity {
    private String orderState;
    ActivityMineOrderBinding binding;
    /**
     * Index order here matches both the page indices and the order state values "0" to "5"; the
     * array length also sets how many fragments are built.
     */
    String[] tabTitles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价", "退换/售后"};
    /**
     * One count per title, handed to the indicator with the titles; every count starts at zero.
     */
    private int[] tabCounts = new int[]{0, 0, 0, 0, 0, 0};
    List<MineOrderFragment> fragments;
    private MineOrderFragment currentFragment = null;
    MineOrderPagerAdapter pagerAdapter;
    /**
     * Bundle key for orderState in onSaveInstanceState and onCreate; distinct from the intent
     * extra key "order_stutas".
     */
    private final String orderStateKey = "ORDER_STATE";

    /** Opens the order list on the tab of orderState ("0" all ... "4" to comment, "5" after sales). */
    public static void launch(Context context, String orderState) {
        context.startActivity(new Intent(context, MineOrderActivity.class).putExtra("order_stutas", orderState));
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public final void onClicked(View view, int action, String extra) {
            // Only the left title button is handled, and it closes the activity; other actions do
            // nothing.
            switch(action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    MineOrderActivity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.orderState = savedInstanceState.getString(this.orderStateKey);
        }
        this.binding = DataBindingUtil.setContentView(mContext, R.layout.activity_mine_order);
        // This reads the extra set by launch and replaces any value restored from
        // savedInstanceState above. getExtras must return a bundle, so the activity expects to be
        // started through launch.
        this.orderState = (String) getIntent().getExtras().get("order_stutas");
        this.binding.titleBar.setListener(this.titleBarListener);
        this.fragments = new ArrayList();
        // Builds one fresh fragment per title; currentFragment ends up holding the last one
        // created.
        for (int i = 0; i < this.tabTitles.length; i++) {
            this.currentFragment = new MineOrderFragment();
            this.fragments.add(this.currentFragment);
        }
        this.pagerAdapter = new MineOrderPagerAdapter(getSupportFragmentManager(), this.fragments);
        // The limit equals the tab count, so all six fragments stay alive and none is rebuilt
        // when switching tabs.
        this.binding.viewPager.setOffscreenPageLimit(this.tabTitles.length);
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        this.binding.tabIndicator.setViewPager(this.binding.viewPager, this.tabTitles, this.tabCounts);
        this.binding.tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public final void onPageSelected(int position) {
                // Page 0 gets the general title and a call to onHiddenChanged(false) on the first
                // fragment. Any other page shows its own tab title, so position 2 shows
                // tabTitles[2]. The adapter is refreshed after every selection.
                if (position == 0) {
                    MineOrderActivity.this.binding.titleBar.getCenterTextView().setText("我的订单");
                    MineOrderActivity.this.fragments.get(0).onHiddenChanged( false);
                } else {
                    MineOrderActivity.this.binding.titleBar.getCenterTextView().setText(tabTitles[position]);
                }
                MineOrderActivity.this.pagerAdapter.notifyDataSetChanged();
            }

            // For this listener method the argument is the pager's scroll state rather than a page
            // position; it is logged on each change.
            public final void onPageScrollStateChanged(int position) {
                Log.e("bbb", "position=" + position);
            }
        });
        // orderState comes from the "order_stutas" extra; values "0" to "5" select the tab of the
        // same index, and any other value leaves the pager on its default first page without
        // setting the "我的订单" title.
        if (this.orderState.equals("0")) {
            this.binding.viewPager.setCurrentItem(0);
            this.binding.titleBar.getCenterTextView().setText("我的订单");
        } else if (this.orderState.equals("1")) {
            this.binding.viewPager.setCurrentItem(1);
        } else if (this.orderState.equals("2")) {
            this.binding.viewPager.setCurrentItem(2);
        } else if (this.orderState.equals("3")) {
            this.binding.viewPager.setCurrentItem(3);
        } else if (this.orderState.equals("4")) {
            this.binding.viewPager.setCurrentItem(4);
        } else if (this.orderState.equals("5")) {
            this.binding.viewPager.setCurrentItem(5);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only a non-empty state is saved, so for a null or empty orderState the key is absent and
        // getString in onCreate returns null.
        if (!TextUtils.isEmpty(this.orderState)) {
            bundle.putString(this.orderStateKey, this.orderState);
        }
    }
}
