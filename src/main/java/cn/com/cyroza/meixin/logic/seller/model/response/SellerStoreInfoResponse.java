package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 卖家店铺信息
 */
public class SellerStoreInfoResponse implements Serializable {
}
