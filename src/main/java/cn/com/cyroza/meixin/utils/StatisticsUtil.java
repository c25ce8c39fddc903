/*
 * Holds the analytics event ids and fixed event values the app reports, and sends events through
 * two reporting agents. A call with a single string value goes to both the Umeng MobclickAgent and
 * MobileClickAgent. A call with a list of string maps goes only to MobileClickAgent. Each
 * statistic* helper builds a fresh list holding one map, keyed with the names given in the class
 * comment. It converts numeric ids and positions to text with String.valueOf and hands the list to
 * the list overload of onEvent. The class keeps no state between calls, so the helpers may be
 * called in any order.
 */
package cn.com.cyroza.meixin.utils;

import android.content.Context;

import com.obdelin.statisticslibrary.main.MobileClickAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 统计页面点击事件时间传递统一工具类
 * 页面点击事件关键key值：
 * 页面：page_name --->页面id--->code
 * 产品：product_id--->产品id
 * 店铺：shop_id--->店铺id
 * 店铺类型：shop_type
 * 话题：topic_id--->话题id
 * 圈子：group_id--->圈子id
 * 点击类型：click_type
 * 页面点击位置:position->页面点击位置
 */
public class StatisticsUtil {
    /**
     * 登陆、注册
     */
    public static final String SEB_LOGIN = "B000A000";

    /**
     * 我的-退出登陆
     */
    public static final String MINE_SETTING_EXIT_LOGIN_BUTTON = "B000A041";

    /**
     * 我的-注册页面-注册
     */
    public static final String LOGIN_PAGE_REGISTER_BUTTON = "B000A064";

    /**
     * 绑定手机号
     */
    public static final String ASSOCIATED_PHONE_LOGIN = "B000A066";
    /**
     * 绑定手机号 返回键
     */
    public static final String ASSOCIATED_PHONE_BACK_BUTTON = "B000A065";

    /**
     * 完善资料
     */
    public static final String PERFECT_INFO_COMPLETE_BUTTON = "B000A072";
    /**
     * 完善资料 返回建
     */
    public static final String PERFECT_INFO_BACK_BUTTON = "B000A071";

    /**
     * 重置密码
     */
    public static final String RESET_PASSWORD_PAGE = "B000A075";

    /**
     * 直播话题分享
     */
    public static final String SEB_TOPIC_SHARE = "BS00A000";

    /**
     * 直播话题分享到
     */
    public static final String SEB_TOPIC_SHARE_TO = "B000A001";

    /**
     * 直播话题评论
     */
    public static final String SEB_TOPIC_COMMENTS = "B000A002";

    /**
     * 组队分发转发
     */
    public static final String SEB_GROUP_DISTRIBUTE_TOPIC = "B000A003";

    /**
     * 组队加入群聊
     */
    public static final String SEB_GROUP_JOIN_GROUP_CHAT = "B000A004";

    /**
     * 金牌推荐私信
     */
    public static final String SEB_TOP_MAN_SEND_MSG = "B000A005";

    /**
     * 优惠券中心分享
     */
    public static final String SEB_TICKET_CENTER_SHARE = "BS00A001";

    /**
     * 优惠券中心分享到
     */
    public static final String SEB_TICKET_CENTER_SHARE_TO = "B000A006";

    /**
     * 更多赚钱分享
     */
    public static final String SEB_MORE_EARN_MONEY_SHARE = "BS00A002";

    /**
     * 更多赚钱分享（返利）
     */
    public static final String SEB_MORE_EARN_MONEY_SHARE_FOR_PAYBACK = "BSL0A000";

    /**
     * 更多赚钱分享到
     */
    public static final String SEB_MORE_EARN_MONEY_SHARE_TO = "B000A008";

    /**
     * 直播买手普通商品分享
     */
    public static final String SEB_PRODUCT_DETAIL_SHARE = "BS00A003";

    /**
     * 去超级返利
     */
    public static final String SEB_GO_TO_SUPER_REBATE = "P000A026";

    /**
     * Everything from here down to the onEvent methods is a static final String set from a
     * literal, which makes it a compile-time constant. Callers compiled against it copy the text
     * into their own code, so changing a value takes effect there only once those callers are
     * recompiled.
     */
    public static final String SE_LAUNCH_PAGE = "P000A000"; // 启动页

    public static final String SE_REGISTER_PAGE = "P000A001"; // 注册页

    public static final String SE_LOGIN_PAGE = "P000A002"; // 登录页

    public static final String SE_THIRD_PARTY_LOGIN_PAGE
            = "P000A003"; // 第三方登录页

    public static final String SE_GROUP_MAIN_PAGE
            = "P000A004";// 圈子广场首页

    // 点击顶部Banner广告
    public static final String SE_GROUP_MAIN_PAGE_BANNER_CLICK
            = "M000A000";
    // 圈子广告点击
    public static final String SV_GROUP_MAIN_PAGE_BANNER_CLICK_PRODUCT = "ad-Product";

    /**
     * These banner values are plain strings, not event ids. The same four strings, "ad-Product",
     * "ad-shop", "ad-marketing" and "ad-other", are declared again for the find-cheap banner. So
     * one of these strings alone does not tell the two banners apart; only the event id paired
     * with it does.
     */
    public static final String SV_GROUP_MAIN_PAGE_BANNER_CLICK_SHOP = "ad-shop";

    public static final String SV_GROUP_MAIN_PAGE_BANNER_CLICK_MARKETING
            = "ad-marketing";

    public static final String SV_GROUP_MAIN_PAGE_BANNER_CLICK_OTHER
            = "ad-other";

    // 点击圈子广场海量分类
    public static final String SE_GROUP_PLAZA_CLASS_CLICK
            = "M000A001";

    // 圈子广场分类首页
    public static final String SE_GROUP_PLAZA_CLASS_HOME_PAGE
            = "P000A024";

    public static final String CHAT_NEWS_TYPE_CLICK_PAGE = "M000A012";  //会话列表系统通知点击
    /**
     * 组队首页分享到
     */
    public static final String SE_GROUP_MAIN_PAGE_SHARE
            = "B000A018";

    /**
     * 组队首页分享
     * 二级页面code：B000A019
     */
    public static final String SE_GROUP_MAIN_PAGE_SHARE_PANEL
            = "B000A019";

    /**
     * 买手钱包（AppStore）
     * 二级页面code：M000A003
     */
    public static final String CHEAP_GOODS_CHOICENESS_PAGE
            = "M000A003";

    /**
     * 买手特惠（AppStore）
     * 二级页面code：M000A004
     */
    public static final String CHEAP_GOODS_PRIVILEGE_PAGE
            = "M000A004";

    /**
     * 店铺详情页分享到聊天
     * code：B000A016
     */
    public static final String SE_SHOP_MAIN_PAGE_SHARE
            = "B000A016";

    /**
     * 店铺详情分享
     * 二级页面code：B000A017
     */
    public static final String SE_SHOP_MAIN_PAGE_SHARE_PANEL
            = "B000A017";

    /**点击更多精品（AppStore）
     * 二级页面code：M000A011
     */
    public static final String MORE_PRIVILEGE_GOODS_CLICK_PAGE
            = "M000A011";

    /**
     * Nothing in the class checks the format of a code or that two constants differ. If a new
     * constant reuses an existing code, the reports for the two become indistinguishable.
     */
    public static final String SE_CLASSIFY_LIST_PAGE = "P000A016";   //分类列表

    public static final String SE_CLASSIFY_LIST_CLICK = "P000A017";  //分类列表点击

    public static final String SE_SHRP_LIST_PAGE = "P000A019";     //店铺列表
    /**
     * 专家特权创建圈子按钮
     * 二级页面code：B000A035
     */
    public static final String EXPERT_PRIVILEGE_CREATE_CIRCLE_BUTTON
            = "B000A035";

    /**
     * 优惠券列表去店铺点击
     */
    public static final String COUPON_LIST_GOTO_SHOP_CLICK
            = "M000A033";

    public static final String SE_SHOP_DETAIL_PAGE = "P000A021"; //店铺详情

    public static final String SE_PRODUCT_DETAIL_PAGE = "P000A020";   //商品详情

    public static final String SE_SEARCH_PAGE = "P000A030";     //搜索首页

    public static final String SE_SEARCH_PAGE_RESULT = "P000A031";   //搜索结果页

    public static final String SE_CONFIRM_ORDER_PAGE = "P000A032";   //确认订单

    public static final String SE_CONFIRM_PAY_PAGE = "P000A033";     //确认支付

    public static final String SE_COUPON_CENTRE_PAGE = "P000A038";     //优惠劵中心

    public static final String SE_GROUP_CLASS_SECOND_CLASS_CLICK = "P000A011"; //圈子二级分类

    public static final String SE_EARN_MONEY_PAGE = "P000A041";     //赚现金

    public static final String SE_GROUP_DETAIL = "P000A008";     //圈子详情

    public static final String SE_USER_INFO_PAGE = "P000A036";     //个人信息

    public static final String SE_MINE_SETTING_PAGE = "P000A039";     //设置页

    public static final String SE_MINE_STORE_PAGE = "P000A040";     //店铺主页

    public static final String SE_STROLL_BUTTON = "B000A030"; //漫步按钮

    public static final String SE_RECOMMEND_FOR_PAGE_MORE = "P000A034";

    public static final String SE_RECOMMEND_FOR_PAGE_MORE_CLICKED = "B000A032";

    public static final String SE_GROUP_CIRCLE_BUTTON = "B000A029";//组队首页 C

    public static final String SE_CHEAP_GOODS_PAGE = "P000A035";//买手钱包 C

    public static final String SE_MORE_CHEAP_GOODS_PAGE = "P000A037";//更多特惠 C

    public static final String SE_PRODUCT_PAGE_ADD_SHOPPING_CART = "B000A027";//商品详情加入购物车 C

    public static final String SE_PRODUCT_PAGE_BUY_NOW = "B000A028";//商品详情立即购买 C

    public static final String SE_MINE_MAIN_PAGE = "P000A022"; //我的主页面

    public static final String SE_MINE_PAGE_APPLY_FOR_EXPERT = "B000A020";//我页面申请成为专家

    public static final String PERSONAL_INFORMATION_REFEREES = "M000A038";//个人信息-推荐人

    /**
     * The comment on the following line names this constant's page (the expert settle-in page),
     * not the constant declared after it.
     */
    public static final String SE_MINE_PAGE_EXPERT_RECRUIT = "P000A027";
    //专家入驻页面

    public static final String SE_MINE_PAGE_EXPERT_APPLY_FOR_BUTTON = "B000A021";//立即申请
    public static final String SE_MINE_PAGE_WRITE_EXPERT_APPLY_FOR_BUTTON = "B000A022";//书写申请理由立即申请

    public static final String SE_MY_SET_UP_SHOP_SETTLE_IN = "B000A012";
    public static final String SE_MY_SET_UP_SHOP_OPEN_TALENT_SHOP = "B000A013";

    public static final String SE_SEARCH_PAGE_SEARCH_BUTTON = "B000A024";
    public static final String SE_SEARCH_PAGE_HISTORY_CLICKED = "B000A023";
    public static final String SE_SEARCH_PAGE_RECOMMEND_CLICKED = "B000A025";
    /**
     * The value strings with the same name stem, SV_SEARCH_RESULT_CLASS_CLICK_*, are declared
     * further down, right after SE_BOTTOM_BUTTON.
     */
    public static final String SE_SEARCH_RESULT_CLASS_CLICK = "P000A012";
    public static final String SE_SEARCH_PAGE_AROUSE = "P000A029";
    public static final String SE_SEARCH_PAGE_RESULT_CLICKED = "B000A026";

    public static final String SE_MY_SPREAD_INVITE_FRIENDS = "B000A010";
    public static final String SE_MY_SPREAD_INVITE_SELLER = "B000A011";

    public static final String SE_PRODUCT_LIST_PAGE = "B000A015";
    public static final String SE_GROUP_CLASS_SELECT_PAGE = "P000A010";

    public static final String SE_TOPIC_DETAIL = "P000A007";
    public static final String SE_TICKET_LIST_PAGE = "P000A013";

    public static final String SE_TOP_MAN_DETAIL = "P000A009";

    public static final String SE_MY_SHOP_START_TO_SETTLE_IN = "B000A014";

    /**
     * The SEV values paired with this id contain a space ("my account", "my shop"), unlike the
     * hyphenated SV and SCV values. They are stored exactly as written.
     */
    public static final String SE_MINE_MAIN_FUNCTION_CLICK = "P000A023";
    public static final String SEV_MINE_MAIN_FUNCTION_GOTO_MY_ACCOUNT = "my account";
    public static final String SEV_MINE_MAIN_FUNCTION_GOTO_MY_SHOP = "my shop";

    /**
     * These four values repeat the group-plaza banner strings character for character, so only
     * SE_FIND_CHEAP_BANNER distinguishes a find-cheap banner click.
     */
    public static final String SE_FIND_CHEAP_BANNER = "M000A002";
    public static final String SV_FIND_CHEAP_BANNER_CLICK_PRODUCT = "ad-Product";
    public static final String SV_FIND_CHEAP_BANNER_CLICK_SHOP = "ad-shop";
    public static final String SV_FIND_CHEAP_BANNER_CLICK_MARKETING
            = "ad-marketing";
    public static final String SV_FIND_CHEAP_BANNER_CLICK_OTHER
            = "ad-other";

    /* 领券中心优惠券点击
     */
    public static final String COUPON_CENTRE_COUPON_CLICK_PAGE = "M000A013";

    /*
    优惠券列表分享按钮：M000A031
    优惠券列表分享渠道点击：M000A032
     */
    public static final String COUPON_LIST_SHARE_BUTTON_PAGE
            = "M000A031";
    public static final String COUPON_LIST_SHARE_CLICK_PAGE
            = "M000A032";

    /* 点击赚现金商品
     */
    public static final String EARN_MONEY_GOODS_CLICK = "M000A034";
    public static final String EVERYDAY_SHOPS_GOODS_CLICK = "M000A035";




    // 超级返利
    public static final String SUPER_PAGE_ROB_STAMPS_MODULE = "B000A033"; //抢邮票模块
    public static final String SUPER_PAGE_MORE_EARN_MONEY_BUTTON = "B000A034";//更多赚钱按钮

    // 超级返利广告模块
    public static final String SUPER_REBATE_AD_MODULE_PAGE = "M000A006";
    // 超级返利超级活动模块
    public static final String SUPER_REBATE_SUPER_MODULE_PAGE = "M000A005";
    // 超级返利抢邮票模块
    public static final String SUPER_REBATE_ROB_STAMPS_MODULE_PAGE = "M000A007";
    // 疯狂赚钱模块
    public static final String SUPER_REBATE_EARN_MONEY_MODULE_PAGE = "M000A008";

    //邀请好友规则
    public static final String INVITATION_FRIENDS_RULE_BUTTON = "B000A077";

    //注册页--帮朋友赚钱-点击
    public static final String REGISTER_PAGE_HELP_FRIENDS_EARN_MONEY = "M000A050";

    //我的主页 我的账户
    public static final String MINE_PAGE_MINE_ACCOUNT_MODULE = "M000A030";
    // 我的美店分享渠道
    public static final String MY_BEAUTIFY_SHOP_SHARE_CHANNEL = "M000A037";

    // 个人信息-我的二维码
    public static final String MING_USER_INFO_QR_CODE_MODULE_PAGE = "M000A009";
    // 个人信息-扫一扫
    public static final String MING_USER_INFO_SCAN_QR_CODE_MODULE_PAGE = "M000A010";

    //我的优惠券-领取
    public static final String MINE_COUPON_RECEIVE_BUTTON = "B000A045";

    //设置页- 版本号
    public static final String MINE_SETTING_VERSION_NUMBER_MODULE_PAGE = "M000A027";

    // 组队首页
    // 专家推荐
    public static final String CIRCLE_GROUP_EXPERT_RECOMMEND_MODULE_PAGE = "M000A014";

    // 热门圈子
    public static final String CIRCLE_GROUP_HOT_CIRCLE_MODULE_PAGE = "M000A015";

    // 主题热帖
    public static final String CIRCLE_GROUP_HOT_RECOMMEND_MODULE_PAGE = "M000A016";

    // 消息通知
    // 圈子群聊商品按钮
    public static final String GROUP_CIRCLE_GOODS_BUTTON = "B000A057";

    //【消息通知】-圈子群聊-个人信息-点击-查看我的店铺
    public static final String GROUP_INFO_BUTTON_IM = "B000A062";

    // 我的圈子
    public static final String CIRCLE_GROUP_MINE_CIRCLE_MODULE_PAGE = "M000A017";

    // 圈子主页
    // 圈子主页-管理员管理入口
    public static final String CIRCLE_HOME_PAGE_MANAGER_ENTRANCE_PAGE = "M000A018";
    // 圈子主页-圈子信息入口
    public static final String CIRCLE_HOME_CIRCLE_INFO_ENTRANCE_PAGE = "M000A019";
    // 圈子主页-圈子分类入口
    public static final String CIRCLE_HOME_CIRCLE_CLASSIFY_ENTRANCE_PAGE = "M000A020";

    //查看圈子详情
    public static final String CIRCLE_DETAIL_OPEN_SOURCE = "NZYZ0A01";

    //查看话题详情
    public static final String TOPIC_DETAIL_OPEN_SOURCE = "NZYZ0A00";

    //圈子页发布话题按钮
    public static final String GROUP_PAGE_PUBLISH_TOPIC_BUTTON = "B000A069";
    public static final String GROUP_PAGE_TITLE = "M000A039";
    public static final String GROUP_PAGE_TITLE_EXPLORE = "M000A040";


    // 商品详情-新闻入口
    public static final String PRODUCT_DETAIL_NEWS_ENTRANCE_PAGE = "M000A021";
    // 商品详情-商品店铺入口
    public static final String PRODUCT_DETAIL_SHOP_ENTRANCE_MODULE_PAGE = "M000A024";
    // 选货架-配送至
    public static final String PRODUCT_DETAIL_DELIVERY_MODULE_PAGE = "M000A025";
    // 选货架-选择规格
    public static final String PRODUCT_DETAIL_CHOOSE_STANDARD_MODULE_PAGE = "M000A026";

    public static final String PRODUCT_DETAIL_BUY_REBATE = "M000A042";//查看买货返利规则
    public static final String PRODUCT_DETAIL_SHARE_REBATE = "M000A041";//查看分享赚钱规则

    public static final String PRODUCT_DETAIL_TICKETS = "M000A043";//优惠券入口
    public static final String PRODUCT_DETAIL_SHOPPINGCART = "M000A044";//查看购物车入口
    public static final String PRODUCT_DETAIL_CONTACT_SELLER = "M000A045";//联系卖家入口

    public static final String PRODUCT_DETAIL_PRODUCT_PARAM_BUTTON = "B000A040";//商品参数
    public static final String PRODUCT_DETAIL_APPRAISE_BUTTON = "B000A048";//商品评价
    public static final String PRODUCT_DETAIL_COLLECT_BUTTON = "B000A049";//商品收藏
    public static final String PRODUCT_DETAIL_BACK_BUTTON = "B000A070";//商品详情返回
    public static final String PRODUCT_DETAIL_CHOOSE_PRICE_CAR_BUTTON = "B000A073";//选择规格-加入购物车
    public static final String PRODUCT_DETAIL_CHOOSE_PRICE_BUY_BUTTON = "B000A074";//选择规格-立即购买
    public static final String PRODUCT_CAR_PAGE_CONFIRM_BUTTON = "B000A067";//加入购物车确认
    public static final String PRODUCT_BUY_PAGE_CONFIRM_BUTTON = "B000A068";//立即购买确认

    //商品店铺分享
    public static final String GOODS_SHOP_SHARE_BUTTON = "B000A061";

    // 首页
    //程序底部按钮点击定义
    public static final String SE_BOTTOM_BUTTON = "B000A031";
    /**
     * The values are literal text and are case-sensitive as written. For example, "s-Product" has
     * a capital P while "s-shop", "s-circle", "s-expert" and "s-topic" are all lower case.
     */
    public static final String SV_SEARCH_RESULT_CLASS_CLICK_PRODUCT = "s-Product";
    public static final String SV_SEARCH_RESULT_CLASS_CLICK_SHOP = "s-shop";
    public static final String SV_SEARCH_RESULT_CLASS_CLICK_GROUP = "s-circle";
    public static final String SV_SEARCH_RESULT_CLASS_CLICK_PERSON = "s-expert";
    public static final String SV_SEARCH_RESULT_CLASS_CLICK_TOPIC = "s-topic";

    /**
     * 分享 SCV
     */
    //QQ
    public static final String SCV_SHARE_OUT_QQ = "out-QQ";

    //微信
    public static final String SCV_SHARE_OUT_WECHAT = "out-weixin";

    //QQ空间
    public static final String SCV_SHARE_OUT_QZONE = "out-Qqzone";

    //微信朋友圈
    public static final String SCV_SHARE_OUT_WECHAT_FRIENDS = "out-pyq";

    //新浪微博
    public static final String SCV_SHARE_OUT_WEIBO = "out-xlwb";

    //粉丝
    public static final String SCV_SHARE_IN_FANS = "in-fans";

    //关注
    public static final String SCV_SHARE_IN_ATTENTION = "in-attention";

    //我的圈子
    public static final String SCV_SHARE_IN_MY_GROUP = "in-mygroup";

    //聊天
    public static final String SCV_SHARE_IN_CHAT = "in-Chat";
    //复制链接
    public static final String SCV_SHARE_OUT_COPY_LINK = "out-copylink";


    /**
     * 设置页面-意见反馈
     */

    public static final String SETTING_PAGE_FEEDBACK = "M000A046";



    /**
     * 设置页面-帮助
     */

    public static final String SETTING_PAGE_HELP = "M000A047";


    /**
     * 设置页面-节省流量
     */

    public static final String SETTING_PAGE_SAVE_TRAFFIC = "M000A049";



    /**
     * 设置页面-清除缓存
     */

    public static final String SETTING_PAGE_CLEAR_CACHE = "M000A048";





    /**
     * webVIew 返回上一页
     */

    public static final String WEBVIEW_BACK_CLICK = "B000A047";

    /**
     * 选择商品筛选
     */
    public static final String SELECT_PRODUCT_MORE_BUTTON = "B000A046";


    /**
     * 表情详情下载
     */
    public static final String EXPRESSION_DETAIL_DOWNLOAD_BUTTON = "B000A076";

    /**
     * 表情下载
     */
    public static final String EXPRESSION_DOWNLOAD_BUTTON = "B000A078";


    /**
     * 话题详情 收藏/点赞
     */

    public static final String TOPIC_DETAIL_COLLECT_BUTTON = "B000A052";
    public static final String TOPIC_DETAIL_THUMBS_UP_BUTTON = "B000A054";




    /**
     * 店铺主页 点击收藏
     */

    public static final String MINE_STORE_COLLECT_BUTTON = "B000A055";




    /**
     * 店铺主页 点击点赞
     */

    public static final String MINE_STORE_THUMBS_UP_BUTTON = "B000A056";


    /**
     * 店铺主页 分享
     */
    public static final String MINE_STORE_SHARE_BUTTON = "B000A042";

    /**
     * 店铺主页 查看店铺评价
     */
    public static final String MINE_STORE_REVIEW_SHOP_BUTTON = "B000A051";


    /**
     * 同时上报友盟和自有统计
     */
    public static void onEvent(Context context, String eventId, String value) {
        // Umeng is called first. If this call throws, the MobileClickAgent call on the next line
        // is never reached, so the two counts can differ for that event.
        MobclickAgent.onEvent(context, eventId, value);
        // The same eventId and value are passed on unchanged, so both agents get identical ids.
        // Neither argument is checked for null or emptiness here.
        MobileClickAgent.onEvent(context, eventId, value);
    }

    /**
     * 仅上报自有统计
     */
    public static void onEvent(Context context, String eventId, ArrayList<HashMap<String, String>> list) {
        // Only this overload carries key-value detail, and it never reaches Umeng. Every
        // statistic* helper below ends in this call, so events reported through the helpers appear
        // only in MobileClickAgent.
        MobileClickAgent.onEvent(context, eventId, list);
    }

    /**
     * Sends the smallest payload: one map holding only page_name. For example,
     * statisticCommon(ctx, "P000A022", "B000A031") reports event B000A031 with
     * [{page_name=P000A022}]. pageName and eventId are both String, so a call that swaps them
     * still compiles.
     */
    public static void statisticCommon(Context context, String pageName, String eventId) {
        // A new list and map are built on every call, so no helper shares a collection with
        // another call or thread.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        // Keys are repeated as literals in each helper rather than held in shared constants, so
        // renaming a key means editing every helper that writes it. The keys match the list in the
        // class comment.
        map.put("page_name", pageName);
        list.add(map);
        onEvent(context, eventId, list);
    }

    /**
     * eventId is the third parameter here, between shopId and productId, whereas statisticProduct
     * takes it last. The long and int types catch most misordered calls. For example, shopId 12,
     * productId 345 and position 0 give {page_name=…, shop_id="12", product_id="345",
     * position="0"}.
     */
    public static void statisticSelectProduct(Context context, String pageName, long shopId, String eventId, long productId, int position) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        // String.valueOf gives decimal text, so an id of 0 or -1 is stored as "0" or "-1" rather
        // than being left out. No id is validated before it goes into the map.
        map.put("shop_id", String.valueOf(shopId));
        map.put("product_id", String.valueOf(productId));
        map.put("position", String.valueOf(position));
        list.add(map);
        onEvent(context, eventId, list);
    }

    /**
     * Builds the same map as statisticSelectProduct but without position, and here eventId is the
     * last parameter.
     */
    public static void statisticProduct(Context context, String pageName, long shopId, long productId, String eventId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("shop_id", String.valueOf(shopId));
        map.put("product_id", String.valueOf(productId));
        list.add(map);
        onEvent(context, eventId, list);
    }

    /**
     * Adds shop_type to the statisticProduct payload. Unlike the ids, shopType is stored as given,
     * so a null shopType becomes a null map value, which HashMap accepts.
     */
    public static void statisticProduct2(Context context, String pageName, long shopId, long productId, String eventId, String shopType) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("shop_id", String.valueOf(shopId));
        map.put("product_id", String.valueOf(productId));
        map.put("shop_type", shopType);
        list.add(map);
        onEvent(context, eventId, list);
    }

    /**
     * Topic and group ids arrive as String and are stored without conversion, so empty or null ids
     * pass straight through. All five parameters after context are Strings, so the compiler cannot
     * catch a call that swaps, say, groupId and eventId.
     */
    public static void statisticTopic(Context context, String pageName, String topicId, String groupId, String eventId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("topic_id", topicId);
        map.put("group_id", groupId);
        list.add(map);
        onEvent(context, eventId, list);
    }

    /**
     * Builds the statisticTopic payload plus click_type, taken from an int. For example, clickType
     * 2 is stored as "2". eventId comes before clickType in the parameter list.
     */
    public static void statisticTopic2(Context context, String pageName, String topicId, String groupId, String eventId, int clickType) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("topic_id", topicId);
        map.put("group_id", groupId);
        map.put("click_type", String.valueOf(clickType));
        list.add(map);
        onEvent(context, eventId, list);
    }

    /**
     * Reports a shop with its list position but no product. For example, shopId 7 and position 3
     * give {page_name=…, shop_id="7", position="3"}.
     */
    public static void statisticBradeNo(Context context, String pageName, long shopId, int position, String eventId) {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("page_name", pageName);
        map.put("shop_id", String.valueOf(shopId));
        // position is converted the same way as the ids, so a value such as -1 is stored as "-1"
        // and is not filtered out.
        map.put("position", String.valueOf(position));
        list.add(map);
        onEvent(context, eventId, list);
    }
}
