/*
 * Shows couponList in a ListView; a tap on a row runs check() on that coupon and then redraws the
 * rows. The list given to newInstance is kept as is, so checks made here change the same coupon
 * objects the caller holds.
 */
package cn.com.cyroza.meixin.ui.shopping.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.ui.shopping.adapter.OrderCouponViewHolder;

import com.cyroza.common.base.adapter.GBaseAdapter;

/**
 * Platform red packets of an order. At most one is checked: checking one clears the others, and
 * one whose minimum spend is above the order price cannot be checked.
 */
public class PlatformRedPackageSelectFragment extends Fragment {

    public List<OrderCouponV2> couponList = new ArrayList<>();
    private int orderPrice;
    private GBaseAdapter<OrderCouponV2> adapter;

    public static PlatformRedPackageSelectFragment newInstance(int orderPrice, List<OrderCouponV2> coupons) {
        PlatformRedPackageSelectFragment fragment = new PlatformRedPackageSelectFragment();
        fragment.orderPrice = orderPrice;
        // A null list keeps the empty default, so the adapter always gets a list.
        if (coupons != null) {
            fragment.couponList = coupons;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new GBaseAdapter<>(getContext(), OrderCouponViewHolder.class, couponList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                check(couponList.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        return listView;
    }

    /**
     * A minimum equal to the order price is allowed: with orderPrice 5000, a coupon with baseMoney
     * 5000 can be checked, while one of 5001 cannot and tapping it changes nothing.
     */
    void check(OrderCouponV2 coupon) {
        if (coupon.getBaseMoney() > orderPrice) {
            return;
        }
        // The new state is read before everything is cleared, so tapping the checked coupon leaves
        // none checked.
        boolean checked = !coupon.isChecked();
        for (OrderCouponV2 other : couponList) {
            other.setChecked(false);
        }
        coupon.setChecked(checked);
    }
}
