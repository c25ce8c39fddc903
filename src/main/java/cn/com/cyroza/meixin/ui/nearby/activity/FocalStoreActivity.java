/*
 * Shows stores in three tabbed pages, each its own FocalStoreFragment in a ViewPager driven by the
 * indicator, and opens on the tab passed in through start(). onCreate reports a page-view
 * statistics event before inflating the layout and calling initViews. The title bar leads back, to
 * NearbyMoreStoreActivity or to search, and each resume records an order-origin tag.
 */
package cn.com.cyroza.meixin.ui.nearby.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.view.SearchActivity;
import cn.com.cyroza.meixin.ui.nearby.adapter.FocalStorePagerAdapter;
import cn.com.cyroza.meixin.ui.nearby.fragment.FocalStoreFragment;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.ActivityFocalStoreBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class FocalStoreActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private ActivityFocalStoreBinding binding;
    /**
     * After initViews this holds the last of the three fragments created.
     */
    private FocalStoreFragment currentFragment = null;
    private String[] tabTitles = new String[]{"综合", "销量", "人气"};
    private int[] tabTypes = new int[]{0, 0, 0};
    private FocalStorePagerAdapter pagerAdapter = null;
    private List<FocalStoreFragment> fragments = new ArrayList<>();
    private int checkedId = 0 ;//默认选中综合
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The event receives a one-entry list whose only map names the page.
        ArrayList<HashMap<String, String>> hashMapArrayList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", "店铺列表页");
        hashMapArrayList.add(map);
        StatisticsUtil.onEvent(this, "P000A019", hashMapArrayList);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_focal_store);
        initViews();

    }

    /**
     * Entry point for callers: the extra key must match the one read in initViews, and checkedId
     * picks the opening tab, 0 to 2 for the three titles.
     */
    public static void start(Context context,int checkedId){
        Intent intent = new Intent(context,FocalStoreActivity.class);
        intent.putExtra("FOACl_STORE_CHECKED_ID",checkedId);
        context.startActivity(intent);
    }

    private void initViews() {
        if(getIntent()!=null){
            // A missing extra leaves the default 0, the first tab.
            checkedId = getIntent().getIntExtra("FOACl_STORE_CHECKED_ID",0);
        }

        binding.titleBar.setListener(this);
        binding.titleBar.getCenterTextView().setText(R.string.focal_store_title);
        binding.titleBar.getRightTextView().setText(R.string.nearby_more_store);
        //标题栏
        fragments = new ArrayList<>();
        // One fragment per title keeps the pages and tabs equal in count.
        for (int i = 0; i < tabTitles.length; i++) {
            currentFragment = new FocalStoreFragment();
            fragments.add(currentFragment);
        }
        pagerAdapter = new FocalStorePagerAdapter(getSupportFragmentManager(), fragments);
        // A limit equal to the tab count keeps all three pages loaded, so switching tabs does not
        // rebuild them.
        binding.viewPager.setOffscreenPageLimit(tabTitles.length);//默认添加所有的Fragment
        binding.viewPager.setAdapter(pagerAdapter);
        binding.indicator.setViewPager(binding.viewPager, tabTitles, tabTypes);
        // All three callbacks are empty, so page changes trigger nothing in this class.
        binding.indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Called only after the adapter is set, because the pager has no pages before that.
        binding.viewPager.setCurrentItem(checkedId);


}

    @Override
    public void onClicked(View view, int action, String buttonText) {
        // The search opens with type 2 and names this class as the caller.
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {//返回
           finish();

        } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {//附近更多好店
            startActivity(new Intent(this, NearbyMoreStoreActivity.class));

        } else if (action == GCommonTitleBar.ACTION_RIGHT_BUTTON) {//搜索
            Intent searchIntent = new Intent();
            searchIntent.putExtra("searchType", 2);
            searchIntent.putExtra("fromClassName","FocalStoreActivity");
            searchIntent.setClass(FocalStoreActivity.this, SearchActivity.class);
            startActivity(searchIntent);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the tag is written again whenever the user returns to this
        // screen.
        OrderOrigin.saveOrderOrigin(FocalStoreActivity.this, "017");
    }
}
