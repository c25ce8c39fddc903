/*
 * Supplies followed-shop fragments to a ViewPager, one page per list entry. Before handing out a
 * page, getItem sets shopCategory to 1 on the first three pages and sets sortType to the page
 * index (0, 1, 2). The caller's fragment list must therefore be ordered to match those sorts.
 * Pages from index 3 on are returned without changes.
 */
package cn.com.cyroza.meixin.ui.nearby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.ui.nearby.fragment.FocalStoreFragment;

import java.util.List;

/**
 * 关注列表
 */

public class FocalStorePagerAdapter extends FragmentPagerAdapter {

	public List<FocalStoreFragment> fragments;

	public FocalStorePagerAdapter(FragmentManager fm, List<FocalStoreFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
		// that position, so these fields are set before the page is first attached.
		if (position == 0) {
			fragments.get(position).shopCategory = 1;
			fragments.get(position).sortType = 0;
		} else if (position == 1) {
			fragments.get(position).shopCategory = 1;
			fragments.get(position).sortType = 1;
		} else if (position == 2) {
			fragments.get(position).shopCategory = 1;
			fragments.get(position).sortType = 2;
		}
		return fragments.get(position);
	}


}
