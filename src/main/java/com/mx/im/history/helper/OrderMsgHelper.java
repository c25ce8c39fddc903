/*
 * Builds an outgoing order message of send type 1: the body is the order's external id, and the
 * JSON extra carries type 26, the order fields and the current user's icon and nickname.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.Order;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单消息转化类
 */
public class OrderMsgHelper {


    public static XMessage createOrderMsg(String groupId, int groupType, Order order) {
        if (order == null) throw new RuntimeException("order can not be null");
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setMsgBody(order.getExtId());
        xMessage.setGroupType(groupType);

        Map<String, Object> map = new HashMap<>();
        map.put("type", 26);//类型 订单类型
        // Null string fields become "" so these keys never hold null; extType is stored as
        // returned by the order.
        map.put("extId", order.getExtId() == null ? "" : order.getExtId());//订单编号
        map.put("mergerId", order.getMergerId() == null ? "" : order.getMergerId());
        map.put("extType",order.getExtType());//状态
        map.put("extUrl", order.getExtUrl() == null ? "" : order.getExtUrl());
        map.put("extTime", order.getExtTime() == null ? "" : order.getExtTime());//下单时间
        map.put("amount", order.getAmount() == null ? "" : order.getAmount());//金额
        map.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL",""));
        map.put("imNickName", AppGlobal.getGomeNickName());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME", ""));
        xMessage.setExtra(IMJsonUtils.mapToJson(map));
        xMessage.setGroupId(groupId);
        return xMessage;
    }

}
