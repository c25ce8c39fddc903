/*
 * Flattens the per-shop lists into allCoupons, in shop order, as the one list the ListView shows;
 * a tap on a row runs check() on that coupon and redraws. check() changes the shared coupon
 * objects, so the per-shop lists, the flat list and getSelectedCouponList() all see the same
 * checked state. The lists given to newInstance are kept as is, and getShopCouponList() returns
 * that same list.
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
import java.util.HashMap;
import java.util.List;

import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.ui.shopping.adapter.OrderCouponViewHolder;

import com.cyroza.common.base.adapter.GBaseAdapter;

/**
 * Shop red packets of an order, one list per shop. Each shop may use one: checking one clears the
 * others of the same shop, and one whose minimum spend is above what the order pays that shop
 * (paymentMap, by shop id) cannot be checked.
 */
public class ShopRedPackageSelectFragment extends Fragment {

    private List<List<OrderCouponV2>> shopCouponList = new ArrayList<>();
    private HashMap<Long, Integer> paymentMap;
    private final List<OrderCouponV2> allCoupons = new ArrayList<>();
    private GBaseAdapter<OrderCouponV2> adapter;

    public static ShopRedPackageSelectFragment newInstance(List<List<OrderCouponV2>> shopCoupons, HashMap<Long, Integer> paymentMap) {
        ShopRedPackageSelectFragment fragment = new ShopRedPackageSelectFragment();
        if (shopCoupons != null) {
            fragment.shopCouponList = shopCoupons;
        }
        // A null map becomes empty, which makes every coupon uncheckable, because each lookup in
        // check() then returns null.
        fragment.paymentMap = paymentMap == null ? new HashMap<Long, Integer>() : paymentMap;
        // allCoupons is built only here; it is not rebuilt if shopCouponList changes later.
        for (List<OrderCouponV2> coupons : fragment.shopCouponList) {
            fragment.allCoupons.addAll(coupons);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        adapter = new GBaseAdapter<>(getContext(), OrderCouponViewHolder.class, allCoupons);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                check(allCoupons.get(position));
                adapter.notifyDataSetChanged();
            }
        });
        return listView;
    }

    void check(OrderCouponV2 coupon) {
        // A shop missing from paymentMap blocks all its coupons. With {7: 3000}, a shop-7 coupon
        // with baseMoney 3000 can be checked and one of 3001 cannot.
        Integer payment = paymentMap.get(coupon.getShopId());
        if (payment == null || coupon.getBaseMoney() > payment) {
            return;
        }
        boolean checked = !coupon.isChecked();
        // Clears only the shop list or lists that contain this coupon, so the choices made for
        // other shops are kept.
        for (List<OrderCouponV2> coupons : shopCouponList) {
            if (coupons.contains(coupon)) {
                for (OrderCouponV2 other : coupons) {
                    other.setChecked(false);
                }
            }
        }
        coupon.setChecked(checked);
    }

    public List<OrderCouponV2> getSelectedCouponList() {
        // Returns a new list in allCoupons order; as long as all changes go through check(), it
        // holds at most one coupon per shop.
        List<OrderCouponV2> selected = new ArrayList<>();
        for (OrderCouponV2 coupon : allCoupons) {
            if (coupon.isChecked()) {
                selected.add(coupon);
            }
        }
        return selected;
    }

    public List<List<OrderCouponV2>> getShopCouponList() {
        return shopCouponList;
    }
}
