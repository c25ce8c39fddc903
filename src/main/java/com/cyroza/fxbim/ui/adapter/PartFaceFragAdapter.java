/*
 * Pages through a list of fragments that it shares with the caller. Each change to the list is
 * followed by notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, every
 * notify makes the pager rebuild all of its pages, so the pages stay in step after a clear or an
 * append.
 */
package com.cyroza.fxbim.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class PartFaceFragAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> data;

    public PartFaceFragAdapter(FragmentManager fm, List<Fragment> data) {
        super(fm);
        this.data = data;
    }

    @Override
    public Fragment getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    /**
     * 添加Fragment并刷新UI，返回其位置
     */
    public int insertPartFaceFrag(Fragment partFaceFragment){
        data.add(partFaceFragment);
        notifyDataSetChanged();
        // The new fragment is appended last, so its index is size - 1. For example, with 2
        // fragments before the call, it returns 2.
        return data.size()-1;
    }
    /**
     * 恢复系统默认颜值套装
     *
     */
    public void retoreSystemDefaultFaceSet() {
        // The first fragment is the one kept as the default, so the list must not be empty here,
        // or get(0) throws.
        Fragment normalPartFaceFragment = data.get(0);
        data.clear();
        data.add(normalPartFaceFragment);
        notifyDataSetChanged();
    }
    /**
     * 批量添加Fragment并刷新UI
     */
    public void insertPartFaceFrag(List<Fragment> partFaceFragments){
        data.addAll(partFaceFragments);
        notifyDataSetChanged();
    }


}
