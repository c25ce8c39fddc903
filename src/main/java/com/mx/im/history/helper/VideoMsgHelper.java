/*
 * Builds short-video messages. createVideoMsg creates one from a local file, a snapshot URL, a
 * remote URL and a play time. The extra JSON holds the sender icon, the nickname and a repeat flag
 * of 0. createVideoForwardMsg copies the attachment fields from an existing message one by one. It
 * does not rebuild from a file, so the video does not need to exist locally when forwarding.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoMsgHelper {
    public static XMessage createVideoMsg(String targetId, int chatType, String path, String videoSnapUrl , String videourl, int playTime){
        // A missing local file returns null rather than throwing, so callers must check the result
        // for null.
        File file = new File(path);
        if(!file.exists()){
            return null;
        }
        XMessage message = XMessage.createSendMessage(4);
        message.setGroupType(chatType);
        message.setGroupId(targetId);
        // The byte length is cast to int, so a file larger than 2147483647 bytes gets a wrapped,
        // wrong size.
        message.setAttachSize((int) file.length());
        message.setAttachPlayTime(playTime);
        // The remote URL goes into originalPath, the local path into originalvideo, and the
        // snapshot URL into attachId.
        message.setOriginalPath(videourl);
        message.setOriginalvideo(path);
        message.setAttachId(videoSnapUrl);
        message.setMsgBody("[小视频]");
        Map<String, Object> ext = new HashMap<>();
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        ext.put("repeat", 0);
        message.setSenderName(AppShare.get("GOMENICKNAME",""));
        message.setExtra(IMJsonUtils.mapToJson(ext));
        return message;
    }
    public static XMessage createVideoForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        if (oldMessage == null) {
            throw new RuntimeException(" video msg can not be null");
        }
        // The forward copies neither originalvideo nor the extra map. The new message keeps
        // whatever extra createSendMessage produced.
        XMessage xMessage = XMessage.createSendMessage(4);
        xMessage.setGroupType(chatType);
        xMessage.setGroupId(targetId);
        xMessage.setAttachId(oldMessage.getAttachId());
        xMessage.setAttachType(oldMessage.getAttachType());
        xMessage.setAttachUrl(oldMessage.getAttachUrl());
        xMessage.setOriginalPath(oldMessage.getOriginalPath());
        xMessage.setAttachPlayTime(oldMessage.getAttachPlayTime());
        xMessage.setAttachHeight(oldMessage.getAttachHeight());
        xMessage.setAttachWidth(oldMessage.getAttachWidth());
        xMessage.setAttachName(oldMessage.getAttachName());
        xMessage.setAttachStatus(oldMessage.getAttachStatus());
        xMessage.setAttachSize(oldMessage.getAttachSize());
        // msgType is taken from the old message and overrides the value createSendMessage(4) set.
        xMessage.setMsgType(oldMessage.getMsgType());
        xMessage.setAttachExtra(oldMessage.getAttachExtra());
        // The read flag is always reset, so a forwarded video starts out unread.
        xMessage.setAttachIsRead(false);
        xMessage.setMsgBody(oldMessage.getMsgBody());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME",""));
        return xMessage;
    }
}
