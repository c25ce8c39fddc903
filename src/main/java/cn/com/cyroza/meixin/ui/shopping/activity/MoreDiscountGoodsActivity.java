/*
 * Shows discounted products in a ViewPager, with one BradeNoProductFragment per tab and a
 * ViewPagerIndicator showing the titles. onCreate logs a page-view statistics event and builds the
 * pager. The adapter gives each fragment a sort flag by tab position. Reselecting a tab sets that
 * fragment's sourceType from the indicator's sort direction and refreshes it. Every resume saves
 * an order origin code.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.bradeno.fragment.BradeNoProductFragment;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseActivity;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.ActivityMoreGoodStoreBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ViewPagerIndicator;

/**
 * Four tabs of discounted goods, each backed by its own BradeNoProductFragment.
 */
public class MoreDiscountGoodsActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener, ViewPagerIndicator.OnTabReselectedListener {
	
	private ActivityMoreGoodStoreBinding binding;
	private ProductPagerAdapter pagerAdapter;
	private String tabTitles[] = new String[] { "综合", "销量","价格", "新品" };
    /**
     * One entry per tab, index-aligned with tabTitles, and passed to the indicator together with
     * them.
     */
    private int[] tabSortTypes = new int[]{ 0, 0, 1, 0 };
    /**
     * initViewPager fills it with one fragment per title. The adapter then swaps in the fragments
     * the FragmentManager actually hosts.
     */
    private List<BradeNoProductFragment> fragments=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.binding = DataBindingUtil.setContentView(this,
				R.layout.activity_more_good_store);
		
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
    	HashMap<String, String> info = new HashMap<String, String>();
    	info.put("page_name", "\u66f4\u591a\u4fbf\u5b9c\u597d\u8d27\u9875\u9762");
    	params.add(info);
    	StatisticsUtil.onEvent(this, "P000A037", params);
		
		initViewPager();
	}
	
	
	private void initViewPager() {
		binding.titleBar.setListener(this);
		fragments= new ArrayList<BradeNoProductFragment>();
		for(int indicatorIndex=0;indicatorIndex<tabTitles.length;indicatorIndex++){
			BradeNoProductFragment fragment=new BradeNoProductFragment();
			fragments.add(fragment);
		}
		pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager());
		binding.viewPager.setAdapter(pagerAdapter);
		binding.indicator.setViewPager(binding.viewPager,tabTitles,tabSortTypes);
		binding.indicator.setOnTabReselectedListener(this);
		// With four tabs, a limit of 3 keeps every page alive, so switching tabs destroys no
		// fragment.
		binding.viewPager.setOffscreenPageLimit(3);
		binding.viewPager.setCurrentItem(0);
	}
	
	
	final class ProductPagerAdapter extends FragmentPagerAdapter{

        public ProductPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            // The page count follows the fragment list, which holds one entry per title.
            return fragments.size();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The FragmentManager may return an existing or restored fragment instead of calling
            // getItem. Storing it keeps the list pointing at the instance on screen, which
            // onTabReselectedDirection relies on.
            BradeNoProductFragment fragment = (BradeNoProductFragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }
        /**
         * Also called directly from onTabReselectedDirection, so each call applies the flag again.
         * Position 0 gets "0", 1 gets "1", 2 gets "2", and any higher position gets "3".
         */
        @Override
        public Fragment getItem(int position) {
            // 按页签位置设置排序标记
            if(position==0){
            	fragments.get(position).setSortFlag("0");
            }else if (position == 1) {
				fragments.get(position).setSortFlag("1");
			} else if (position == 2) {
				fragments.get(position).setSortFlag("2");
			} else {
				fragments.get(position).setSortFlag("3");
			}
            return fragments.get(position);
        }
    }
	@Override
	public void onClicked(View view, int action, String extra) {
		if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
			finish();
		}
	}

	@Override
	public void onTabReselectedDirection(int direction, int position) {
			// Goes through getItem rather than the list, which also re-applies the tab's sort flag
			// before the refresh.
			BradeNoProductFragment fragment0 = (BradeNoProductFragment)pagerAdapter.getItem(position);
			// Any other direction leaves sourceType unchanged, but the fragment is still
			// refreshed.
			if (direction == ViewPagerIndicator.SORTTYPE_DOWN) {
				fragment0.sourceType = "0";
			} else if (direction == ViewPagerIndicator.SORTTYPE_UP) {
				fragment0.sourceType = "1";
			}
			fragment0.onRefresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Saved on every resume, not only at creation, so returning to this screen records it
		// again.
		OrderOrigin.saveOrderOrigin(this, "011");
	}
	
	
}
