/*
 * Holds one ShopDataInfo, set by setInitData, and exposes its fields to the view.
 */
package com.mx.draterix.xpop.viewmodel;

import com.mx.draterix.xpop.model.bean.ShopDataInfo;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * The shop info page: name, logo, slogan and kind of a shop.
 */
public class ShopDetailInfoModel extends GBaseLifecycleViewModel {

    /**
     * Null until setInitData is called, and each getter returns an empty string while it is null.
     */
    private ShopDataInfo shopInfo;

    public void setInitData(ShopDataInfo shopInfo) {
        this.shopInfo = shopInfo;
        notifyChange();
    }

    public String getShopName() {
        return shopInfo == null ? "" : shopInfo.getName();
    }

    public String getShopLogo() {
        return shopInfo == null ? "" : shopInfo.getIcon();
    }

    public String getShopDescription() {
        return shopInfo == null ? "" : shopInfo.getDescription();
    }

    public String getShopTypeDesc() {
        // Also returns an empty string when the shop has no supplier; a null value from shopInfo
        // itself is returned as is.
        return shopInfo == null || shopInfo.getShopSupplier() == null ? "" : shopInfo.getShopSupplier().getShopTypeDesc();
    }
}
