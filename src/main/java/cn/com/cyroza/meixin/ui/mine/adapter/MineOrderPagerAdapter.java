/*
 * Supplies the order-list pages of a pager from a fixed list of MineOrderFragment instances.
 * getItem stamps each fragment with its position as its order status.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.ui.mine.fragment.MineOrderFragment;

import java.util.List;

public class MineOrderPagerAdapter extends FragmentPagerAdapter {
    public List<MineOrderFragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    public MineOrderPagerAdapter(FragmentManager fm, List<MineOrderFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only delegates, so a page's fragment is detached rather than dropped.
        super.destroyItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        // The order status is the page index as a string: page 0 gets "0" and page 2 gets "2". The
        // list's order therefore decides which status each page shows. FragmentPagerAdapter calls
        // getItem only when the page's fragment is not already held by the FragmentManager.
        fragments.get(position).orderStatus = String.valueOf(position);
        return fragments.get(position);
    }
}
