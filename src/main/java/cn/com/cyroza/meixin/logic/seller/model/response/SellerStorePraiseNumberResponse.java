package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 店铺点赞数
 */
public class SellerStorePraiseNumberResponse implements Serializable {
}
