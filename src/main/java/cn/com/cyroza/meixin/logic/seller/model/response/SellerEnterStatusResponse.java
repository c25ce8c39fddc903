package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 卖家入驻状态
 */
public class SellerEnterStatusResponse implements Serializable {
}
