/*
 * Builds outgoing picture messages of send type 3, either from a local file path or by copying the
 * attachment fields of an existing picture message. Both paths put the current user's icon and
 * nickname in the extra, and the local path also measures the file in KB for the size field.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片转发消息转化类
 */
public class PictureMsgHelper {

    public static XMessage createPicMsg(String groupId, int groupType, String path, boolean isOriginImg){
        XMessage message = XMessage.createSendMessage(3);
        message.setGroupType(groupType);
        message.setGroupId(groupId);
        // The same local path fills both originalPath and attachUrl.
        message.setOriginalPath(path);
        message.setAttachUrl(path);//设置本地图片地址
        message.setAttachOrigiImg(isOriginImg);//设置是否是原图
        message.setAttachSize(getFileSize(path));

        message.setMsgBody("[图片]");

        Map<String,Object> map = new HashMap<>();
        map.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL",""));
        map.put("imNickName", AppGlobal.getGomeNickName());

        message.setSenderName(AppShare.get("GOMENICKNAME", ""));
        message.setExtra(IMJsonUtils.mapToJson(map));

        return  message;
    }

    /**
     * create forward picture msg, protocol fit the normal pic msg
     * @throws RuntimeException if pictureBean is null
     */
    public static XMessage createPicForwardMsg(String groupId, int targetType, XMessage pictureBean){
        if (pictureBean == null) {
            throw new RuntimeException("pic msg can not be null");
        }

        XMessage message = XMessage.createSendMessage(3);
        message.setGroupType(targetType);
        message.setGroupId(groupId);

        message.setAttachId(pictureBean.getAttachId());
        message.setAttachType(pictureBean.getAttachType());
        message.setAttachUrl(pictureBean.getAttachUrl());
        message.setAttachHeight(pictureBean.getAttachHeight());
        message.setAttachWidth(pictureBean.getAttachWidth());
        message.setAttachName(pictureBean.getAttachName());
        message.setAttachStatus(pictureBean.getAttachStatus());
        // msgType comes from the source; originalPath and body are not set on the forward.
        message.setMsgType(pictureBean.getMsgType());
        message.setAttachExtra(pictureBean.getAttachExtra());
        message.setAttachSize(pictureBean.getAttachSize());

        Map<String,Object> map = new HashMap<>();
        map.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL",""));
        map.put("imNickName", AppGlobal.getGomeNickName());
        message.setSenderName(AppShare.get("GOMENICKNAME", ""));
        message.setExtra(IMJsonUtils.mapToJson(map));

        message.setAttachIsRead(false);

        return message;
    }

    /**
     * 文件大小，单位KB
     */
    public static int getFileSize(String path) {
        // Size is available() divided by 1024 with integer division: 1536 bytes give 1 and
        // anything under 1024 bytes gives 0. A missing path, a directory, a null path or any
        // exception also yields 0.
        int size = 0;

        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                FileInputStream fis0 = new FileInputStream(file);
                try {
                    size = fis0.available() / 1024;
                } finally {
                    // Closing in finally keeps the stream from staying open if available() throws.
                    fis0.close();
                }
            }
        } catch (Exception e) {
        }

        return size;
    }


}
