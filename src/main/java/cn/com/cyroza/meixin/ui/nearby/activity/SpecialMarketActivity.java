/*
 * Shows one market's products in four tabbed pages, one FragmentSpecialMarket each, with the
 * market name from the launching intent as the title. Tapping a tab again sets that page's sort
 * type and refreshes it. The title bar's back button closes the screen.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.nearby.adapter.SpecialMarketPagerAdapter;
import cn.com.cyroza.meixin.ui.nearby.fragment.FragmentSpecialMarket;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

public class SpecialMarketActivity extends FragmentActivity implements GCommonTitleBar.OnTitleBarListener{
    private String marketName;
    private GCommonTitleBar titleBar;
    private FragmentSpecialMarket currentFragment = null;

    private ViewPager viewPager = null;
    private ViewPagerIndicator tabIndicator = null;

    private String[] tabTitles = new String[] { "综合", "销量", "价格", "新品" };
    private int[] tabTypes = new int[] { 0, 0, 1, 0 };

    SpecialMarketPagerAdapter pagerAdapter = null;
    private List<FragmentSpecialMarket> fragments = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_market);
        marketName = getIntent().getStringExtra("MARKET_NAME");
        titleBar = (GCommonTitleBar) findViewById(R.id.common_Market_GCommonTitleBar);
        titleBar.getCenterTextView().setText(marketName);
        // Registering here routes title bar clicks to onClicked below.
        titleBar.setListener(this);

        fragments = new ArrayList<FragmentSpecialMarket>();
        for (int i = 0; i < tabTitles.length; i++) {
            currentFragment = new FragmentSpecialMarket();
            fragments.add(currentFragment);
        }

        // 标签栏
        tabIndicator = (ViewPagerIndicator) findViewById(R.id.common_market_indicator_floor);
        // The callback reads pagerAdapter only when a tab is tapped, so assigning the adapter a
        // few lines later is early enough.
        tabIndicator.setOnTabReselectedListener(new ViewPagerIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselectedDirection(int d, int selectedIndex) {
                FragmentSpecialMarket fragment = (FragmentSpecialMarket) pagerAdapter.getItem(selectedIndex);
                // Down sets sortType 1 and up sets 2; any other direction keeps the last sort type
                // and only refreshes.
                if (d == ViewPagerIndicator.SORTTYPE_DOWN) {
                    fragment.sortType = 1;
                } else if (d == ViewPagerIndicator.SORTTYPE_UP) {
                    fragment.sortType = 2;
                }
                fragment.onRefresh();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.vp_market_pager_floor);

        // The adapter receives the tab titles as well as the four fragments.
        pagerAdapter = new SpecialMarketPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager, tabTitles, tabTypes);
        // Opens on the first tab, 综合.
        viewPager.setCurrentItem(0);

    }


    @Override
    public void onClicked(View v, int which, String content) {
        // Nothing in this class registers this listener on the title bar.
        if (which == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        }
    }
}
