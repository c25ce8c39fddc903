package com.mx.draterix.xpop.view.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;

import app.databinding.PopupShopDetailBinding;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.share.entity.ShareReq;
import com.mx.tmp.common.view.ui.GBaseActivity;

/**
 * Base of the shop screens. It holds the shop the screen shows (id, name, logo, slogan, whether it
 * has discounts and coupons, its vshop type) and the title bar's "more" popup: messages and
 * sharing the shop.
 */
public class ShopBaseActivity extends GBaseActivity {

    protected long shopId;
    protected String shopName;
    protected String shopLogo;
    protected String shopAdvet;
    protected boolean shopDiscount;
    protected boolean shopCoupons;
    protected int shopType;

    protected PopupWindow mPopupWindow;

    /**
     * Opens a shop's page.
     */
    public static void gotoShopDetail(Context context, long shopId) {
        ShopDetailActivity.intoShop(context, shopId);
    }

    public Context getContext() {
        return this;
    }

    public void activitySwitchWithBundle(Class<?> target, Bundle bundle) {
        Intent intent = new Intent(this, target);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void initPopupWindow() {
        PopupShopDetailBinding popupBinding = PopupShopDetailBinding.bind(
                LayoutInflater.from(this).inflate(R.layout.popup_shop_detail, null), null);
        mPopupWindow = new PopupWindow(popupBinding.getRoot(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        popupBinding.ivShopMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                popupMessage();
            }
        });
        popupBinding.ivShopShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                popupShare();
            }
        });
    }

    public void showPopup(View anchor) {
        if (mPopupWindow == null) {
            initPopupWindow();
        }
        mPopupWindow.showAsDropDown(anchor, 0, -8);
    }

    /**
     * "Messages" in the popup: the message tab of the main screen.
     */
    protected void popupMessage() {
        MainActivity.startWithImTab(this);
    }

    /**
     * "Share" in the popup: shares the shop with its name, logo and slogan.
     */
    protected void popupShare() {
        ShareReq req = new ShareReq(false);
        req.put("type", 2);
        req.put("action", 70);
        req.put("shopId", shopId);
        req.put("shopName", shopName);
        req.put("shopLogo", shopLogo);
        req.put("shopDesc", shopAdvet);
        Intent intent = new Intent(this, ShareMenuActivity.class);
        intent.putExtra("extra_req", req);
        startActivity(intent);
    }

    /**
     * Records a visit of the shop page.
     */
    protected void statistics(long shopId) {
        statisticsShopEvent("店铺详情页", shopId);
    }

    /**
     * Records a collect (tag 1) or uncollect (tag 0) of the shop.
     */
    protected void statisticsCollectButton(long shopId, int tag) {
        statisticsShopEvent(tag == 1 ? "店铺详情页收藏" : "店铺详情页取消收藏", shopId);
    }

    /**
     * Records a like (tag 1) or unlike (tag 0) of the shop.
     */
    protected void statisticsThumbsUpButton(long shopId, int tag) {
        statisticsShopEvent(tag == 1 ? "店铺详情页点赞" : "店铺详情页取消点赞", shopId);
    }

    private void statisticsShopEvent(String pageName, long shopId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("shop_id", String.valueOf(shopId));
        list.add(map);
        StatisticsUtil.onEvent(this, StatisticsUtil.SE_SHOP_DETAIL_PAGE, list);
    }
}
