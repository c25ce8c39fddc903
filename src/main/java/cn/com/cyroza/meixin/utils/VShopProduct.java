package cn.com.cyroza.meixin.utils;

import cn.com.cyroza.meixin.api.response.MResponse;

/**
 * Response of the vshop product list requests of SellerService (classified, on sale, off the
 * shelf); callers read only the common response fields.
 */
public class VShopProduct extends MResponse {
}
