/*
 * First product-picking page, with two tabs over a child ViewPager. initData builds a fixed
 * two-fragment pager using the isSingleCheck argument, keeps the tab highlight in step with page
 * changes, and opens on the tab chosen by isOpenShop. A tab click only moves the pager, and the
 * page listener then updates the highlight. The back view closes the whole host activity.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.cyroza.meixin.R;

import app.databinding.FragmentTopicElementProductBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 选商品的第一页：两个标签，收藏的商品和我的店铺的商品；isOpenShop 为 true 时先显示我的店铺
 */
public class TopicElementProductFragment extends TopicElementFragment implements View.OnClickListener {

    /**
     * Tab indices must match the order in which initData adds the fragments; changing one without
     * the other shows the wrong page for a tab.
     */
    private static final int TAB_COLLECT = 0;
    private static final int TAB_MY_SHOP = 1;

    private FragmentTopicElementProductBinding mBinding;

    public static TopicElementProductFragment newInstance(boolean isSingleCheck, boolean isOpenShop) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", isSingleCheck);
        bundle.putBoolean("isOpenShop", isOpenShop);
        TopicElementProductFragment fragment = new TopicElementProductFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_topic_element_product;
    }

    @Override
    protected void initViews(View contentView) {
        mBinding = DataBindingUtil.bind(contentView);
        mBinding.collectTab.setOnClickListener(this);
        mBinding.myShopTab.setOnClickListener(this);
        mBinding.backView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Defaults to single choice when the argument is absent.
        boolean isSingleCheck = getArguments().getBoolean("isSingleCheck", true);
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(TopicProductFragment.newInstance(isSingleCheck));
        fragments.add(TopicMyShopFragment.newInstance(isSingleCheck));
        // The child fragment manager is used because the pages live inside this fragment.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the instances from the list built above, not new ones.
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // For example, isOpenShop true gives index 1, the my-shop tab; false or absent gives 0.
        int first = getArguments().getBoolean("isOpenShop", false) ? TAB_MY_SHOP : TAB_COLLECT;
        mBinding.viewPager.setCurrentItem(first);
        // Also called directly, because setting the pager to its current index 0 fires no page
        // change, so the listener alone would leave no tab highlighted.
        selectTab(first);
    }

    private void selectTab(int position) {
        // Exactly one tab is selected for index 0 or 1; any other index clears both.
        mBinding.collectTab.setSelected(position == TAB_COLLECT);
        mBinding.myShopTab.setSelected(position == TAB_MY_SHOP);
    }

    @Override
    public void onClick(View v) {
        if (v == mBinding.collectTab) {
            mBinding.viewPager.setCurrentItem(TAB_COLLECT);
        } else if (v == mBinding.myShopTab) {
            mBinding.viewPager.setCurrentItem(TAB_MY_SHOP);
        } else if (v == mBinding.backView) {
            // Finishes the host activity rather than stepping back a page.
            selectTopicElementActivity.finish();
        }
    }
}
