/*
 * Backs a pager with a given list of scrollable fragments and a parallel array of tab titles.
 * FragmentStatePagerAdapter saves the state of pages that leave the window and destroys them.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mx.tmp.common.view.ui.ScrollAbleFragment;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<ScrollAbleFragment> fragments;

    private String[] titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance from the list is returned every time, so the list owns the fragments
        // for the adapter's lifetime.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same index as the fragments, so titles must be at least as long
        // as the list, or an ArrayIndexOutOfBoundsException is thrown.
        return titles[position];
    }

}
