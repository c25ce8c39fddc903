package com.mx.talrovo.model;

import android.text.TextUtils;

import cn.com.cyroza.meixin.bean.shopping.AddressInfo;

import com.cyroza.common.config.AppShare;
import com.google.gson.Gson;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.model.UseCase;

/**
 * Product data of the product module. The delivery address that product pages price and stock
 * against is kept locally: the last one the user chose, or Beijing (Dongcheng) until then. Its
 * area id is also kept under "delivery_area_id", which the cart's SKU dialog reads.
 */
public class ProductUseCase extends UseCase {

    static final String KEY_DELIVERY_ADDRESS = "delivery_address_local";
    static final String KEY_DELIVERY_AREA_ID = "delivery_area_id";

    @Override
    protected void onOpen() {
    }

    @Override
    protected void onClose() {
    }

    public static void getDeliveryAddress(SubscriberResult<AddressInfo> subscriber) {
        String json = AppShare.get(KEY_DELIVERY_ADDRESS, "");
        AddressInfo address = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AddressInfo.class);
        if (address == null) {
            address = new AddressInfo();
            address.setProvinceId(11000000L);
            address.setProvinceName("北京");
            address.setCityId(11010000L);
            address.setCityName("北京市");
            address.setBoroughId(11010100L);
            address.setBoroughName("东城区");
        }
        subscriber.onSuccess(address);
    }

    public static void updateLocalDeliveryAddress(AddressInfo address) {
        if (address == null) {
            return;
        }
        AppShare.set(KEY_DELIVERY_ADDRESS, new Gson().toJson(address));
        try {
            AppShare.set(KEY_DELIVERY_AREA_ID, address.getBoroughId());
        } catch (NumberFormatException e) {
            AppShare.remove(KEY_DELIVERY_AREA_ID);
        }
    }
}
