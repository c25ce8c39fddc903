/*
 * Builds community topic share messages tagged type 25. createTopicMsg flattens a Topic bean into
 * a JSON extra map, turning null strings into empty strings. createTopicForwardMsg does not
 * rebuild a Topic. It reuses the old message's whole extra map and body, sets type back to 25, and
 * fills in the sender name again. Because of this, keys such as imUserIcon and imNickName from the
 * original message are carried over unchanged when forwarding.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.Topic;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建社区话题消息
 */
public class TopicMsgHelper {

    /**
     * 创建社区话题消息
     * @param targetId 消息发送目标id
     * @param chatType 消息发送目标type
     * @param topic
     * @return
     */
    public static XMessage createTopicMsg(String targetId, int chatType, Topic topic){
        if (topic == null) {
            throw new RuntimeException("topic can not be null");
        }
        XMessage xMessage = XMessage.createSendMessage(1);
        // The body is the raw content and can be null, while topicContent in the extra uses an
        // empty string instead.
        xMessage.setMsgBody(topic.getContent());
        Map<String, Object> map = new HashMap<>();
        map.put("type", 25);
        xMessage.setGroupType(chatType);
        map.put("topicType", topic.getTopicType());
        map.put("topicId", topic.getTopicId() == null ? "" : topic.getTopicId());
        map.put("topicdName", topic.getTitle() == null ? "" : topic.getTitle());
        map.put("topicContent", topic.getContent() == null ? "" : topic.getContent());
        map.put("topicPic", topic.getTopicPic() == null ? "" : topic.getTopicPic());
        map.put("itemPic", topic.getItemPic() == null ? "" : topic.getItemPic());
        map.put("itemName", topic.getItemName() == null ? "" : topic.getItemName());
        map.put("itemPrice", topic.getItemPrice() == null ? "" : topic.getItemPrice());
        map.put("price", topic.getRebatePrice() == null ? "" : topic.getRebatePrice());
        map.put("shopPic", topic.getShopPic() == null ? "" : topic.getShopPic());
        map.put("shopName", topic.getShopName() == null ? "" : topic.getShopName());
        map.put("backTopicName", topic.getBackTopicName() == null ? "" : topic.getBackTopicName());
        // The two flags are stored as JSON booleans, not as the 1/0 integers the shop helper uses.
        map.put("straightDown", topic.isStraightDown());
        map.put("redPackage", topic.isHasRedPackage());
        map.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        map.put("imNickName", AppGlobal.getGomeNickName());
        xMessage.setSenderName(AppShare.get("GOMENICKNAME",""));
        xMessage.setExtra(IMJsonUtils.mapToJson(map));
        xMessage.setGroupId(targetId);
        return xMessage;
    }

    /**
     * 创建转发类社区话题消息
     * @param targetId 转发目标id
     * @param chatType 转发目标type
     * @param oldMessage 要转发的消息
     * @return
     */
    public static XMessage createTopicForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        // There is no explicit null check here, so a null oldMessage fails at this line with a
        // NullPointerException.
        Map<String,Object> map = IMJsonUtils.getMapFromJsonObjStr(oldMessage.getExtra());
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setMsgBody(oldMessage.getMsgBody());
        // type is forced to 25 whatever the old extra held.
        map.put("type", 25);
        // Any chatType other than 2 is sent as 1; for example, 3 becomes 1.
        xMessage.setGroupType(chatType == 2 ? 2 : 1);
        xMessage.setExtra(IMJsonUtils.mapToJson(map));
        xMessage.setGroupId(targetId);
        xMessage.setSenderName(AppShare.get("GOMENICKNAME",""));
        return xMessage;
    }
}
