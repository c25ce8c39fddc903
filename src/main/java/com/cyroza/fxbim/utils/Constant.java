/*
 * Holds shared string keys and fixed values for the messaging module. These are numeric ID strings
 * of special system accounts with a few display names, Intent extra keys and jump-action values,
 * broadcast action strings, a preference key and IM SDK settings. Every field is public static.
 * SUPER_ID_CUSTOMER_SERVICE, IM_SDK_APP_ID and IM_SDK_URL are not final and can be reassigned at
 * runtime, while every other field is final.
 */
package com.cyroza.fxbim.utils;

public class Constant {
    // 超级账号信息
    public static String SUPER_ID_CUSTOMER_SERVICE = "9999999999";
    /**
     * Account IDs are decimal strings, so compare them with String.equals; == would compare
     * references, not text.
     */
    public static final String SUPER_ID_SHOP_CUSTOM_SERVICE = "9999999997";
    public static final String SUPER_ID_GOME_ADVERTISE = "2128069115";
    public static final String SUPER_ID_ORDER_NOTIFYER = "2108060505";
    public static final String SUPER_ID_SHOP_NOTIFYER = "3265432321";
    public static final String SUPER_ID_TOPIC_REPLY = "2025748358";
    public static final String SUPER_ID_LIKE_NOTIFYER = "3288510942";
    public static final String SUPER_ID_FOLLOW_NOTIFYER = "3304481321";
    public static final String SUPER_ID_ACTIVE_NOTIFYER = "3964330598";
    public static final String SUPER_ID_GROUP_NOTIFYER = "3637479158";
    public static final String SUPER_ID_DISCOUNT_NOTIFYER = "2100594484";
    public static final String SUPER_ID_ACCOUNT_NOTIFYER = "3361218488";
    public static final String SUPER_ID_SYSTEM_NOTIFYER = "3364558010";
    public static final String SUPER_ID_GOME_PAY_NOTIFYER = "2622603654";
    public static final String SUPER_ID_EXPERT_NOTIFYER = "3442372661";
    //收益通知
    public static final String SUPER_ID_PROFIT_GOME_NOTIFYER = "3169768617";
    //好友关系
    public static final String SUPER_ID_FRIEND_SHIP = "3413696485";

    // 超级账号名称
    public static final String SUPER_NAME_CUSTOMER_SERVICE = "示例商城助手";
    public static final String SUPER_NAME_GOME_ADVERTISE = "示例商城推荐";
    public static final String SUPER_NAME_GROUP_NOTIFYER = "圈子通知";

    /**
     * Fixed value of 100 for unread message counts, held as an int rather than a string.
     */
    public final static int MAXUNREADMSGCOUNT = 100;
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * IM_USERNAME_EXT and IM_VERSION_PREFIX hold the same "b_" value but are separate constants,
     * so changing one leaves the other as it is.
     */
    public static final String IM_USERNAME_EXT = "b_";
    public static final String IM_VERSION_PREFIX = "b_";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String ACCOUNT_REMOVED = "account_removed";
    public static final String ACCOUNT_ISCONFLICT = "account_isconflict";

    //根据Action识别跳转
    public static final String EXTRA_JUMP_ACTION = "jump_action";
    /**
     * Values carried in the EXTRA_JUMP_ACTION extra; matching is on these exact, case-sensitive
     * strings.
     */
    public static final String ACTION_DELETEFRIENDS = "DeleteFriends";
    public static final String ACTION_ADDFRIENDS = "AddFriends";
    public static final String ACTION_PASSFRIENDSREQUESTS = "PassFriendsRequests";

    //跳转到店铺
    public static final String EXTRA_SHOP_ID = "shop_id";
    public static final String EXTRA_SHOP_NAME = "shop_name";
    public static final String EXTRA_SHOP_DESC = "shop_desc";
    public static final String EXTRA_SHOP_LOGO = "shop_logo";

    //跳转到商品详情
    public static final String EXTRA_PROD_ID = "prod_id";
    public static final String EXTRA_PROD_KID = "prod_kid";
    public static final String EXTRA_PROD_NAME = "prod_name";
    public static final String EXTRA_PROD_LOGO = "prod_logo";

    //跳转到内容详情
    public static final String EXTRA_TYPE = "type";

    //跳转到图片查看
    public static final String EXTRA_IMAGE_URL = "image_url";
    public static final String CUSTOMER = "customer";
    public static final String MERCHANT = "merchant";
    public static final String REMINDER = "reminder";
    public static final String FANS = "fans";

    //广播action
    public final static String BROADCAST_IM_LOGIN = "com.cyroza.android.intent.ACTION_IM_LOGIN";
    /**
     * Both broadcast actions share one package-style prefix; sender and receiver must use the
     * identical string for a broadcast to be delivered.
     */
    public final static String BROADCAST_MEIXIN_NEW_ADDRESS_CHANGE = "com.cyroza.android.intent.MEIXIN_NEW_ADDRESS_CHANGE";

    public static final String FORWARD_MESSAGE = "forward_message";


    /**
     * 通讯录来自手动输入
     */
    public static final String CONTACTS_FROM_TRANSMIT = "contacts_from_transmit";
    /**
     * 通讯录来自手机通讯录
     */
    public static final String CONTACTS_FROM_PHONE = "contacts_from_phone";
    /**
     * 手机通讯录标识
     */
    public static final String PHONE_CONTACTS = "phone_contacts";
    /**
     * 群详情中与团队相关的字段（门店相关)
     */
    public static final String TEAM_INFO = "team_info";

    /**
     * 群聊消息中，话题未读数
     */
    public static final String GROUP_UNREAD_TOPIC_NUM = "group_unread_topic_num";

    /**
     * 团队申请相关字段
     */
    public static final String MY_APPLY_TEAM_LIST_DATA = "my_apply_team_list_data";

    public static final String SP_IS_REGISTER_IM = "sp_is_register_im";

    /**
     * Not final, so code elsewhere may replace this value at runtime, and readers see whatever was
     * last assigned.
     */
    public static String IM_SDK_APP_ID ="YOUR_IM_SDK_APP_ID";
    public static String IM_SDK_URL ="";

}
