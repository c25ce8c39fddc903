/*
 * Builds items for single screens: two outgoing text-type messages whose JSON extra holds a
 * numeric type (201 for a product, 202 before quitting a group), and two view beans for local
 * display. Each message is stamped with the current time when built.
 */
package com.mx.im.history.helper;

import android.text.TextUtils;

import cn.com.cyroza.meixin.bean.share.Product;

import com.cyroza.im.model.XMessage;
import com.mx.im.history.model.viewbean.ProductInfoViewBean;
import com.mx.im.history.model.viewbean.StringViewBean;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 每个界面单独发送的协议转化类
 */
public class OneSelfMsgHelper {

    /**
     * 发送购买商品消息
     */
    public static XMessage createSendProductMsg(String groupId, int groupType, Product product) {
        // A null product throws before any message is created.
        if (product == null) {
            throw new RuntimeException("product can not be null");
        }
        XMessage message = XMessage.createSendMessage(1);
        message.setMsgBody(product.getProdName());
        message.setGroupType(groupType);
        Map<String, Object> map = new HashMap<>();
        // Type 201 marks a purchase product message; ids and prices are written as strings through
        // String.valueOf, e.g. a price of 9.9 becomes "9.9".
        map.put("type", 201);//类型
        map.put("shopId", String.valueOf(product.getShopId()));//商家id
        map.put("proName", product.getProdName());
        map.put("proId", String.valueOf(product.getProId()));//商品id
        map.put("proPrice", String.valueOf(product.getProdPirce()));//原价
        map.put("price", TextUtils.isEmpty(String.valueOf(product.getRebatePrice())) ? "" : String.valueOf(product.getRebatePrice()));//现价
        map.put("iconUrl", product.getProductLogo() == null ? "" : product.getProductLogo());//商品图片
        message.setExtra(IMJsonUtils.mapToJson(map));
        message.setSendTime(new Date().getTime());
        message.setGroupId(groupId);
        return message;
    }

    /**
     * 该方法用来生成退群前发送的消息
     */
    public static XMessage createQuitGroupMsg(String groupId,int ChatType, String account) {
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupId(groupId);
        xMessage.setGroupType(ChatType);
        // The account string becomes the body, and the extra carries only type 202.
        xMessage.setMsgBody(account);
        xMessage.setSendTime(new Date().getTime());
        Map<String, Object> map = new HashMap<>();
        map.put("type", 202);
        xMessage.setExtra(IMJsonUtils.mapToJson(map));
        return xMessage;

    }

    /**
     * 生成商品信息通知
     */
    public static ProductInfoViewBean createProductInfoViewBean(String groupId, int chatType, Product product) {
        // Builds a display bean rather than a message, stamped with the current time and set to
        // show it.
        ProductInfoViewBean productInfoViewBean = new ProductInfoViewBean();
        productInfoViewBean.setShowTime(true);
        productInfoViewBean.setTimestamp(new Date().getTime());
        productInfoViewBean.setProduct(product);
        productInfoViewBean.setGroupId(groupId);
        productInfoViewBean.setChatType(chatType);
        return productInfoViewBean;
    }
    /**
     * 创建stringviewbean
     */
    public static StringViewBean createStringViewBean(String groupId, int chatType, CharSequence content) {
        // Builds a display bean holding the content, group id and chat type; nothing is sent.
        StringViewBean stringViewBean = new StringViewBean();
        stringViewBean.setChatType(chatType);
        stringViewBean.setGroupId(groupId);
        stringViewBean.setContent(content);
        return stringViewBean;
    }
}
