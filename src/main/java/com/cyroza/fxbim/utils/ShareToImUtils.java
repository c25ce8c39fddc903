/*
 * Turns a share request carried in an Intent into instant messages or a group topic post.
 * shareToUsers reads the "action" extra and hands the Intent to one private builder per content
 * kind. Each builder reads that kind's extras, resolves the recipient list, builds one content
 * bean, and starts a worker thread. That thread makes one XMessage per recipient and passes it to
 * IMSDKManager.sendMsgList with its 1-based position and the total count. shareToStartTopic
 * instead builds a two-component post bean, sends it through TopicService1, and reports the result
 * on the same callback type.
 */
package com.cyroza.fxbim.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.share.Activities;
import cn.com.cyroza.meixin.bean.share.Advertisement;
import cn.com.cyroza.meixin.bean.share.CouponCentre;
import cn.com.cyroza.meixin.bean.share.Product;
import cn.com.cyroza.meixin.bean.share.RedPacket;
import cn.com.cyroza.meixin.bean.share.Shop;
import cn.com.cyroza.meixin.bean.share.Topic;
import cn.com.cyroza.meixin.bean.share.VisitCard;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.im.model.XMessage;
import com.cyroza.share.utils.ShareParamUtils;
import com.mx.im.history.helper.ActMsgHelper;
import com.mx.im.history.helper.AdvMsgHelper;
import com.mx.im.history.helper.CouponCentreMsgHelper;
import com.mx.im.history.helper.ProductMsgHelper;
import com.mx.im.history.helper.RedPacketMsgHelper;
import com.mx.im.history.helper.ShopMsgHelper;
import com.mx.im.history.helper.TopicMsgHelper;
import com.mx.im.history.helper.VisitCardMsgHelper;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean.StartTopicBaseEntity;
import com.mx.elnedex.legacy.model.bean.StartTopicProductBean;
import com.mx.elnedex.legacy.model.bean.StartTopicSendBean;
import com.mx.elnedex.legacy.model.bean.StartTopicShopBean;
import com.mx.elnedex.legacy.model.bean1.StartTopicNewResponse;
import com.obdelin.imlibrary.IMSDKManager;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only static methods, so all input comes from the Intent and Context passed to
 * each call.
 */
public class ShareToImUtils {
    /**
     * 分享到联系人
     *
     * @param context
     * @param intent
     */
    public static void shareToUsers(Context context, Intent intent,
                                    final IMSDKManager.SendMsgListCallback emCallBack) {
        // A missing "action" extra yields -1, which takes the explicit error case below. A value
        // matched by no case sends nothing and never invokes emCallBack.
        final int action = intent.getIntExtra("action", -1);
        switch (action) {
            case 72:
                shareProductToUsers(intent, emCallBack, context);
                break;
            case 74:
                shareTopicToUsers(intent, emCallBack, context);
                break;
            case 70:
                shareShopToUsers(intent, emCallBack, context);
                break;
            case 71:
                shareRedPacketToUsers(intent, emCallBack, context);
                break;
            case 75:
                shareCenterToUsers(intent, emCallBack, context);
                break;
            case 77:
                shareActToUsers(intent, emCallBack, context);
                break;
            case 73:
                shareGroupToUsers(intent, emCallBack, context);
                break;
            case 78:
                sharePersonVisitCard(intent, emCallBack, context);
                break;
            case 76:
                shareAdvToUsers(intent, emCallBack, context);
                break;
            // Only this case reports failure from the dispatcher; every other listed code
            // delegates, and the builder then owns all callbacks.
            case -1:
                emCallBack.onError("分享失败");
                break;
        }
    }

    /**
     * Sends a personal visit card built from the userId, userName and userIcon extras to each
     * recipient.
     */
    private static void sharePersonVisitCard(Intent data,
                                             final IMSDKManager.SendMsgListCallback emCallBack, final Context context) {
        // chatType defaults to 1 when absent and is passed unchanged into every message; each
        // builder in this class uses the same default.
        final int chatType = data.getIntExtra("chatType", 1);
        final long id = data.getLongExtra("userId", 0);
        String name = data.getStringExtra("userName");
        String icon = data.getStringExtra("userIcon");
        ArrayList<String> toChatUserNameList = null;
        // The extra is Serializable, so the cast to ArrayList throws ClassCastException when it
        // holds some other type; catching it leaves the list null, and the single-recipient
        // fallback below takes over.
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        // With no list, the single "toChatUserName" extra becomes a one-element list. If that
        // extra is also absent, the list holds one null element and so is not empty.
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        // Only an empty list supplied through "toChatUserNameList" reaches this branch. The send
        // loop below then runs zero times, so this error is the only callback for that input.
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }
        // The card id is the decimal form of the long, e.g. 12345 becomes "12345"; a missing
        // "userId" gives "0".
        final VisitCard personVisitCard = new VisitCard();
        personVisitCard.setId(String.valueOf(id));
        personVisitCard.setName(name);
        personVisitCard.setIcon(icon);
        // The anonymous Thread can only capture a final local, and toChatUserNameList is
        // reassigned above, so it is copied into this final reference.
        final ArrayList<String> userIds = toChatUserNameList;
        // The method returns before any message is sent. Results reach the caller only through
        // emCallBack, from code running after this worker thread starts.
        new Thread() {
            @Override
            public void run() {
                // Each send carries its position and the total, e.g. three recipients give (1,3),
                // (2,3), (3,3), so the callback can tell when the last message was handed over.
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = VisitCardMsgHelper
                            .createVisitCardMsg(
                                    ChatActivity.VisitCardType.PERSONAL,
                                    userIds.get(i), personVisitCard, chatType);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    // Pauses 100 ms after every send, including the last, so three recipients keep
                    // the thread alive for about 300 ms. An interrupt is swallowed and the loop
                    // goes on.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 分享优惠活动到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareActToUsers(Intent data,
                                        final IMSDKManager.SendMsgListCallback emCallBack,
                                        final Context context) {
        // Reads the activity extras. Only shareAppUrl decides which link goes into the fourth
        // constructor slot below.
        final int chatType = data.getIntExtra("chatType", 1);
        String title = data.getStringExtra("title");
        String imageUrl = data.getStringExtra("imageUrl");
        String target = data.getStringExtra("targetUrl");
        String shareUrl = data.getStringExtra("shareAppUrl");
        String summary = data.getStringExtra("summary");

        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }

        final Activities act;
        // A non-empty "shareAppUrl" fills the fourth constructor argument. A null or empty one
        // puts targetUrl there instead, so targetUrl then appears twice. The last argument is
        // targetUrl either way.
        if (!TextUtils.isEmpty(shareUrl)) {
            act = new Activities(title, summary, imageUrl, shareUrl, null,
                    target);
        } else {
            act = new Activities(title, summary, imageUrl, target, null, target);
        }
        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = ActMsgHelper.createActMsg(
                            userIds.get(i), chatType, act);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 分享店铺到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareShopToUsers(Intent data,
                                         final IMSDKManager.SendMsgListCallback emCallBack,
                                         final Context context) {
        // A missing "shopId" defaults to -1 and becomes the string "-1" in the Shop bean.
        final int chatType = data.getIntExtra("chatType", 1);
        String shopName = data.getStringExtra("shopName");
        long shopId = data.getLongExtra("shopId", -1l);
        data.getStringExtra("targetUrl");
        String shopLogo = data.getStringExtra("shopLogo");

        // The "straightDown" and "redPackage" flags default to false and are stored on the Shop as
        // given.
        boolean isImmediatelyBuy = data.getBooleanExtra("straightDown", false);
        boolean isRedPackage = data.getBooleanExtra("redPackage", false);

        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }
        final Shop shop = new Shop(shopName, String.valueOf(shopId),
                shopLogo, isImmediatelyBuy, isRedPackage);

        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = ShopMsgHelper.createShopMsg(
                            userIds.get(i), chatType, shop);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 分享红包到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareRedPacketToUsers(Intent data,
                                              final IMSDKManager.SendMsgListCallback emCallBack,
                                              final Context context) {

        // Builds a red-packet message whose title, subtitle and right text depend on whether the
        // shop id is zero.
        final int chatType = data.getIntExtra("chatType", 1);
        String shopName = data.getStringExtra("shopName");
        String shopIdStr = data.getStringExtra("shopId");
        long shopId;
        try {
            // The id may arrive as a string or as a long. Long.parseLong throws
            // NumberFormatException for null or non-numeric text, which falls back to the long
            // extra. Examples: string "0" gives 0; a long 88 gives a null string, so the fallback
            // yields 88; neither present gives -1.
            shopId = Long.parseLong(shopIdStr);
        } catch (NumberFormatException e) {
            shopId = data.getLongExtra("shopId", -1l);
        }
        String shopLogo = data.getStringExtra("shopLogo");
        String title;
        String subtitle = "";
        String rightText;
        // Holds the same decimal text as the id argument given to RedPacket below.
        String logoStr = String.valueOf(shopId);
        // Only an id of exactly 0 selects the first pair of string resources with an empty right
        // text. Every other id, including the -1 fallback, takes the shop branch.
        if (shopId == 0) { // gome red package
            title = context.getResources().getString(R.string.gome_red_package);
            subtitle = context.getResources().getString(
                    R.string.gome_red_package_subtitle);
            rightText = "";
        } else { // shop red package
            // The shop name becomes the subtitle here, so a null name is replaced with an empty
            // string.
            if (shopName == null) {
                shopName = "";
            }
            // Title and right text come from string resources, so the Context must be able to
            // resolve them; this is one of the few builders that uses its Context.
            title = context.getResources().getString(R.string.shop_red_package);
            subtitle = shopName;
            rightText = context.getResources().getString(
                    R.string.shop_red_package_subtitle);
        }
        ArrayList<String> toChatUserNameList = null;

        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }
        // The shop id is passed twice in string form, once as the id and once as logoStr,
        // alongside shopLogo from the extras.
        final RedPacket redPacket = new RedPacket(title, subtitle, shopLogo,
                String.valueOf(shopId), rightText, logoStr);

        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = RedPacketMsgHelper.createRedPacketMsg(
                            userIds.get(i), chatType, redPacket);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();

    }

    /**
     * 分享商品到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareProductToUsers(Intent data,
                                            final IMSDKManager.SendMsgListCallback emCallBack,
                                            final Context context) {
        // Missing id extras default to -1 and missing prices to 0. The Product constructor
        // receives the numeric values directly, not strings.
        final int chatType = data.getIntExtra("chatType", 1);
        String prodName = data.getStringExtra("prodName");
        long shopId = data.getLongExtra("shopId", -1l);
        long prodId = data.getLongExtra("prodId", -1l);
        double prodPrice = data.getDoubleExtra("prodPrice", 0);
        data.getStringExtra("targetUrl");
        String kid = data.getStringExtra("kid");
        String prodLogo = data.getStringExtra("prodLogo");
        // "buyRebatePrice" is read as a double and defaults to 0 when absent.
        double buyRebatePrice = data.getDoubleExtra("buyRebatePrice", 0);

        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }

        final Product product = new Product(prodName, shopId, prodId,
                prodPrice, prodLogo, buyRebatePrice, kid);

        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = ProductMsgHelper.createProductMsg(
                            userIds.get(i), chatType, product);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 分享群名片到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareGroupToUsers(Intent data,
                                          final IMSDKManager.SendMsgListCallback emCallBack,
                                          final Context context) {
        // Reads the group card fields. Unlike the personal card, the id here is already a string
        // extra and may be null.
        final int chatType = data.getIntExtra("chatType", 1);
        String infoID = data.getStringExtra("infoID");
        String name = data.getStringExtra("groupName");
        String icon = data.getStringExtra("iconUrl");
        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }
        // Uses the four-argument VisitCard constructor with a null last value, and the loop tags
        // each message with the GROUP card type instead of PERSONAL.
        final VisitCard groupVisitCard = new VisitCard(infoID, icon, name, null);
        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = VisitCardMsgHelper
                            .createVisitCardMsg(
                                    ChatActivity.VisitCardType.GROUP,
                                    userIds.get(i), groupVisitCard, chatType);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 分享话题到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareTopicToUsers(Intent data,
                                          final IMSDKManager.SendMsgListCallback emCallBack,
                                          final Context context) {
        // topicType defaults to -1 when absent and is handed to the Topic bean as is.
        final int chatType = data.getIntExtra("chatType", 1);
        final int topicType = data.getIntExtra("topicType", -1);
        // Each string extra is read once for the null test and again for the value. Null becomes
        // an empty string, so Topic never receives null for these ten fields.
        final String topicId = (data.getStringExtra("topicId") == null) ? ""
                : data.getStringExtra("topicId");
        final String topicdName = (data.getStringExtra("topicdName") == null) ? ""
                : data.getStringExtra("topicdName");
        final String topicContent = (data.getStringExtra("topicContent") == null) ? ""
                : data.getStringExtra("topicContent");
        final String topicPic = (data.getStringExtra("topicPic") == null) ? ""
                : data.getStringExtra("topicPic");
        final String itemPic = (data.getStringExtra("itemPic") == null) ? ""
                : data.getStringExtra("itemPic");
        final String itemName = (data.getStringExtra("itemName") == null) ? ""
                : data.getStringExtra("itemName");
        final String itemPrice = (data.getStringExtra("itemPrice") == null) ? ""
                : data.getStringExtra("itemPrice");
        final String price = (data.getStringExtra("price") == null) ? ""
                : data.getStringExtra("price");
        final String shopPic = (data.getStringExtra("shopPic") == null) ? ""
                : data.getStringExtra("shopPic");
        final String shopName = (data.getStringExtra("shopName") == null) ? ""
                : data.getStringExtra("shopName");
        // These two flags default to false, as on the shop path.
        boolean isRedPackage = data.getBooleanExtra("redPackage", false);
        boolean isImmediatelyBuy = data.getBooleanExtra("straightDown", false);

        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }
        // Thirteen values go in positional order. The two flags come last, straightDown before
        // redPackage, the reverse of the order they are read above.
        final Topic topic = new Topic(topicId, topicdName, topicContent,
                topicType, topicPic, itemPic, itemName, itemPrice, price,
                shopPic, shopName, isImmediatelyBuy, isRedPackage);

        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = TopicMsgHelper.createTopicMsg(
                            userIds.get(i), chatType, topic);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();

    }

    /**
     * 分享更多优惠到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareCenterToUsers(Intent data,
                                           final IMSDKManager.SendMsgListCallback emCallBack,
                                           final Context context) {

        // Only the title comes from the Intent.
        final int chatType = data.getIntExtra("chatType", 1);
        String shareTitle = data.getStringExtra("shareTitle");
        // The description is always a fixed string resource; it is the same resource used as the
        // subtitle on the zero-id red-packet path.
        String shareDescription = context.getResources().getString(
                R.string.gome_red_package_subtitle);
        data.getStringExtra("couponUrl");
        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }
        // The image comes from ShareParamUtils.getShareImageUrl() instead of the Intent, and the
        // last two constructor arguments are null.
        final CouponCentre redPacket = new CouponCentre(shareTitle,
                shareDescription, ShareParamUtils.getShareImageUrl(), null, null);

        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = CouponCentreMsgHelper.createCouponMsg(
                            userIds.get(i), chatType, redPacket);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();

    }


    /**
     * 分享个人广告到联系人
     *
     * @param data
     * @param emCallBack
     */
    private static void shareAdvToUsers(Intent data,
                                        final IMSDKManager.SendMsgListCallback emCallBack,
                                        final Context context) {
        // Reads the ad fields. The constructor below takes them in a different order from the one
        // they are read in here.
        final int chatType = data.getIntExtra("chatType", 1);
        String title = data.getStringExtra("advTitle");// 广告标题
        String subTitle = data.getStringExtra("advSubTitle");// 广告副标题
        String advPic = data.getStringExtra("advPic");// 广告图片
        String target = data.getStringExtra("targetUrl");// 广告链接

        ArrayList<String> toChatUserNameList = null;
        try {
            toChatUserNameList = (ArrayList<String>) data
                    .getSerializableExtra("toChatUserNameList");
        } catch (ClassCastException e) {
        }
        if (toChatUserNameList == null) {
            String toChatUserName = data.getStringExtra("toChatUserName");
            toChatUserNameList = new ArrayList<String>();
            toChatUserNameList.add(toChatUserName);
        }
        if (ListUtils.isEmpty(toChatUserNameList)) {
            emCallBack.onError("分享失败");
        }

        final Advertisement adv;
        // A fixed literal is the first argument. Then come the title, the picture and the target
        // URL, with the subtitle last.
        adv = new Advertisement("广告新闻", title, advPic, target, subTitle);
        final ArrayList<String> userIds = toChatUserNameList;
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < userIds.size(); i++) {
                    XMessage messge = AdvMsgHelper.createAdvMsg(userIds.get(i),
                            chatType, adv);
                    IMSDKManager.getInstance().sendMsgList(messge, emCallBack,
                            i + 1, userIds.size());
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }.start();
    }

    /**
     * 发帖接口
     *
     * @param context
     * @param data
     * @param emCallBack
     */
    public static void shareToStartTopic(Context context, Intent data, final IMSDKManager.SendMsgListCallback emCallBack) {
        // "type" defaults to 1. Only 3 takes the product path; every other value, including a
        // missing extra, takes the shop path.
        int type = data.getIntExtra("type", 1);
        // This recipient name becomes the post's group id; unlike shareToUsers, no recipient list
        // is read.
        String toChatUserName = data.getStringExtra("toChatUserName");
        String name = "";
        String productId = "";
        String shopId = "";
        String kid = "";
        // extType stays 0 for a shop post and becomes 4 only on the product path.
        int extType = 0;
        if (type == 3) {
            name = data.getStringExtra("prodName");
            shopId = "" + data.getLongExtra("shopId", -1l);
            // The product id keeps the full long when it becomes a string. With no "prodId" extra
            // the string is "-1".
            productId = "" + data.getLongExtra("prodId", -1l);
            // "kid" may be null here; the component setter below swaps null or empty for an empty
            // string.
            kid = data.getStringExtra("kid");
            extType = 4;
        } else {
            String shopName = data.getStringExtra("shopName");
            // On the shop path the shop id keeps the full long, as on the product path. With no
            // "shopId" extra the string is "-1".
            shopId = "" + data.getLongExtra("shopId", -1l);
            // The shop name, which may be null, becomes the post's name on this path.
            name = shopName;
        }
        // Components keep insertion order: an empty text entry first, then exactly one item or
        // shop entry.
        List<StartTopicBaseEntity> components = new ArrayList<StartTopicBaseEntity>();
        StartTopicSendBean bean = new StartTopicSendBean();
        bean.setName(name);
        bean.setGroupId(toChatUserName);
        bean.setExtTopicType(extType);
        // Always added first, with an empty body, whatever the post type.
        StartTopicBaseEntity entity = new StartTopicBaseEntity();
        entity.setType("text");
        entity.setText("");
        components.add(entity);
        if (type == 3) {
            StartTopicProductBean entity1 = new StartTopicProductBean();
            entity1.setType("item");
            entity1.setText("");
            // productId is built by string concatenation from a long, so it is never empty here
            // and passes through unchanged, e.g. "-1" when the extra was missing.
            productId = TextUtils.isEmpty(productId) ? "" : productId;
            entity1.setId(productId);
            // shopId is always a decimal long string on this path, so parseLong succeeds, e.g.
            // "-1" gives -1; the empty-string check maps to 0 only if it were empty.
            entity1.setShopId(TextUtils.isEmpty(shopId) ? 0 : Long.parseLong(shopId));
            entity1.setKid(TextUtils.isEmpty(kid) ? "" : kid);
            components.add(entity1);
        } else {
            StartTopicShopBean entity1 = new StartTopicShopBean();
            entity1.setType("shop");
            entity1.setText("");
            // As on the product path, shopId is never empty here, so the id is the concatenated
            // long text, e.g. "-1" for a missing extra.
            shopId = TextUtils.isEmpty(shopId) ? "" : shopId;
            entity1.setId(shopId);
            components.add(entity1);
        }
        bean.setComponents(components);
        // enqueue is asynchronous, so the method returns at once and the caller learns the result
        // only through emCallBack. The response body is not read; any success calls onSuccess with
        // no data.
        ServiceFactory.getInstance().createService(TopicService1.class).startTopicNew(bean).enqueue(new ApiCallback<StartTopicNewResponse>() {
            @Override
            protected void onSuccess(Response<StartTopicNewResponse> response, Retrofit requestInfo) {
                emCallBack.onSuccess();
            }

            @Override
            protected void onError(int code, String msg, Retrofit requestInfo) {
                // A server-reported error discards its code and message and reports an empty
                // string, unlike the fixed failure text used by shareToUsers.
                emCallBack.onError("");
            }

            @Override
            public void onFailure(Throwable e) {
                // Transport failures are reported the same way as server errors, with an empty
                // message and the Throwable dropped.
                emCallBack.onError("");
            }
        });
    }
}
