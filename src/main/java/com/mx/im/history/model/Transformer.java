/*
 * Converts chat messages into view beans for a message list, choosing the bean kind from the
 * message type and from fields in its JSON extra. One lazily created instance shares a static list
 * of converted message ids. transformList and transformWithLastMessageRemoveDuplicates use it to
 * skip messages they have already converted, until clearIds empties it. transformList walks
 * messages in order and passes each shown message's send time to the next, so a bean shows its
 * time when the gap is at least three minutes. transformTopicReplyList builds reply items
 * separately and starts an asynchronous user lookup that may set each item's expert flag after the
 * list is returned.
 */
package com.mx.im.history.model;

import android.text.TextUtils;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.app.MConfig;

import com.cyroza.fxbim.utils.FaceManager;
import com.cyroza.im.model.XMessage;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.IMModule;
import com.mx.im.history.model.db.User;
import com.mx.im.history.model.viewbean.AttachViewBean;
import com.mx.im.history.model.viewbean.BaseViewBean;
import com.mx.im.history.model.viewbean.CircleVisitCardViewBean;
import com.mx.im.history.model.viewbean.CoreShareViewBean;
import com.mx.im.history.model.viewbean.EmotionViewBean;
import com.mx.im.history.model.viewbean.ImageViewBean;
import com.mx.im.history.model.viewbean.JoinGroupViewBean;
import com.mx.im.history.model.viewbean.LocationViewBean;
import com.mx.im.history.model.viewbean.NotifyViewBean;
import com.mx.im.history.model.viewbean.OrderViewBean;
import com.mx.im.history.model.viewbean.PersonalVisitCardViewBean;
import com.mx.im.history.model.viewbean.SimpleShareViewBean;
import com.mx.im.history.model.viewbean.TextViewBean;
import com.mx.im.history.model.viewbean.TopicViewBean;
import com.mx.im.history.model.viewbean.VideoViewBean;
import com.mx.im.history.model.viewbean.VoiceViewBean;
import com.mx.im.history.utils.IMJsonUtils;
import com.mx.im.history.viewmodel.viewbean.TopicReplyItemViewBean;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:将会话转换成成ViewBean
 **/
public class Transformer {
    /**
     * Null until the first getInstance call creates it; every caller then shares this one object.
     */
    private static Transformer instance;
    /**
     * Static, so it is shared by every caller and kept across loads. Ids are added only after a
     * successful conversion. contains is a linear scan, and the list grows until clearIds is
     * called.
     */
    private static List<String> msgIds = new LinkedList<>();

    private Transformer() {
    }

    /**
     * Double-checked creation: the outer test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from creating two instances.
     */
    public static Transformer getInstance() {
        if (instance == null) {
            synchronized (Transformer.class) {
                if (instance == null) {
                    instance = new Transformer();
                }
            }
        }
        return instance;
    }

    /**
     * Without this, calling transformList again on messages it has already converted drops them
     * all as duplicates and returns an empty list.
     */
    public void clearIds() {
        msgIds.clear();
    }

    /**
     * lastTime is the send time of the message just before the first one in the list. Returns
     * null, not an empty list, for null or empty input, but returns an empty list when every
     * message is skipped. Example with lastTime 0 and sends at T, T+60000 and T+240000, where T is
     * at least 180000: first shows time (gap T), second hides it (60000), third shows it (gap
     * 180000 from the second).
     */
    public List<BaseViewBean> transformList(long lastTime, List<XMessage> messageList) {
        List<BaseViewBean> lists = null;

        if (messageList == null || messageList.size() == 0) {
            return null;
        }

        lists = new ArrayList<>();

        long lastSendTime = lastTime;
        for (XMessage message : messageList) {
            // A skipped duplicate leaves lastSendTime unchanged, so the next gap is measured from
            // the last converted message.
            if (msgIds.contains(message.getMsgId())) {
                continue;
            }

            // Messages with seqId 0 are neither converted nor recorded, so a later call can still
            // convert them once they carry a seqId.
            if (message.getMsgSeqId() != 0) { // seqId为0的消息不传递给UI显示
                BaseViewBean messageBean = transformWithLastMessage(lastSendTime, message);
                // When the conversion returns null (an unhandled type or a hidden notice), the id
                // is not recorded and the gap baseline stays on the previous shown message.
                if (messageBean != null) {
                    lists.add(messageBean);
                    msgIds.add(message.getMsgId());
                    message.getSendTime();
                    lastSendTime = message.getSendTime();
                }
            }
        }
        return lists;
    }

    /**
     * The baseline is 0, so the first message shows its time whenever its send time is at least
     * 180000.
     */
    public List<BaseViewBean> transformList(List<XMessage> lists) {
        return transformList(0, lists);
    }

    /**
     * 比较两个消息的时间差。
     * 当不小于3分钟时，返回true。
     *
     * @return 当不小于3分钟时，返回true
     */
    public boolean isCloseEnough(long previousSendTime, long sendTime) {
        long delta = previousSendTime - sendTime;
        if (delta < 0) {
            delta = -delta;
        }
        if (delta < 180000L) {
            return false;
        }
        return true;
    }


    /**
     * Returns null both for an id already seen and for a message that converts to nothing, so a
     * caller cannot tell these apart. The id is recorded only when a bean is produced.
     */
    public BaseViewBean transformWithLastMessageRemoveDuplicates(long previousSendTime, XMessage message) {
        if (!msgIds.contains(message.getMsgId())) {
            BaseViewBean viewBean = transformMessage(message);
            if (viewBean == null) {
                return null;
            }
            viewBean.setShowTime(isCloseEnough(previousSendTime, message.getSendTime()));
            msgIds.add(message.getMsgId());
            return viewBean;
        }
        return null;
    }

    /**
     * Neither checks nor records msgIds; transformList does that itself around this call.
     */
    public BaseViewBean transformWithLastMessage(long previousSendTime, XMessage message) {
        BaseViewBean viewBean = transformMessage(message);
        if (viewBean == null) {
            return null;
        }
        viewBean.setShowTime(isCloseEnough(previousSendTime, message.getSendTime()));
        return viewBean;
    }

    /**
     * The extra is parsed once here and parsed again inside most helpers. A "reminder" action is
     * checked before msgType, so a reminder of any msgType goes to a notice bean. Group type 2
     * picks the join-group bean.
     */
    public BaseViewBean transformMessage(XMessage message) {

        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String action = IMJsonUtils.getDataFromMap(map, "action", "");
        if ("reminder".equals(action) && message.getGroupType() == 2) {
            //通知  圈主
            return transformJoinGroup(message);
        } else if ("reminder".equals(action)) {
            //通知
            return transformFriendNotify(message);
        }

        // type and extType stay -1 when the map is null or the key is absent. extType is read as a
        // string and parsed, so a non-numeric value also leaves -1.
        if (message.getMsgType() == 1) {
            int type = -1;
            int extType = -1;
            if (map != null) {
                type = IMJsonUtils.getDataFromMap(map, "type", -1);
                try {
                    extType = Integer.parseInt(IMJsonUtils.getDataFromMap(map, "extType", "-1"));
                } catch (NumberFormatException e) {
                }
            }
            // A type not listed below breaks out of the switch and reaches the final null, so that
            // message is not shown.
            switch (type) {

                case -1:
                    if (extType == 1) {
                        //圈子群通知  群主  或者是  新人加群成功
                        return transformJoinGroup(message);

                    } else {
                        return transformTextMessage(message);
                    }

                case 21: //简单分享的内容
                    //各种分享如果是老的店铺类型的分享则按普通店铺分享显示
                    int shareType = IMJsonUtils.getDataFromMap(map, "shareType", 15);
                    if (shareType == 15) {
                        return transformSimpleShareMessage(message, BaseViewBean.ShareType.advertisement);
                    } else if (shareType == 14) {
                        return transformSimpleShareMessage(message, BaseViewBean.ShareType.getCouponCentre);
                    } else if (shareType == 13) {
                        return transformSimpleShareMessage(message, BaseViewBean.ShareType.coupon);
                    } else if (shareType == 21) {
                        return transformSimpleShareMessage(message, BaseViewBean.ShareType.activity);
                    } else if (shareType == 11) {
                        return transformCoreShareMessage(message, BaseViewBean.ShareType.product);
                    } else {
                        return transformCoreShareMessage(message, BaseViewBean.ShareType.shop);
                    }

                case 22:    //名片分享
                    // shareType is used first, and extType is the fallback. When both are absent
                    // the value is 1, which gives a personal card. Any value other than 1 or 2,
                    // for example 3, gives an order card.
                    int type1 = IMJsonUtils.getDataFromMap(map, "shareType", -1);
                    if (type1 == -1) {
                        type1 = IMJsonUtils.getDataFromMap(map, "extType", 1);
                    }
                    if (type1 == 1) { //个人名片分享
                        return transformPersonalVisitCardMessage(message);
                    } else if (type1 == 2) {//圈子名片分享
                        return transformGroupVisitCardMessage(message);
                    } else {//默认订单
                        return transformOrderMessage(message);
                    }

                case 25: //话题
                    return transformTopicMessage(message);

                case 24://表情
                    return transformEmotionMessage(message);

                case 26://订单
                    return transformOrderMessage(message);
                default:
                    break;

            }


        } else if (message.getMsgType() == 4) {//录视频
            return transformVideoMessage(message);


        } else if (message.getMsgType() == 3) {//图片分享
            return transformImageMessage(message);

        } else if (message.getMsgType() == 2) {//语音
            return transformVoiceMessage(message);

        } else if (message.getMsgType() == 5) {//地图
            return transformLocationMessage(message);

        } else if (message.getMsgType() == 6) {//附件
            return transformAttachMessage(message);
        }

        return null;
    }

    /**
     * 通知
     *
     * @param message
     * @return
     */
    private BaseViewBean transformFriendNotify(XMessage message) {
        BaseViewBean viewBean;
        if (!message.isSelf()) {
            viewBean = transformTextMessage(message);
        } else {
            //需要找到跳转到聊天页面的相关数据
            NotifyViewBean notifyViewBean = new NotifyViewBean(message);
            viewBean = notifyViewBean;
            try {
                JSONObject jo = new JSONObject(message.getExtra());
                String toUserId = jo.getString("toUserId");
                String fromUserId = jo.getString("fromUserId");
                if (GomeUser.user().getUserId().equals(toUserId)) {
                    //我是接收方
                    notifyViewBean.setChatterId(Long.parseLong(fromUserId));
                    return null;
                }
                //我是发送方
                notifyViewBean.setChatterId(Long.parseLong(toUserId));
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return viewBean;
    }

    /**
     * 附件
     *
     * @param message
     * @return
     */
    private BaseViewBean transformAttachMessage(XMessage message) {
        // Reads nothing here; the bean is built from the message alone.
        AttachViewBean attachViewBean = new AttachViewBean(message);
        return attachViewBean;
    }

    //地图
    private LocationViewBean transformLocationMessage(XMessage message) {
        double lat = message.getAttachLatitude(); //纬度
        double lon = message.getAttachLongitude(); //经度
        String address = message.getAttachContent();
        String localImgUrl = "";
        if (message.isSelf() && !TextUtils.isEmpty(message.getOriginalPath())) {
            localImgUrl = "file://" + IMSDKManager.getInstance().getLocalImagePath(message, 1);
        } else {
            localImgUrl = IMSDKManager.getInstance().getServerImagePath(message, 1);
            if (!localImgUrl.contains(".png") && !localImgUrl.contains(".jpg")) {
                localImgUrl = localImgUrl + message.getAttachName();
            }
        }

        LocationViewBean locationViewBean = new LocationViewBean(message);
        locationViewBean.setImgUrl(localImgUrl);
        locationViewBean.setAddress(address);
        locationViewBean.setLatitude(lat);
        locationViewBean.setLongitude(lon);
        return locationViewBean;
    }


    //语音
    private VoiceViewBean transformVoiceMessage(XMessage message) {
        // The local voice path comes from the SDK whatever the sender. Play time and read state
        // are copied straight from the message.
        VoiceViewBean voiceViewBean = new VoiceViewBean(message);
        String localUrl = IMSDKManager.getInstance().getLocalVoicePath(message);
        voiceViewBean.setLocalUrl(localUrl);
        voiceViewBean.setPlayTime(message.getAttachPlayTime());
        voiceViewBean.setRead(message.getAttachIsRead());
        return voiceViewBean;
    }


    //图片
    private ImageViewBean transformImageMessage(XMessage message) {
        String localUrl = "";
        String thumbnailUrl = "";
        String remoteUrl = "";
        String originalUrl = "";

        if (!message.isSelf()) { //别人
            remoteUrl = IMSDKManager.getInstance().getServerImagePath(message, 3).replace(".jpg.jpg", ".jpg");
            originalUrl = IMSDKManager.getInstance().getServerImagePath(message, 1).replace(".jpg.jpg", ".jpg");

        } else { //自己
            if (!TextUtils.isEmpty(message.getOriginalPath())) {
                localUrl = "file://" + message.getOriginalPath(); //本地路径
                thumbnailUrl = IMSDKManager.getInstance().getLocalImagePath(message, 1); //会话中外显的缩略图
                if (!isFileExists(message.getOriginalPath())) {
                    localUrl = IMSDKManager.getInstance().getLocalImagePath(message, 1);
                    boolean isFile = isFileExists(localUrl);
                    if (!isFile) {
                        localUrl = IMSDKManager.getInstance().getServerImagePath(message, 1).replace(".jpg.jpg", ".jpg");
                        thumbnailUrl = IMSDKManager.getInstance().getServerImagePath(message, 1).replace(".jpg.jpg", ".jpg");
                    }
                }
            } else {
                // With no local original, server paths are used. The attachment name is appended
                // only when the attachment url is empty.
                if (!TextUtils.isEmpty(message.getAttachUrl())) {
                    localUrl = IMSDKManager.getInstance().getServerImagePath(message, 1);
                    thumbnailUrl = IMSDKManager.getInstance().getServerImagePath(message, 2);
                } else {
                    localUrl = IMSDKManager.getInstance().getServerImagePath(message, 1) + message.getAttachName();
                    thumbnailUrl = IMSDKManager.getInstance().getServerImagePath(message, 2) + message.getAttachName();
                }
            }

        }

        ImageViewBean imageViewBean = new ImageViewBean(message);
        imageViewBean.setOriginal(message.isAttachOrigiImg());
        imageViewBean.setLocalUrl(localUrl);
        imageViewBean.setRemoteUrl(remoteUrl);
        imageViewBean.setThumbnail(thumbnailUrl);
        imageViewBean.setSize(message.getAttachSize());
        imageViewBean.setOriginalUrl(originalUrl);
        return imageViewBean;
    }


    //录视频分享
    private VideoViewBean transformVideoMessage(XMessage message) {
        VideoViewBean videoViewBean = new VideoViewBean(message);
        videoViewBean.setPlayTime(message.getAttachPlayTime());
        String localUrl = IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 2);
        String imgurl = "";
        if (message.isSelf() && !TextUtils.isEmpty(message.getOriginalPath())) {
            imgurl = "file://" + IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 1);
            if (!new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 1)).exists()) {
                imgurl = IMSDKManager.getInstance().getServerVideoAndPicPath(message, 1);
            }
        } else {
            imgurl = IMSDKManager.getInstance().getServerVideoAndPicPath(message, 1);
        }
        videoViewBean.setLocalUrl(localUrl);
        videoViewBean.setImgUrl(imgurl);

        return videoViewBean;
    }

    //订单
    private OrderViewBean transformOrderMessage(XMessage message) {
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String orderId = IMJsonUtils.getDataFromMap(map, "extId", "");
        String type = IMJsonUtils.getDataFromMap(map, "extType", "");
        String imgUrl = IMJsonUtils.getDataFromMap(map, "extUrl", "");
        String orderTime = IMJsonUtils.getDataFromMap(map, "extTime", "");
        String amount = IMJsonUtils.getDataFromMap(map, "amount", "");
        String mergerId = IMJsonUtils.getDataFromMap(map, "mergerId", "");

        if (TextUtils.isEmpty(type)) {
            type = String.valueOf(IMJsonUtils.getDataFromMap(map, "extType", 1));
        }

        if ("1.0".equals(type)) {
            type = "1";
        } else if ("2.0".equals(type)) {
            type = "2";
        } else if ("3.0".equals(type)) {
            type = "3";
        } else if ("4.0".equals(type)) {
            type = "4";
        }
        OrderViewBean orderViewBean = new OrderViewBean(message);
        orderViewBean.setType(type);
        orderViewBean.setOrderId(orderId);
        orderViewBean.setAmount(amount);
        orderViewBean.setOrderTime(orderTime);
        orderViewBean.setImgUrl(imgUrl);
        return orderViewBean;
    }

    //圈子名片
    private CircleVisitCardViewBean transformGroupVisitCardMessage(XMessage message) {
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String groupId = IMJsonUtils.getDataFromMap(map, "infoID", "");
        String pic = IMJsonUtils.getDataFromMap(map, "iconUrl", "");
        String groupName = message.getMsgBody();

        CircleVisitCardViewBean circleVisitCardViewBean = new CircleVisitCardViewBean(message);
        circleVisitCardViewBean.setVisitCardId(groupId);
        circleVisitCardViewBean.setIconUrl(pic);
        circleVisitCardViewBean.setGroupName(groupName);
        return circleVisitCardViewBean;
    }

    //个人名片分享
    private PersonalVisitCardViewBean transformPersonalVisitCardMessage(XMessage message) {
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String shopId = IMJsonUtils.getDataFromMap(map, "infoID", "");
        String pic = IMJsonUtils.getDataFromMap(map, "iconUrl", "");
        if (shopId.startsWith("b_")) { //b_
            shopId = shopId.substring(2, shopId.length());
        } else if (shopId.startsWith("b")) { //b
            shopId = shopId.substring(1, shopId.length());
        }
        long userId = 0;
        try {
            userId = Long.parseLong(shopId);
        } catch (NumberFormatException e) {
        }
        PersonalVisitCardViewBean personalVisitCardViewBean = new PersonalVisitCardViewBean(message);
        personalVisitCardViewBean.setPicUrl(pic);
        personalVisitCardViewBean.setUserId(userId); //用户id
        personalVisitCardViewBean.setName(message.getMsgBody());
        return personalVisitCardViewBean;
    }

    //商品 店铺分享
    private CoreShareViewBean transformCoreShareMessage(XMessage message, BaseViewBean.ShareType type) {
        String content = message.getMsgBody();
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String shopIdtemp = IMJsonUtils.getDataFromMap(map, "shopId", "");
        String picUrl = IMJsonUtils.getDataFromMap(map, "iconUrl", "");
        long shopId = 0;
        try {
            shopId = (long) Double.parseDouble(shopIdtemp);
        } catch (NumberFormatException e) {
        }
        CoreShareViewBean viewBean;
        if (type == BaseViewBean.ShareType.product) {
            // The bean's price comes from "proPrice" and its rebate price from "price". productId
            // uses Long.parseLong, so a value like "123.0" fails and leaves 0.
            String productKey = IMJsonUtils.getDataFromMap(map, "proId", "");
            String kid = IMJsonUtils.getDataFromMap(map, "kid", "");
            String tempRebatePrice = IMJsonUtils.getDataFromMap(map, "price", "");
            String tempPrice = IMJsonUtils.getDataFromMap(map, "proPrice", "");

            double price = 0;
            try {
                price = Double.parseDouble(tempPrice);
            } catch (NumberFormatException e) {
            }

            long productId = 0;
            double rebatePrice = 0;
            // Each value is parsed on its own; one that fails to parse stays 0 and leaves the
            // other as it is.
            try {
                productId = Long.parseLong(productKey);
            } catch (NumberFormatException e) {
            }
            try {
                rebatePrice = Double.parseDouble(tempRebatePrice);
            } catch (NumberFormatException e) {
            }

            viewBean = new CoreShareViewBean(message);
            viewBean.setShopId(shopId);
            viewBean.setPicUrl(picUrl);
            viewBean.setProductId(productId);
            viewBean.setKid(kid);
            viewBean.setPrice(price);
            viewBean.setRebatePrice(rebatePrice);
            viewBean.setTitle("商品");
            viewBean.setCotent(content);
            viewBean.setShareType(BaseViewBean.ShareType.product);

        } else {
            /**
             * 普通店铺卡片：
             * straightDown，redPackage.
             * 0表示没有红包、没有直降；1表示有
             */
            int hasHongbao = IMJsonUtils.getDataFromMap(map, "redPackage", 0);
            boolean isHongbao = (hasHongbao == 1);
            int hasZhijiang = IMJsonUtils.getDataFromMap(map, "straightDown", 0);
            boolean isZhijiang = (hasZhijiang == 1);
            viewBean = new CoreShareViewBean(message);
            viewBean.setShopId(shopId);
            viewBean.setPicUrl(picUrl);
            viewBean.setRedPackage(isHongbao);
            viewBean.setStraightDown(isZhijiang);
            viewBean.setTitle("店铺");
            viewBean.setCotent(content);
            viewBean.setShareType(BaseViewBean.ShareType.shop);
        }
        return viewBean;
    }

    //简单分享 （广告 券 活动）
    private SimpleShareViewBean transformSimpleShareMessage(XMessage message, BaseViewBean.ShareType type) {

        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String title = IMJsonUtils.getDataFromMap(map, "title", "");
        String subTitle = IMJsonUtils.getDataFromMap(map, "subTitle", "");
        String picUrl = IMJsonUtils.getDataFromMap(map, "iconUrl", "");
        String infoId = IMJsonUtils.getDataFromMap(map, "infoID", "");
        String shareUrl = IMJsonUtils.getDataFromMap(map, "shareUrl", "");
        String content = IMJsonUtils.getDataFromMap(map, "content", "");
        String tempShopId = IMJsonUtils.getDataFromMap(map, "infoID", "");
        long shopId = 0;
        try {
            shopId = Long.parseLong(tempShopId);
        } catch (NumberFormatException e) {

        }

        SimpleShareViewBean simpleShareViewBean = new SimpleShareViewBean(message);
        simpleShareViewBean.setShareType(type);
        simpleShareViewBean.setTitle(title);
        simpleShareViewBean.setSubTitle(subTitle);
        simpleShareViewBean.setContent(content);
        simpleShareViewBean.setPicUrl(picUrl);
        simpleShareViewBean.setTarget(infoId);
        simpleShareViewBean.setShareUrl(shareUrl);
        simpleShareViewBean.setShopId(shopId);
        return simpleShareViewBean;

    }

    //话题
    private TopicViewBean transformTopicMessage(XMessage message) {
        String imgPath = null;
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String topicKey = IMJsonUtils.getDataFromMap(map, "topicId", "");
        String topicPic = IMJsonUtils.getDataFromMap(map, "topicPic", "");
        String[] topicPics;
        if (topicPic != null && !TextUtils.isEmpty(topicPic)) {
            topicPics = topicPic.split(",");
        } else {
            topicPics = new String[]{};
        }
        String topicName = IMJsonUtils.getDataFromMap(map, "topicdName", "");
        String topicContent = message.getMsgBody();

        // "topicdName" is tried first, then "backTopicName". A literal "null" string in the name
        // or the body becomes a real null.
        if (TextUtils.isEmpty(topicName)) {
            topicName = IMJsonUtils.getDataFromMap(map, "backTopicName", "");
        }
        if ("null".equals(topicContent)) {
            topicContent = null;
        }
        if ("null".equals(topicName)) {
            topicName = null;
        }

        if (topicPics.length > 0) {
            imgPath = topicPics[0];
        }
        TopicViewBean topicViewBean = new TopicViewBean(message);
        topicViewBean.setPicUrl(imgPath);
        topicViewBean.setTitle("话题");
        topicViewBean.setTopicId(topicKey);
        topicViewBean.setTopicContent(topicContent);
        topicViewBean.setTopicName(topicName);
        return topicViewBean;
    }


    //emoji
    private EmotionViewBean transformEmotionMessage(XMessage message) {
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        String emotionStr = IMJsonUtils.getDataFromMap(map, "iconUrl", "");
        String emotionName = emotionStr.substring(0, emotionStr.indexOf("/") + 1);
        String url = MConfig.instance().getBSHost() + "resource/img/expressionimg/" + emotionName + emotionStr;
        String emotion = emotionStr.replace("package", "");
        int slashIndex = emotion.indexOf("/");
        if (slashIndex < 0) {
            return null;
        }
        int pkgid;
        try {
            pkgid = Integer.parseInt(emotion.substring(0, slashIndex));
        } catch (NumberFormatException e) {
            return null;
        }
        String shopId = FaceManager.getInstance().getSomeOneFacePath(String.valueOf(pkgid), emotion);
        String localUrl = "file://" + shopId;
        EmotionViewBean emotionViewBean = new EmotionViewBean(message);
        emotionViewBean.setLocalUrl(localUrl);
        emotionViewBean.setRemoteUrl(url);
        return emotionViewBean;
    }


    //文本
    private TextViewBean transformTextMessage(XMessage message) {
        TextViewBean textViewBean = new TextViewBean(message);
        return textViewBean;
    }

    //圈子创建群
    private JoinGroupViewBean transformJoinGroup(XMessage message) {
        Map map = IMJsonUtils.getMapFromJsonObjStr(message.getExtra());
        final String content = message.getMsgBody();
        int extType = -1;
        try {
            extType = Integer.parseInt(IMJsonUtils.getDataFromMap(map, "extType", "-1"));
        } catch (NumberFormatException e) {
        }
        String groupName = IMJsonUtils.getDataFromMap(map, "extName", "");
        String userImId = IMJsonUtils.getDataFromMap(map, "userImId", "");
        if (TextUtils.isEmpty(userImId)) {
            userImId = IMJsonUtils.getDataFromMap(map, "extId", "");
        }
        if (TextUtils.isEmpty(groupName)) {

            groupName = IMJsonUtils.getDataFromMap(map, "username", "");
        }
        //加入群里需要跳转的IMid
        if (userImId.startsWith("b_")) { //b_
            userImId = userImId.substring(2, userImId.length());
        } else if (userImId.startsWith("b")) { //b
            userImId = userImId.substring(1, userImId.length());
        }

        if (TextUtils.isEmpty(userImId)) {
            return null;
        } else {
            long userId = 0;
            try {
                userId = Long.parseLong(userImId);
            } catch (NumberFormatException e) {

            }
            JoinGroupViewBean joinGroupViewBean = new JoinGroupViewBean(message);
            joinGroupViewBean.setContent(content);
            joinGroupViewBean.setName(groupName);
            joinGroupViewBean.setUserId(userId);
            return joinGroupViewBean;
        }
    }

    private boolean isFileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns null for null or empty input. It does not consult or update msgIds, so every message
     * yields one item. When a required key is missing or userId is not numeric, the error is
     * logged and the partly filled item is still added.
     */
    public List<TopicReplyItemViewBean> transformTopicReplyList(List<XMessage> lists) {
        List<TopicReplyItemViewBean> data = null;

        if (lists == null || lists.size() == 0) {
            return null;
        }

        data = new ArrayList<>();
        for (XMessage message : lists) {
            final TopicReplyItemViewBean viewBean = new TopicReplyItemViewBean();
            String content = message.getExtra().toString();
            try {
                JSONObject jsonObject = new JSONObject(content);
                // The picture is set only when userIcon is non-empty, so an empty icon leaves the
                // bean's own default.
                if (!jsonObject.getString("userIcon").isEmpty()) {
                    viewBean.setPicUrl(jsonObject.getString("userIcon"));
                }
                viewBean.setGroupId(message.getGroupId());
                viewBean.setBackTopicId(jsonObject.getString("backTopicId"));
                viewBean.setBackId(jsonObject.getString("backId"));
                viewBean.setUserImId(jsonObject.getString("userImId"));
                viewBean.setMsgSeqId(message.getMsgSeqId());
                viewBean.setTime(message.getSendTime());
                viewBean.setUserName(jsonObject.getString("userName"));
                viewBean.setFromGroup("来自圈子：" + jsonObject.getString("groupName"));
                viewBean.setExpert(false);//默认false，根据userid是否有请求到的数据决定是否显示视图

                String text = "";
                // A missing backMsg, or the literal string "null", leaves the text empty.
                if (jsonObject.has("backMsg")) {
                    if (!jsonObject.getString("backMsg").equals("null")) {
                        text = jsonObject.getString("backMsg");
                    }
                }

                // For replies to a topic, "[图片]" is prepended once per comma-separated backPic
                // entry, and then the backType tag is prepended in front of those. Example:
                // backPic "a,b", backType "1" and backMsg "hi" give "[商品][图片][图片]hi".
                if (jsonObject.getString("extType").equals("1")) {
                    viewBean.setType(1);
                    viewBean.setHint("回复的话题：");
                    viewBean.setBeReplyContent(jsonObject.getString("backTopicName"));
                    if (!jsonObject.getString("backPic").isEmpty() && !jsonObject.getString("backPic").equals("null")) {
                        for (int j = 0; j < jsonObject.getString("backPic").split(",").length; j++) {
                            text = "[图片]" + text;
                        }
                    }
                    if (jsonObject.getString("backType").equals("1")) {
                        text = "[商品]" + text;
                    } else if (jsonObject.getString("backType").equals("2")) {
                        text = "[店铺]" + text;
                    }

                } else if (jsonObject.getString("extType").equals("2")) {
                    viewBean.setTopReplyId(jsonObject.getString("topReplyId"));
                    viewBean.setType(2);
                    viewBean.setHint("回复的评论：");
                    viewBean.setBeReplyContent(jsonObject.getString("beReplyMsg"));
                }

                // The content is set before the userId parse, so a parse failure below still
                // leaves the text in place.
                viewBean.setContent(text);

                //查询该消息的回复内容是否是达人发的，如果是就在视图上加标志
                Long userId= Long.parseLong(jsonObject.getString("userId"));
                // The callback may run after this method has returned and then changes the
                // already-returned item in place. onFailure leaves the expert flag false.
                IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).loadUser(userId, new SubscriberResult<User>() {
                    @Override
                    public void onSuccess(User user) {
                        if (user.isExpert()){
                            viewBean.setExpert(true);
                        }else {
                            viewBean.setExpert(false);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        viewBean.setExpert(false);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });


            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            data.add(viewBean);

        }
        return data;
    }
}
