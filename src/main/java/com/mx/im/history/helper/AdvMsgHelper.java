/*
 * Builds outgoing messages that carry an advertisement share card, either from an Advertisement or
 * by copying an earlier card message to forward it. Both paths create a send message, set its
 * target and chat kind, and put the current sender's avatar and nickname into the JSON extra. The
 * subtitle serves as the message body and also fills the card's subTitle and content keys. A null
 * share or old message throws RuntimeException.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.Advertisement;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建广告分享消息: a type 1 message whose extra carries "type" 21 and "shareType" 15.
 */
public class AdvMsgHelper {

    public static XMessage createAdvMsg(String targetId, int chatType, Advertisement share) {
        if (share == null) {
            throw new RuntimeException("share can not be null");
        }
        // Every nullable share field becomes an empty string below, so the JSON always contains
        // each card key. Receivers can therefore read the keys without a null check.
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupType(chatType);
        xMessage.setMsgBody(share.getSubTitle() == null ? "" : share.getSubTitle());
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 21);
        ext.put("shareType", 15);
        ext.put("title", share.getTitle() == null ? "" : share.getTitle());
        ext.put("subTitle", share.getSubTitle() == null ? "" : share.getSubTitle());
        ext.put("content", share.getSubTitle() == null ? "" : share.getSubTitle());
        ext.put("iconUrl", share.getPic() == null ? "" : share.getPic());
        ext.put("infoID", share.getTarget() == null ? "" : share.getTarget());
        ext.put("shareUrl", share.getTarget() == null ? "" : share.getTarget());
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        // The sender name on the message and the imNickName in the extra come from two different
        // sources, the stored nickname setting and the app's global nickname.
        xMessage.setSenderName(AppShare.get("GOMENICKNAME", ""));
        xMessage.setExtra(IMJsonUtils.mapToJson(ext));
        xMessage.setGroupId(targetId);
        return xMessage;
    }

    /** the same card sent again to another target */
    public static XMessage createAdvForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        if (oldMessage == null) {
            throw new RuntimeException("msg can not be null");
        }
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupType(chatType);
        xMessage.setGroupId(targetId);
        xMessage.setMsgBody(oldMessage.getMsgBody());
        // A forward keeps the old card's keys unchanged and refreshes only the sender's avatar and
        // nickname. If the old extra parses to null, a fresh map holding just those two is used.
        Map<String, Object> ext = IMJsonUtils.getMapFromJsonObjStr(oldMessage.getExtra());
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME", ""));
        xMessage.setExtra(IMJsonUtils.mapToJson(ext));
        return xMessage;
    }
}
