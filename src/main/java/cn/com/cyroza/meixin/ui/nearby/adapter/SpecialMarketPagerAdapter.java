/*
 * Supplies special-market fragments to a ViewPager, with the page count taken from the titles
 * array rather than the fragment list. The fragment list must therefore have at least
 * titles.length entries. getItem maps pages 0 to 3 to filterType 1, 10, 9 and 6, and only page 0
 * also gets sortType 1.
 */
package cn.com.cyroza.meixin.ui.nearby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.ui.nearby.fragment.FragmentSpecialMarket;

import java.util.List;

/**
 * 特色市场Adapter
 */
public class SpecialMarketPagerAdapter extends FragmentPagerAdapter {
	public String[] titles;
	public List<FragmentSpecialMarket> fragments;
	/**
	 * Kept across getItem calls. For a position of 4 or more, no branch matches, so that page
	 * receives the filterType left by the previous call and its value depends on call order.
	 */
	public int fragmentType;

	public SpecialMarketPagerAdapter(FragmentManager fm, String[] itemType, List<FragmentSpecialMarket> fragments) {
		super(fm);
		this.titles = itemType;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			fragmentType = 1;
			fragments.get(position).sortType = 1;
		} else if (position == 1) {
			fragmentType = 10;
		} else if (position == 2) {
			fragmentType = 9;
		} else if (position == 3) {
			fragmentType = 6;
		}
		fragments.get(position).filterType = fragmentType;
		return fragments.get(position);
	}
}
