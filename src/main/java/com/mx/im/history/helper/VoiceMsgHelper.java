/*
 * Builds voice messages from a local recording path and a play time, with sender icon and nickname
 * stored in a JSON extra. Forwarding reuses createVoiceMsg with the old message's originalPath and
 * play time. Any other attachment fields of the old message, such as URL or size, are not carried
 * over.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

public class VoiceMsgHelper {

    /**
     * Unlike the video helper, this does not check that the file exists, and it never returns
     * null.
     */
    public static XMessage createVoiceMsg(String targetId, int chatType, String path, int playTime){
        XMessage message = XMessage.createSendMessage(2);
        Map<String, Object> ext = new HashMap<>();
        message.setGroupType(chatType);
        message.setGroupId(targetId);
        message.setOriginalPath(path);
        message.setAttachPlayTime(playTime);
        message.setMsgBody("[语音]");
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME",""));
        message.setExtra(IMJsonUtils.mapToJson(ext));
        return message;
    }
    public static XMessage createVoiceForwardMsg(String targetId, int chatType, XMessage oldMessage) {
       if (oldMessage == null){
           throw new RuntimeException("voice msg can not be null");
       }
       // Only originalPath and play time are taken from the old message; the extra and sender
       // fields are built again.
       return createVoiceMsg(targetId,chatType,oldMessage.getOriginalPath(),oldMessage.getAttachPlayTime());
    }
}
