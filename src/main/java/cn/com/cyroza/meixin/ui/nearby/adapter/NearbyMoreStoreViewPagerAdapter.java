/*
 * Supplies "more good stores" fragments to a ViewPager, one page per list entry. getItem sets
 * filter fields on the first three fragments before returning them. Page 0 gets shopType 0, page 1
 * gets shopType 7 with sortType 2, and page 2 gets shopType 3 with sortType 2. Later pages are
 * returned unchanged.
 */
package cn.com.cyroza.meixin.ui.nearby.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.ui.nearby.fragment.MoreGoodStoreFrg;

import java.util.List;

/**
 * 更多好店的adapter
 */
public class NearbyMoreStoreViewPagerAdapter extends FragmentPagerAdapter {

    private List<MoreGoodStoreFrg> fragments = null;

    public NearbyMoreStoreViewPagerAdapter(FragmentManager fm, List<MoreGoodStoreFrg> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count is the list size, so the list given to the constructor must not be null.
        return fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // 为Fragment赋值
        if (position == 0) {
            // Page 0 sets no sortType, so it keeps whatever value the fragment already holds.
            fragments.get(position).shopType = 0;
        } else if (position == 1) {
            fragments.get(position).shopType = 7;
            fragments.get(position).sortType = 2;
        } else if (position == 2) {
            fragments.get(position).shopType = 3;
            fragments.get(position).sortType = 2;
        }
        return fragments.get(position);
    }

}
