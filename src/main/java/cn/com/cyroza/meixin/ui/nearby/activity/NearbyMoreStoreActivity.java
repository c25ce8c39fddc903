/*
 * Shows more stores in three tabbed pages, one MoreGoodStoreFrg each, under a ViewPager and tab
 * indicator. Tapping a tab again sets that page's sort type and refreshes it. Picking a place
 * through LocationSearchLoveLifeActivity writes its coordinates into the app-wide AppShare fields,
 * shows its street in the location view and refreshes every page already attached.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.nearby.adapter.NearbyMoreStoreViewPagerAdapter;
import cn.com.cyroza.meixin.ui.nearby.fragment.MoreGoodStoreFrg;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ViewPagerIndicator;

/**
 * 更多店铺
 */
public class NearbyMoreStoreActivity extends GBaseActivity {
    private MoreGoodStoreFrg currentFragment = null;

    private ViewPager viewPager = null;
    private ViewPagerIndicator tabIndicator = null;

    private String[] tabTitles = new String[] { "综合", "销量", "人气" };
    private int[] tabTypes = new int[] { 0, 0, 0 };
    private ImageView backButton;

    NearbyMoreStoreViewPagerAdapter pagerAdapter = null;
    private List<MoreGoodStoreFrg> fragments = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearby_more_store);
        fragments = new ArrayList<MoreGoodStoreFrg>();
        for (int i = 0; i < tabTitles.length; i++) {
            currentFragment = new MoreGoodStoreFrg();
            fragments.add(currentFragment);
        }

        // 标签栏
        tabIndicator = (ViewPagerIndicator) findViewById(R.id.common_indicator_floor);
        viewPager = (ViewPager) findViewById(R.id.vp_pager_floor);
        pagerAdapter = new NearbyMoreStoreViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabIndicator.setOnTabReselectedListener(new ViewPagerIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselectedDirection(int d, int selectedIndex) {
                // The tapped tab's fragment is looked up through the pager adapter so that the
                // sort applies to that page.
                MoreGoodStoreFrg fragment = (MoreGoodStoreFrg) pagerAdapter.getItem(selectedIndex);
                // Down sets sortType 1 and up sets 2; any other direction keeps the fragment's
                // last sort type but still refreshes it.
                if (d == ViewPagerIndicator.SORTTYPE_DOWN) {
                    fragment.sortType = 1;
                } else if (d == ViewPagerIndicator.SORTTYPE_UP) {
                    fragment.sortType = 2;

                }
                fragment.onRefresh();

            }
        });
        tabIndicator.setViewPager(viewPager, tabTitles, tabTypes);
        viewPager.setCurrentItem(0);
        // 选择位置：附近的店按所选地点排序
        findViewById(R.id.tv_nearby_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request code ties the answer to the check in onActivityResult below.
                startActivityForResult(new Intent(NearbyMoreStoreActivity.this, LocationSearchLoveLifeActivity.class), PICK_LOCATION);
            }
        });
    }

    /**
     * Must match the code passed to startActivityForResult, or results are ignored.
     */
    private static final int PICK_LOCATION = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_LOCATION && resultCode == RESULT_OK && data != null) {
            // The defaults are the current values, so a result missing a coordinate leaves that
            // coordinate unchanged.
            AppShare.latitude = data.getDoubleExtra("MY_LOCATION_LATITUDE", AppShare.latitude);
            AppShare.longitude = data.getDoubleExtra("MY_LOCATION_LONGITUDE", AppShare.longitude);
            ((TextView) findViewById(R.id.tv_nearby_location)).setText(data.getStringExtra("MY_LOCATION_STREET"));
            for (MoreGoodStoreFrg fragment : fragments) {
                // Pages not attached to the activity are skipped.
                if (fragment.isAdded()) {
                    fragment.onRefresh();
                }
            }
        }
    }
}
