/*
 * Builds sticker messages whose body is a fixed placeholder and whose JSON extra holds the
 * sticker's icon URL, along with the sender's avatar and nickname. A forward reads the icon URL
 * out of the old message's extra and builds a new sticker message through createEmotionMsg.
 * Because of this, both paths share the same checks and the same extra layout.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建表情消息: a type 1 message whose extra carries "type" 24 and the sticker's "iconUrl"
 * ("package&lt;set id&gt;/&lt;file&gt;").
 */
public class EmotionMsgHelper {

    public static XMessage createEmotionMsg(String targetId, int chatType, String iconUrl) {
        // A null or empty icon URL throws RuntimeException. A forward whose old extra gives an
        // empty icon URL fails the same way, because it is routed through this method.
        if (iconUrl == null || iconUrl.length() == 0) {
            throw new RuntimeException("emotion can not be null");
        }
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupType(chatType);
        xMessage.setGroupId(targetId);
        xMessage.setMsgBody("[表情]");
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 24);
        ext.put("iconUrl", iconUrl);
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME", ""));
        xMessage.setExtra(IMJsonUtils.mapToJson(ext));
        return xMessage;
    }

    /** the same sticker sent again to another target */
    public static XMessage createEmotionForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        if (oldMessage == null) {
            throw new RuntimeException("emotion msg can not be null");
        }
        Map map = IMJsonUtils.getMapFromJsonObjStr(oldMessage.getExtra());
        return createEmotionMsg(targetId, chatType, IMJsonUtils.getDataFromMap(map, "iconUrl", ""));
    }
}
