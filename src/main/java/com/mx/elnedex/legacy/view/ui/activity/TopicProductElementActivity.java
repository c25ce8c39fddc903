/*
 * Reuses TopicShopElementActivity's selection flow but fills its pager with product pages instead
 * of shop pages. gotoOpenShop starts the screen carrying an "IS_OPEN_SHOP" flag, and
 * initViewPager, which the parent's onCreate calls once the layout is bound, reads that flag.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.mx.elnedex.legacy.view.ui.fragment.TopicElementProductFragment;
import com.mx.elnedex.legacy.view.ui.fragment.TopicSearchHistoryFragment;
import com.mx.elnedex.legacy.view.ui.fragment.TopicSearchProductFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicProductElementActivity extends TopicShopElementActivity {
    public static void gotoOpenShop(Context context, boolean isOpenShop) {
        Intent intent = new Intent(context, TopicProductElementActivity.class);
        // CLEAR_TOP brings back an existing instance of this activity in the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_OPEN_SHOP", isOpenShop);
        context.startActivity(intent);
    }

    /**
     * Replaces the parent's shop pages with product, history and product-search pages; unlike the
     * parent it leaves the offscreen page limit at its default.
     */
    @Override
    protected void initViewPager() {
        vpContent=activitySelectedShopOrProductBinding.viewPager;
        final List<Fragment> topicElementFragments = new ArrayList<>();
        // Absent extra means false; only the product page receives this flag.
        boolean isOpenShop= getIntent().getBooleanExtra("IS_OPEN_SHOP", false);
        topicElementFragments.add(TopicElementProductFragment.newInstance(false, isOpenShop));
        // The history page gets 1 here where the shop screen passes 2.
        topicElementFragments.add(TopicSearchHistoryFragment.newInstance(1));
        topicElementFragments.add(TopicSearchProductFragment.newInstance(false));
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return topicElementFragments.get(i);
            }
            @Override
            public int getCount() {
                return topicElementFragments.size();
            }
        });
    }

}
