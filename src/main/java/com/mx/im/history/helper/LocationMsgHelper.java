/*
 * Builds outgoing location messages of send type 5. createLocationMsg fills coordinates, a local
 * map image path, a fixed size and the current user's icon and nickname from AppShare;
 * createLocationForwardMsg copies the attachment fields of an existing location message into a new
 * one addressed to another chat.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置消息转化类
 */
public class LocationMsgHelper {

    /**
     *
     * @param originalPath  地址图片本地地址
     * @param attachContent  地址的描述
     */
    public static XMessage createLocationMsg(String groupId,int groupType,String originalPath,String latitude,String longitude,String attachContent){

        XMessage message = XMessage.createSendMessage(5);
        message.setGroupType(groupType);
        message.setGroupId(groupId);
        message.setOriginalPath(originalPath);
        message.setAttachOrigiImg(true);//设置是否是原图
        // Coordinates arrive as strings: a non-numeric value throws NumberFormatException and a
        // null one NullPointerException, before the message is returned.
        message.setAttachLatitude(Double.valueOf(latitude));
        message.setAttachLongitude(Double.valueOf(longitude));
        message.setAttachContent(attachContent);
        // The size is fixed at 300 by 300 whatever the image at originalPath measures.
        message.setAttachWidth(300);
        message.setAttachHeight(300);
        message.setMsgBody("[位置]");
        Map<String,Object> map = new HashMap<>();
        // The extra carries icon and nickname for display, while the sender name is set on the
        // message separately from the "GOMENICKNAME" key.
        map.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL",""));
        map.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME", ""));
        message.setExtra(IMJsonUtils.mapToJson(map));
        return  message;
    }
    public static XMessage createLocationForwardMsg(String groupId,int groupType, XMessage locationBean){
        if(locationBean == null){
            throw new RuntimeException("location msg can not be null");
        }

        XMessage message =  XMessage.createSendMessage(5);
        message.setGroupType(groupType);
        message.setGroupId(groupId);
        message.setAttachLatitude(locationBean.getAttachLatitude());
        message.setAttachLongitude(locationBean.getAttachLongitude());
        message.setAttachId(locationBean.getAttachId());
        message.setAttachType(locationBean.getAttachType());
        message.setAttachUrl(locationBean.getAttachUrl());
        message.setAttachHeight(locationBean.getAttachHeight());
        message.setAttachWidth(locationBean.getAttachWidth());
        message.setAttachName(locationBean.getAttachName());
        message.setAttachStatus(locationBean.getAttachStatus());
        // msgType is taken from the source after creation; unlike createLocationMsg, no extra,
        // originalPath or body is set here.
        message.setMsgType(locationBean.getMsgType());
        message.setAttachExtra(locationBean.getAttachExtra());
        message.setAttachContent(locationBean.getAttachContent());
        message.setAttachIsRead(false);
        message.setSenderName(AppShare.get("GOMENICKNAME", ""));

        return  message;
    }
}
