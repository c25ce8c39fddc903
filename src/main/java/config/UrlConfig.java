/*
 * Holds the server and page addresses, each built by appending a path to the host that MConfig
 * returns. The getters read the host on every call. apiUrl, H5 and the page constants are computed
 * once, when the class is initialized, so a later host change reaches only the getters. The
 * lowercase fields at the end start from constants but are plain mutable statics that other code
 * may reassign.
 */
package config;

import cn.com.cyroza.meixin.app.MConfig;

/**
 * 接口与H5页面地址：都在 MConfig 的接口服务根地址之下
 */
public final class UrlConfig {

    /**
     * Private so the class is only used through its static members.
     */
    private UrlConfig() {
    }

    /** 业务接口地址（v2接口由它把 "/api/" 换成 "/v2/" 得到） */
    public static String apiUrl = MConfig.instance().getBSHost();

    public static String getBaseUrl() {
        // Paths are appended to this host directly, so it needs a trailing slash; with base B,
        // getNewBaseUrl gives B + "v2/".
        return MConfig.instance().getHost();
    }

    public static String getNewBaseUrl() {
        return getBaseUrl() + "v2/";
    }

    public static String getShopBaseUrl() {
        return getBaseUrl() + "shop/";
    }

    public static String getShareBaseUrl() {
        return getBaseUrl() + "share/";
    }

    public static String getImShareBaseUrl() {
        return getBaseUrl() + "share/im/";
    }

    public static String getGomePayLoginUrl() {
        // Ends at "appId=", so callers append the id: id X yields base + "pay/login?appId=X".
        return getBaseUrl() + "pay/login?appId=";
    }

    public static String getJiXinLoginUrl() {
        return getBaseUrl() + "jixin/login?appId=";
    }

    /**
     * Must stay declared above the constants that read it, because a static initializer may not
     * use a later field by its simple name. With base B, COUPONS_URL is B +
     * "h5/mine/coupons.html".
     */
    private static final String H5 = getBaseUrl() + "h5/";

    public static final String ABOUT_ITEM_TWO_URL = H5 + "about/agreement.html";
    public static final String ABOUT_ITEM_FOUR_URL = H5 + "about/privacy.html";
    public static final String HELP_URL = H5 + "help.html";
    public static final String BANK_CARD_URL = H5 + "mine/bankcard.html";
    public static final String COUPONS_URL = H5 + "mine/coupons.html";
    public static final String FINANCIAL_URL = H5 + "mine/financial.html";
    public static final String HOUSE_KEEPER_URL = H5 + "mine/housekeeper.html";
    public static final String GOME_DOLLAR_URL = H5 + "mine/dollar.html";
    public static final String GOME_DOLLAR_INSTRUCTION_URL = H5 + "mine/dollar_instruction.html";
    public static final String GOME_PASSPORT_AGREEMENT_URL = H5 + "agreement/passport.html";
    public static final String GOME_PAY_AGREEMENT_URL = H5 + "agreement/pay.html";
    public static final String WITHDRAWAL_RULES_URL = H5 + "mine/withdrawal_rules.html";
    public static final String EXPERT_RIGHT_URL = H5 + "expert/right.html";
    public static final String INVITE_URL = H5 + "invite/index.html";
    public static final String INVITE_FRIENDS_URL = H5 + "invite/friends.html";
    public static final String INVITE_MERCHANTS_URL = H5 + "invite/merchants.html";
    public static final String INVITE_SELLER_URL = H5 + "invite/seller.html";
    /**
     * Message text that embeds INVITE_URL as it was fixed at class initialization.
     */
    public static final String INVITE_SMS_BODY = "邀请你一起来逛逛，下载地址：" + INVITE_URL;
    public static final String REBATE_URL = H5 + "rebate/index.html";
    public static final String MY_REBATE_URL = H5 + "rebate/mine.html";
    public static final String REBATE_LIST_URL = H5 + "rebate/list.html";
    public static final String REBATE_HELP_URL = H5 + "rebate/help.html";
    public static final String RED_PACKET_URL = H5 + "redpacket/index.html";
    public static final String RED_PACKET_DESCRIPTION_URL = H5 + "redpacket/description.html";
    /**
     * Constants ending in "=" expect the caller to append the id value.
     */
    public static final String GROUP_BUY_URL = H5 + "groupbuy/index.html?groupId=";
    public static final String GROUP_BUY_DETAIL_URL = H5 + "groupbuy/detail.html?groupId=";
    public static final String PRODUCT_DETAIL_URL = H5 + "product/detail.html?productId=";
    public static final String PRODUCT_EVALUATION_URL = H5 + "product/evaluation.html";
    public static final String ORDER_DETAIL_URL = H5 + "order/detail.html";
    public static final String ORDER_DETAIL_H5_URL = H5 + "order/detail.html?orderId=";
    public static final String MERGED_ORDER_DETAIL_URL = H5 + "order/merged_detail.html";
    public static final String ORDER_H5_URL = H5 + "order/list.html?orderIds=";
    public static final String ORDER_WEB_URL = H5 + "order/web.html?orderId=";
    public static final String ORDER_PACKAGE_URL = H5 + "order/package.html?orderId=";
    public static final String ORDER_LOGISTICS_URL = H5 + "order/logistics.html";
    public static final String LOGISTICS_URL = H5 + "logistics/index.html";
    public static final String LOGISTICS_PAGE = H5 + "logistics/page.html";
    public static final String FORWARD_LOGISTICS_URL = H5 + "logistics/forward.html";
    public static final String AFTER_SALES_LOGISTICS_URL = H5 + "logistics/after_sales.html";

    /** 可由服务端配置更新的地址 */
    public static String expertRightUrl = EXPERT_RIGHT_URL;
    /**
     * Two separate fields with the same start value, so reassigning one leaves the other at
     * INVITE_FRIENDS_URL.
     */
    public static String inviteFriendUrl = INVITE_FRIENDS_URL;
    public static String inviteFriendsUrl = INVITE_FRIENDS_URL;
    public static String inviteSellerUrl = INVITE_SELLER_URL;
    public static String rebateUrl = REBATE_URL;
    public static String redPacketUrl = RED_PACKET_URL;
}
