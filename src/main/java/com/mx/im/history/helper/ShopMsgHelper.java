/*
 * Builds outgoing shop share messages. createShopMsg copies a Shop bean into an XMessage whose
 * body is the shop name and whose JSON extra is tagged type 21 and shareType 12.
 * createShopForwardMsg rebuilds a Shop from an old message's extra and sends it back through
 * createShopMsg, so only the keys read there survive forwarding. The sender name, imUserIcon and
 * imNickName are filled in again on each build.
 */
package com.mx.im.history.helper;

import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.bean.share.Shop;

import com.cyroza.common.config.AppShare;
import com.cyroza.im.model.XMessage;
import com.mx.im.history.utils.IMJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建店铺分享消息
 */
public class ShopMsgHelper {

    /**
     * 创建店铺分享消息
     *
     * @param targetId 发送目标id
     * @param chatType 发送目标type
     * @param shop     店铺分享信息类
     * @return
     */
    public static XMessage createShopMsg(String targetId, int chatType, Shop shop) {
        if (shop == null) {
            throw new RuntimeException("shop can not be null");
        }
        XMessage xMessage = XMessage.createSendMessage(1);
        xMessage.setGroupId(targetId);
        xMessage.setGroupType(chatType);
        // The body takes the raw name and may be null, while shopName in the extra falls back to
        // an empty string.
        xMessage.setMsgBody(shop.getName());
        Map<String, Object> ext = new HashMap<>();
        ext.put("type", 21);
        ext.put("shareType", 12);
        ext.put("iconUrl", shop.getIcon() == null ? "" : shop.getIcon());
        ext.put("shopId", String.valueOf(shop.getId()));
        ext.put("shopName", shop.getName() == null ? "" : shop.getName());
        ext.put("imUserIcon", AppShare.get("GOMEUSERIMAGEURL", ""));
        ext.put("imNickName", AppGlobal.getGomeNickName());
        // Booleans are encoded as 1 or 0 so that the forward path can read them back by comparing
        // with 1.
        ext.put("straightDown",shop.isStraightDown()? 1:0 );
        ext.put("redPackage",shop.isRedPackage()? 1:0);
        xMessage.setSenderName(AppShare.get("GOMENICKNAME",""));
        xMessage.setExtra(IMJsonUtils.mapToJson(ext));
        xMessage.setGroupId(targetId);
        return xMessage;
    }

    /**
     * 创建转发类店铺分享消息
     * @param targetId 转发目标id
     * @param chatType 转发目标type
     * @param oldMessage 要转发的消息
     * @return
     */
    public static XMessage createShopForwardMsg(String targetId, int chatType, XMessage oldMessage) {
        if (oldMessage == null) {
            throw new RuntimeException("shop msg can not be null");

        }
        Shop shop = new Shop();
        Map<String,Object> map = IMJsonUtils.getMapFromJsonObjStr(oldMessage.getExtra());
        shop.setIcon(IMJsonUtils.getDataFromMap(map,"iconUrl",""));
        shop.setId(IMJsonUtils.getDataFromMap(map,"shopId",""));
        shop.setName(IMJsonUtils.getDataFromMap(map,"shopName",""));
        // A missing key defaults to 0, which reads as false; any stored value other than 1 also
        // reads as false.
        shop.setIsRedPackage(IMJsonUtils.getDataFromMap(map,"redPackage",0) == 1);
        shop.setIsStraightDown(IMJsonUtils.getDataFromMap(map,"straightDown",0) == 1);
        return createShopMsg(targetId, chatType, shop);
    }
}
