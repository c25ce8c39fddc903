package cn.com.cyroza.meixin.logic.seller.model.response;

import cn.com.cyroza.meixin.utils.VShopInfoEntity;

import java.io.Serializable;

/**
 * 卖家店铺信息
 */
public class SellerStoreInfoResponse implements Serializable {
    /** 当前卖家的小店：vshopId、名称、图标、简介、背景等 */
    public VShopInfoEntity data;
}
