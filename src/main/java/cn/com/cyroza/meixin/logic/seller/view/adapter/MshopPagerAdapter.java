/*
 * Serves one search result fragment per tab in a view pager. Each fragment gets its own copy of a
 * shared argument bundle, with the sort order set for its page. The tab array sets the page count,
 * so it must not be longer than the fragment list, because getItem indexes that list by page
 * position.
 */
package cn.com.cyroza.meixin.logic.seller.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopSearchResultFragment;
import cn.com.cyroza.meixin.utils.Constant;

import java.util.List;

public class MshopPagerAdapter extends FragmentPagerAdapter {
        /**
         * These are default labels; the constructor always replaces them with the array it is
         * given, so a null argument makes getCount throw.
         */
        private String[] tabs = {"综合","销量","价格","佣金"};
        private List<MShopSearchResultFragment> listFragment = null;
    private Bundle bundle;
        public MshopPagerAdapter(FragmentManager fm, String[] tabs, List<MShopSearchResultFragment> listFragment, Bundle bundle) {
                super(fm);
                this.tabs = tabs;
                this.listFragment = listFragment;
                this.bundle = bundle;
            }
        @Override
        public int getCount() {
                return tabs.length;
            }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
        @Override
        public Fragment getItem(int position) {
            // Order equals the page index, 0 to 3; any other position keeps the order value
            // from the bundle passed to the constructor.
            Bundle bundle = new Bundle(this.bundle);
            if (position == 0){
                bundle.putInt(Constant.MSHOP_SEARCH_ORDER,0);
            }else if(position == 1){
                bundle.putInt(Constant.MSHOP_SEARCH_ORDER,1);
            }else if(position == 2){
                bundle.putInt(Constant.MSHOP_SEARCH_ORDER,2);
            }else if(position == 3){
                bundle.putInt(Constant.MSHOP_SEARCH_ORDER,3);
            }
            // Each page gets its own Bundle copy, so setting the order for one page never changes
            // the constructor's bundle that the other pages start from.
            listFragment.get(position).setArguments(bundle);
            return listFragment.get(position);
            }

    }
