/*
 * Supplies the pages of a four-page guide pager, building each page as a GuideSimpleFragment keyed
 * by its position.
 */
package cn.com.cyroza.meixin.ui.other.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.com.cyroza.meixin.ui.other.fragment.GuideSimpleFragment;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return GuideSimpleFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // Fixed page count: positions 0 to 3 are passed to GuideSimpleFragment.newInstance, where
        // 3 selects the transparent layout.
        return 4;
    }
}
