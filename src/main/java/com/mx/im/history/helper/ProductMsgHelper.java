/*
 * Builds outgoing product share messages of send type 1. createProductMsg writes a Product into a
 * JSON extra with type 21 and shareType 11; createProductForwardMsg rebuilds a Product from a
 * received message's extra and runs it back through createProductMsg. A forward therefore has the
 * same layout and takes the current user's sender name and icon, not those of the original sender.
 */
package com.mx.im.history.helper;

import android.text.TextUtils;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.Product;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品消息转化类
 */
public class ProductMsgHelper {


    public static XMessage createProductMsg(String groupId, int groupType, Product product) {
        if (product == null) {
            throw new RuntimeException("product can not be null");
        }
        XMessage message =  XMessage.createSendMessage(1);
        message.setMsgBody(product.getProdName());
        message.setGroupType(groupType);

        Map<String,Object> map = new HashMap<>();
        // Numeric fields go in as strings through String.valueOf; the forward path parses them
        // back with Double.valueOf and Long.valueOf.
        map.put("type", 21);//类型
        map.put("shareType", 11);//类型
        map.put("shopId", String.valueOf(product.getShopId()));//商家id
        map.put("proName", product.getProdName());
        map.put("proId", String.valueOf(product.getProId()));//商品id
        map.put("proPrice", String.valueOf(product.getProdPirce()));//原价
        map.put("price", TextUtils.isEmpty(String.valueOf(product.getRebatePrice())) ? "" : String.valueOf(product.getRebatePrice()));//现价
        map.put("iconUrl", product.getProductLogo() == null ? "" : product.getProductLogo());//商品图片
        // The rebate kid; the forward path carries over the source's "kid".
        map.put("kid", product.getKid()==null?"":product.getKid());
        map.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL",""));
        map.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME", ""));
        message.setExtra(IMJsonUtils.mapToJson(map));

        message.setGroupId(groupId);
        return message;
    }


    /**
     * create forward product msg, protocol fit the normal product msg
     * @throws RuntimeException if msg is null
     */
    public static XMessage createProductForwardMsg(String groupId, int targetType, XMessage msg){
        if (msg == null) {
            throw new RuntimeException("msg can not be null");
        }

        Product product = new Product();
        // Keys read with "" as default; an empty price, proPrice, shopId or proId leaves that
        // setter uncalled, while a non-empty non-numeric value throws NumberFormatException.
        Map<String, Object> extra = IMJsonUtils.getMapFromJsonObjStr(msg.getExtra());
        String proPrice = IMJsonUtils.getDataFromMap(extra, "proPrice", "");
        String shopId = IMJsonUtils.getDataFromMap(extra, "shopId", "");
        String proId = IMJsonUtils.getDataFromMap(extra, "proId", "");
        product.setKid(IMJsonUtils.getDataFromMap(extra, "kid", ""));//返利标识
        product.setProdName(IMJsonUtils.getDataFromMap(extra, "proName", ""));
        product.setProductLogo(IMJsonUtils.getDataFromMap(extra, "iconUrl", ""));
        String price= IMJsonUtils.getDataFromMap(extra, "price", "");
        if (!TextUtils.isEmpty(price))
            product.setRebatePrice(Double.valueOf(price));//现价
        if (!TextUtils.isEmpty(proPrice))
            product.setProdPirce(Double.valueOf(proPrice));
        if (!TextUtils.isEmpty(shopId))
            product.setShopId(Long.valueOf(shopId));
        if (!TextUtils.isEmpty(proId))
            product.setProId(Long.valueOf(proId));

        // Only groupId and targetType come from the caller; sender name and icon are read from
        // AppShare again, not copied from msg.
        XMessage message =  createProductMsg(groupId, targetType, product);
        return message;
    }
}
