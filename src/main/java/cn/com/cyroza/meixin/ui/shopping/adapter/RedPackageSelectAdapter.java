/*
 * A fragment pager for choosing red packets on an order. Both fragments are built once in the
 * constructor from the order's coupon group: the platform one gets the order price, and the shop
 * one gets the payment map. The adapter also stores a selected page index for the caller.
 */
package cn.com.cyroza.meixin.ui.shopping.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.HashMap;

import cn.com.cyroza.meixin.bean.shopping.OrderCouponGroupV2;
import cn.com.cyroza.meixin.ui.shopping.fragment.PlatformRedPackageSelectFragment;
import cn.com.cyroza.meixin.ui.shopping.fragment.ShopRedPackageSelectFragment;

/**
 * The two tabs of red packet selection: page 0 platform red packets, page 1 shop red packets.
 * getItem always returns the same two fragments, so their selections can be read back.
 */
public class RedPackageSelectAdapter extends FragmentPagerAdapter {

    private final PlatformRedPackageSelectFragment platformFragment;
    private final ShopRedPackageSelectFragment shopFragment;
    /**
     * The adapter only stores this value and never changes it itself; it starts at 0, the platform
     * page, until setSelectedPage is called.
     */
    private int selectedPage;

    /**
     * orderGroup is dereferenced right away, so it must not be null.
     */
    public RedPackageSelectAdapter(FragmentManager fm, int orderPrice, OrderCouponGroupV2 orderGroup, HashMap<Long, Integer> paymentMap) {
        super(fm);
        platformFragment = PlatformRedPackageSelectFragment.newInstance(orderPrice, orderGroup.getPlatformCouponList());
        shopFragment = ShopRedPackageSelectFragment.newInstance(orderGroup.getShopCouponList(), paymentMap);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 returns the shop fragment.
        return position == 0 ? platformFragment : shopFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
    }
}
