/*
 * Shows five seller order tabs as pages in a view pager with a tab indicator. onCreate inflates
 * the layout through data binding, and initView then attaches an adapter to the pager and links
 * the indicator to it. The adapter picks a fragment type by page position and takes titles and
 * page count from the label array.
 */
package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import app.databinding.SellerListBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopProductClassifyFragment;
import cn.com.cyroza.meixin.logic.seller.view.fragment.MShopProductManagerFragment;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.fxbim.ui.fragment.FragmentBase;

/**
 * Seller order tabs. There are five labels; positions other than 2 use the product manager
 * fragment.
 */
public class SellerOrderListActivity extends GBaseActivity {

    private SellerListBinding binding;
    private PagerAdapter adapterIndicator;
    /**
     * Label texts in tab order; their count sets both the page count and the indicator's tabs.
     */
    private String[] sLabelStrs = new String[]{"待出库", "待付款", "已出库", "已完成", "退款/售后"};
    /**
     * One zero per label, passed to the indicator alongside the label texts; its length matches
     * sLabelStrs.
     */
    private int[] iLabels = new int[]{ 0, 0, 0, 0, 0};
    private int iCurrentLabel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before initView, which reads binding.viewPager and binding.indicator.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_seller_list);
        initView();
    }

    private void initView(){

        adapterIndicator = new IndicatorFragmentAdapter(getSupportFragmentManager());
        // The pager gets its adapter before the indicator is linked to the pager.
        binding.viewPager.setAdapter(adapterIndicator);
        binding.indicator.setViewPager(binding.viewPager, sLabelStrs, iLabels);
        binding.indicator.setCurrentItem(iCurrentLabel);
    }

    private class IndicatorFragmentAdapter extends FragmentStatePagerAdapter {
        private SparseArray<FragmentBase> mapFragment = new SparseArray<>();
        public IndicatorFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // mapFragment is checked first; a null result means a fragment is built for this
            // position below.
            Fragment fragment = mapFragment.get(position);
            if (fragment == null) {
                // Positions 3 and 4 fall through to the default case.
                switch (position) {
                    default:
                    case 0:
                        fragment = new MShopProductManagerFragment();

                        break;
                    case 1:
                        fragment = new MShopProductManagerFragment();

                        break;
                    // Only position 2 gets the classify fragment; for example, position 4 reaches
                    // default and gets a product manager fragment.
                    case 2:
                        fragment = new MShopProductClassifyFragment();

                        break;

                }
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array, e.g. 7 % 5 = 2; since getCount is 5,
            // positions 0 to 4 map to themselves.
            return sLabelStrs[position % sLabelStrs.length];
        }

        @Override
        public int getCount() {
            return sLabelStrs.length;
        }

        /**
         * Because super is not called, the base adapter never removes the fragment, so pages
         * scrolled out of range stay in the fragment manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }
    }
}
