package cn.com.cyroza.meixin.logic.seller.viewmodel;

import cn.com.cyroza.meixin.logic.GBaseIncludeViewModel;

import app.databinding.SellerStoreMainBinding;

/**
 * 卖家店铺首页：MyShopActivity 经 SellerModule 创建并绑定到 seller_store_main_layout。
 */
public class SellerStoreMainViewModel extends GBaseIncludeViewModel<SellerStoreMainBinding> {
}
