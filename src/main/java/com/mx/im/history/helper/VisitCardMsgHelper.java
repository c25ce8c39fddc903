/*
 * Builds business-card messages tagged type 22 for either a person or a group. The branch is
 * chosen by VisitCardType. The two branches differ only in extType (1 or 2) and in whether the
 * name goes under userNick or groupName. The first overload takes loose strings, strips a "b_"
 * marker from personal ids, and sends any chatType other than 2 as 1. The bean-based overload
 * passes its type through unchanged. createForwardMsg works out the card kind from the old extType
 * and rebuilds a VisitCard from the old extra and body. It then calls the bean overload, so a
 * forwarded card keeps the forward chatType as given.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.VisitCard;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;
import com.mx.im.history.view.activity.ChatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建名片消息
 */
public class VisitCardMsgHelper {

    /**
     * 创建名片消息
     * @param type  personal/group
     * @param targetId    发送目标id
     * @param visitId     名片id
     * @param visitcardName  名片name
     * @param visitcardIcon  名片icon
     * @param item           未使用
     * @param chatType 发送目标type
     * @return
     */
    public static XMessage createVisitCardMsg(ChatActivity.VisitCardType type, String targetId, String visitId, String visitcardName, String visitcardIcon, String item,int chatType){
        XMessage message = XMessage.createSendMessage(1);
        Map<String, Object> ext = new HashMap<>();
        // Any type other than PERSONAL, including null, takes the group branch.
        if(type == ChatActivity.VisitCardType.PERSONAL){
            // The first two characters are dropped whenever "b_" appears anywhere in the id; for
            // example, "b_1001" becomes "1001". A null visitId throws NullPointerException here.
            if(visitId.contains("b_")){
                visitId = visitId.substring(2, visitId.length());
            }
            message.setMsgBody(visitcardName);
            ext.put("extType", 1);
            ext.put("type", 22);
            ext.put("infoID", visitId);
            ext.put("userNick", visitcardName);
            ext.put("iconUrl", visitcardIcon);
        }else {
            message.setMsgBody(visitcardName);
            ext.put("extType", 2);
            ext.put("type", 22);
            ext.put("infoID", visitId);
            ext.put("groupName", visitcardName);
            ext.put("iconUrl", visitcardIcon);
        }
        message.setGroupId(targetId);
        // Only 2 is passed through as is; every other chatType is sent as 1.
        message.setGroupType(chatType == 2 ? 2 : 1);
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME",""));
        message.setExtra(IMJsonUtils.mapToJson(ext));
        return message;
    }

    /**
     * 创建名片消息
     * @param cardType  personal/group
     * @param targetId    发送目标id
     * @param visitCard   名片信息类
     * @param type 发送目标type
     * @return
     */
    public static XMessage createVisitCardMsg(ChatActivity.VisitCardType cardType, String targetId, VisitCard visitCard, int type){
        // Only the bean is null-checked. Null name, id or icon values go into the extra unchanged,
        // unlike the empty-string fallbacks in the other helpers.
        if (visitCard == null) {
            throw new RuntimeException("visit card info can not be null");
        }
        Map<String, Object> ext = new HashMap<>();
        XMessage message = XMessage.createSendMessage(1);

        // As in the first overload, the personal branch writes userNick and extType 1, and the
        // group branch writes groupName and extType 2.
        if(cardType == ChatActivity.VisitCardType.PERSONAL){
            message.setMsgBody(visitCard.getName());
            ext.put("extType", 1);
            ext.put("type", 22);
            ext.put("infoID", visitCard.getId());
            ext.put("userNick", visitCard.getName());
            ext.put("iconUrl", visitCard.getIcon());
        }else {
            message.setMsgBody(visitCard.getName());
            ext.put("extType", 2);
            ext.put("type", 22);
            ext.put("infoID", visitCard.getId());
            ext.put("groupName", visitCard.getName());
            ext.put("iconUrl", visitCard.getIcon());
        }
        message.setGroupId(targetId);
        // Unlike the first overload, the type is not narrowed to 1 or 2.
        message.setGroupType(type);
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME",""));
        message.setExtra(IMJsonUtils.mapToJson(ext));
        return message;
    }

    /**
     * 创建转发类名片消息
     * @param targetId 转发目标id
     * @param chatType 转发目标type
     * @param oldMessage 要转发的消息
     * @return
     */
    public static XMessage createForwardMsg(String targetId, int chatType, XMessage oldMessage){
        if (oldMessage == null){
            throw new RuntimeException("message can not be null");
        }
        Map<String,Object> map = IMJsonUtils.getMapFromJsonObjStr(oldMessage.getExtra());
        ChatActivity.VisitCardType cardType;
        // A missing extType defaults to 1, so the card is treated as personal; any other value
        // makes it a group card.
        if(IMJsonUtils.getDataFromMap(map,"extType",1) == 1){
            cardType = ChatActivity.VisitCardType.PERSONAL;
        }else {
            cardType = ChatActivity.VisitCardType.GROUP;
        }
        VisitCard visitCard = new VisitCard();
        visitCard.setId(IMJsonUtils.getDataFromMap(map,"infoID",""));
        visitCard.setIcon(IMJsonUtils.getDataFromMap(map,"iconUrl",""));
        if (cardType == ChatActivity.VisitCardType.PERSONAL) {
            // The card name comes from the old message body, not from userNick or groupName in the
            // extra, because both builders set the body to the name.
            visitCard.setName(oldMessage.getMsgBody());
        } else {
            visitCard.setIntroduction(IMJsonUtils.getDataFromMap(map, "groupIntro", ""));
            visitCard.setName(oldMessage.getMsgBody());
        }
        // chatType reaches setGroupType unchanged through the bean overload.
        return createVisitCardMsg(cardType,targetId,visitCard,chatType);
    }
}
