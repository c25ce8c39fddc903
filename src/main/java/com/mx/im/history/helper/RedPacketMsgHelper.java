/*
 * Builds outgoing red-packet share messages. createRedPacketMsg copies a RedPacket bean into a new
 * XMessage: the subtitle becomes the body, and the other fields go into a JSON extra map tagged
 * type 21 and shareType 13. createRedpacketForwardMsg parses a received message's extra back into
 * a fresh RedPacket and passes it through createRedPacketMsg. The forwarded message therefore gets
 * its sender name, imUserIcon and imNickName from AppShare and AppGlobal again, rather than
 * copying them from the old message.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.RedPacket;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建红包消息
 */
public class RedPacketMsgHelper {

    /**
     * 创建红包消息
     * @param targetId 发送目标id
     * @param chatType 发送目标类型
     * @param redPacket 红包信息类
     * @return
     */
    public static XMessage createRedPacketMsg(String targetId, int chatType, RedPacket redPacket) {
        // A null bean throws instead of returning null. Null string fields below are written as
        // empty strings, so the JSON never carries a JSON null for them.
        if (redPacket == null) {
            throw new RuntimeException("redPacket can not be null");
        }
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupType(chatType);
        xMessage.setMsgBody(redPacket.getSubTitle() == null ? "" : redPacket.getSubTitle());
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 21);
        ext.put("shareType", 13);
        ext.put("iconUrl", redPacket.getPic() == null ? "" : redPacket.getPic());
        ext.put("infoID",redPacket.getShopId());
        // The later put wins, so the sent infoID is the target, or an empty string when the target
        // is null.
        ext.put("infoID",redPacket.getTarget() == null? "" : redPacket.getTarget());

        ext.put("title", redPacket.getTitle() == null ? "" : redPacket.getTitle());
        ext.put("subTitle", redPacket.getSubTitle() == null ? "" : redPacket.getSubTitle());
        ext.put("content", redPacket.getContent() == null ? "" : redPacket.getContent());
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME",""));
        // The map is serialized only once it is complete; changes made to ext after this line
        // would not reach the message.
        xMessage.setExtra(IMJsonUtils.mapToJson(ext));
        xMessage.setGroupId(targetId);
        return xMessage;
    }

    /**
     * 创建转发类红包消息
     * @param targetId 转发目标id
     * @param chatType 转发目标type
     * @param oldMessage 要转发的消息
     * @return
     */
    public static XMessage createRedpacketForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        if (oldMessage == null) {
            throw new RuntimeException("redpacket msg can not be null");

        }
        RedPacket redPacket = new RedPacket();
        Map<String, Object> map = IMJsonUtils.getMapFromJsonObjStr(oldMessage.getExtra());
        // infoID is read into both shopId and target, so the value survives the trip back through
        // createRedPacketMsg. A missing key defaults to an empty string.
        redPacket.setShopId(IMJsonUtils.getDataFromMap(map, "infoID", ""));
        redPacket.setTitle(IMJsonUtils.getDataFromMap(map, "title", ""));
        redPacket.setSubTitle(IMJsonUtils.getDataFromMap(map, "subTitle", ""));
        redPacket.setContent(IMJsonUtils.getDataFromMap(map, "content", ""));
        redPacket.setPic(IMJsonUtils.getDataFromMap(map, "iconUrl", ""));
        redPacket.setTarget(IMJsonUtils.getDataFromMap(map, "infoID", ""));
        return createRedPacketMsg(targetId, chatType, redPacket);
    }
}
