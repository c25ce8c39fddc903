/*
 * Lets the user pick coupons for an order on two pages, a platform page and a shop page, and
 * returns the edited OrderCouponGroupV2 to the caller. start() launches it for result with the
 * order price, the group and a payment map, and onCreate reads these back and hands them to
 * RedPackageSelectAdapter for the two fragments. onCheckedChanged and onPageSelected keep the two
 * tab buttons and the ViewPager in step and tell the adapter which page is selected. Confirming
 * through the bottom button or the title bar's right text copies the selection from the checked
 * tab's fragment into orderGroup, and finishWithResult() sends the group back under "order_group".
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponGroupV2;
import cn.com.cyroza.meixin.bean.shopping.OrderCouponV2;
import cn.com.cyroza.meixin.ui.shopping.adapter.RedPackageSelectAdapter;
import cn.com.cyroza.meixin.ui.shopping.fragment.PlatformRedPackageSelectFragment;
import cn.com.cyroza.meixin.ui.shopping.fragment.ShopRedPackageSelectFragment;

import com.cyroza.common.base.GBaseActivity;

import app.databinding.RedPackageSelectBinding;

import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class RedPackageSelectActivity extends GBaseActivity implements ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener {
    RedPackageSelectBinding binding;
    RedPackageSelectAdapter pagerAdapter;

    private int orderPrice;
    OrderCouponGroupV2 orderGroup;
    /**
     * Read from the "order_payment" extra and only passed on to the pager adapter.
     */
    private HashMap<Long, Integer> paymentMap;

    public static void start(Activity parentActivity, int orderPrice, OrderCouponGroupV2 orderGroups, HashMap<Long, Integer> paymentMap) {
        Intent intent = new Intent(parentActivity, RedPackageSelectActivity.class);
        intent.putExtra("order_price", orderPrice);
        intent.putExtra("order_group", orderGroups);
        intent.putExtra("order_payment", paymentMap);
        // Request code 4; the caller's onActivityResult can read the returned group with
        // getOrderGroup.
        parentActivity.startActivityForResult(intent, 4);
    }

    /**
     * Reads the group that finishWithResult put under "order_group"; this gives null if the extra
     * is absent.
     */
    public static OrderCouponGroupV2 getOrderGroup(Intent data) {
        return (OrderCouponGroupV2) data.getSerializableExtra("order_group");
    }

    private GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String extra) {
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                onBackPressed();
            } else if (action == GCommonTitleBar.ACTION_RIGHT_TEXT) {
                // Only the first checked coupon in the platform fragment's list is kept, so at
                // most one platform coupon ends up selected. The selected list is cleared even
                // when none is checked, so confirming with nothing checked removes any earlier
                // selection.
                if (binding.platformTab.isChecked()) {//选中的是平台红包
                    PlatformRedPackageSelectFragment fragment = (PlatformRedPackageSelectFragment) pagerAdapter.getItem(0);
                    List<OrderCouponV2> platformList = fragment.couponList;
                    OrderCouponV2 selectedPlatform = null;
                    for (OrderCouponV2 coupon : platformList) {
                        if (coupon.isChecked()) {
                            selectedPlatform = coupon;
                            break;
                        }
                    }
                    orderGroup.getSelectedCouponList().clear();
                    if (selectedPlatform != null) {
                        orderGroup.getSelectedCouponList().add(selectedPlatform);
                    }
                    orderGroup.setPlatformCouponList(fragment.couponList);
                    finishWithResult();
                } else {//选中的是商家红包
                    ShopRedPackageSelectFragment shopFragment = (ShopRedPackageSelectFragment) pagerAdapter.getItem(1);
                    // The shop branch replaces the whole selected list with the shop fragment's
                    // selection, and copies back its nested shop coupon lists.
                    List<OrderCouponV2> selectedShops = shopFragment.getSelectedCouponList();
                    orderGroup.setSelectedCouponList(selectedShops);
                    orderGroup.setShopCouponList(shopFragment.getShopCouponList());
                    finishWithResult();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (RedPackageSelectBinding) DataBindingUtil.setContentView(this, R.layout.activity_red_package_select);
        binding.titleBar.setListener(titleBarListener);
        // With the right text hidden, the bottom button is the visible way to confirm.
        binding.titleBar.getRightTextView().setVisibility(View.GONE);
        binding.platformTab.setOnCheckedChangeListener(this);
        binding.shopTab.setOnCheckedChangeListener(this);
        binding.bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.platformTab.isChecked()) {//选中的是平台红包
                    PlatformRedPackageSelectFragment fragment = (PlatformRedPackageSelectFragment) pagerAdapter.getItem(0);
                    List<OrderCouponV2> platformList = fragment.couponList;
                    OrderCouponV2 selectedPlatform = null;
                    for (OrderCouponV2 coupon : platformList) {
                        if (coupon.isChecked()) {
                            selectedPlatform = coupon;
                            break;
                        }
                    }
                    orderGroup.getSelectedCouponList().clear();
                    if (selectedPlatform != null) {
                        orderGroup.getSelectedCouponList().add(selectedPlatform);
                    }
                    orderGroup.setPlatformCouponList(fragment.couponList);
                    finishWithResult();
                } else {//选中的是商家红包
                    ShopRedPackageSelectFragment shopFragment = (ShopRedPackageSelectFragment) pagerAdapter.getItem(1);
                    List<OrderCouponV2> selectedShops = shopFragment.getSelectedCouponList();
                    orderGroup.setSelectedCouponList(selectedShops);
                    orderGroup.setShopCouponList(shopFragment.getShopCouponList());
                    finishWithResult();
                }
            }
        });
        // orderGroup must not be null: its lists are read right below without a check.
        orderGroup = (OrderCouponGroupV2) getIntent().getSerializableExtra("order_group");
        orderPrice = getIntent().getIntExtra("order_price", 0);
        paymentMap = (HashMap<Long, Integer>) getIntent().getSerializableExtra("order_payment");

        pagerAdapter = new RedPackageSelectAdapter(getSupportFragmentManager(), orderPrice, orderGroup, paymentMap);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOnPageChangeListener(this);

        List<OrderCouponV2> platformList = orderGroup.getPlatformCouponList();
        List<List<OrderCouponV2>> shopList = orderGroup.getShopCouponList();
        List<OrderCouponV2> selectedList = orderGroup.getSelectedCouponList();

        //如果平台红包和商家红包都没有，将全部不可用按钮取消掉
        boolean isPlatformEmpty = platformList.size() > 0 ? true : false;
        boolean isShopEmpty = shopList.size() > 0 ? true : false;
        // Both flags are false only when the platform list and the shop list are both empty. The
        // bottom button is then hidden and the tab switch below is skipped.
        if ((!isPlatformEmpty) && (!isShopEmpty)) {
            binding.bottomButton.setVisibility(View.GONE);
            return;
        }

        //查询当前已选的orderCoupon列表是否为商家红包，如果是，默认切换到商家红包
        boolean isShop = false;
        // Only a coupon that is both checked and of type 1 moves the screen to the shop page.
        for (OrderCouponV2 coupon : selectedList) {
            if (coupon.isChecked() && coupon.getType() == 1) {
                isShop = true;
                break;
            }
        }
        if (isShop) {
            binding.platformTab.setChecked(false);
            binding.shopTab.setChecked(true);
            binding.viewPager.setCurrentItem(1, true);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab buttons in step with a swipe. Unchecking the other tab fires
        // onCheckedChanged with false, which matches no branch there.
        if (position == 0) {
            binding.shopTab.setChecked(false);
            binding.platformTab.setChecked(true);
            binding.viewPager.setCurrentItem(0, true);
            pagerAdapter.setSelectedPage(0);
        } else {
            binding.shopTab.setChecked(true);
            binding.platformTab.setChecked(false);
            binding.viewPager.setCurrentItem(1, true);
            pagerAdapter.setSelectedPage(1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button acts; unchecking events are ignored, so each change moves
        // the pager once.
        if (buttonView == binding.platformTab && isChecked) {
            binding.shopTab.setChecked(false);
            binding.viewPager.setCurrentItem(0, true);
            pagerAdapter.setSelectedPage(0);
        } else if (buttonView == binding.shopTab && isChecked) {
            binding.platformTab.setChecked(false);
            binding.viewPager.setCurrentItem(1, true);
            pagerAdapter.setSelectedPage(1);
        }
    }

    /**
     * Both confirm paths end here; the orderGroup read in onCreate is changed in place and put
     * back as the result.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("order_group", orderGroup);
        setResult(RESULT_OK, intent);
        finish();
    }

}
