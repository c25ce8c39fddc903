/*
 * Holds shared string keys and integer codes for the IM client: field names inside message
 * payloads, extras and action strings passed between screens, storage keys for search history, and
 * numeric action, request and message-subtype codes. The class has no state or methods, and every
 * member is static. All but the two emoticon fields are final compile-time constants, which javac
 * copies into each class that reads them, so a changed value only reaches callers once they are
 * recompiled. Several names share one string value, so those names address the same entry in any
 * map or bundle.
 */
package com.cyroza.fxbim.utils;

public class IMParamsKey {

    /**
     * socket请求成功
     */
    public static final String SUCCESS = "SUCCESS";

    /**
     * Key for the message type inside a payload; IM_TYPE further down holds the same "type"
     * string, so both names address one entry when used on the same map.
     */
    public static final String IM_MSG_TYPE = "type";
    public static final String IM_MSG_SHARE_TYPE = "shareType";
    public static final String IM_MSG_REPEAT = "repeat";
    public static final String IM_MSG_SHOP_ID = "shopId";
    public static final String IM_MSG_SHOP_NAME = "shopName";
    public static final String IM_MSG_PRO_ID = "proId";
    public static final String IM_MSG_PRO_KID = "kid";
    /**
     * The value is all lower-case "citycode"; map keys compare case-sensitively, so a payload
     * written with any other casing is not found under this key.
     */
    public static final String IM_MSG_CITY_CODE = "citycode";
    // TextMsgTypeNote
    public static final String IM_MSG_PRO_NAME = "proName";
    public static final String IM_MSG_PRO_PRICE = "proPrice"; // 商品
    public static final String IM_MSG_ICON_URL = "iconUrl"; // 活动，专区，商家
    /**
     * The value "infoID" ends in an upper-case D; IM_MSG_ADV_TARGET reuses this exact string, so
     * advert and general share messages keep the target under the same key.
     */
    public static final String IM_MSG_INFO_ID = "infoID";
    public static final String IM_MSG_TITLE = "title";
    public static final String IM_MSG_SUBTITLE = "subTitle";

    /**
     * 地理位置消息
     */
    public static final String IM_MSG_LOCATION_ADDRESS = "address";
    /**
     * Latitude and longitude are separate keys beside the address key, so a location payload
     * carries three entries under these names.
     */
    public static final String IM_MSG_LOCATION_LATITUDE = "latitude";
    public static final String IM_MSG_LOCATION_LONGITUDE = "longitude";

    /**
     * 用户名
     */
    public static final String IM_MSG_NAME = "username";
    /**
     * Same "extId" value as IM_MSG_EXT_ID below, so an order id and an ext id written to one map
     * overwrite each other.
     */
    public static final String IM_MSG_ORDER_ID = "extId";// 订单Id

    public static final String IM_MSG_USER_NICK = "userNick"; // 常逛用户昵称，详情

    public static final String IM_MSG_GROUP_NAME = "groupName"; // 群名称

    /**
     * The order URL and time keys also use the "ext" prefix, matching the "extId" order key above,
     * while amount has no prefix.
     */
    public static final String IM_MSG_ORDER_URL = "extUrl";
    public static final String IM_MSG_ORDER_AMOUNT = "amount";
    public static final String IM_MSG_ORDER_TIME = "extTime";
    public static final String IM_MSG_USER_ICON = "imUserIcon";
    public static final String IM_MSG_USER_NAME = "imNickName";
    public static final String IM_MSG_MERGER_ID = "mergerId";
    /**
     * Snake-case "im_id", unlike the camel-case payload keys around it; keys are matched as exact
     * strings, so the form matters.
     */
    public static final String IM_ID = "im_id";
    /**
     * Text-message subtype codes for shared content are 11 to 15 and 21, all distinct, so a switch
     * can branch on each; 21 also equals ACTION_SHARE_CONTENT, so the int alone does not tell a
     * subtype from that action.
     */
    public static final int TXT_SUBTYPE_SHARE_ACT = 21;
    public static final int TXT_SUBTYPE_SHARE_CENTRE = 14;
    public static final int TXT_SUBTYPE_SHARE_REDPACKET = 13;
    public static final int TXT_SUBTYPE_SHARE_STORE = 12;
    public static final int TXT_SUBTYPE_SHARE_PRODUCT = 11;
    public static final int TXT_SUBTYPE_SHARE_ADV = 15;
    /**
     * The advert keys reuse the values of IM_MSG_TITLE, IM_MSG_SUBTITLE, IM_MSG_INFO_ID and
     * IM_MSG_ICON_URL, so an advert payload is read with the same keys as the general share
     * fields; only shareUrl, content and message are new strings.
     */
    public static final String IM_MSG_ADV_TITLE = "title";
    public static final String IM_MSG_ADV_SUBTITLE = "subTitle";
    public static final String IM_MSG_ADV_TARGET = "infoID";
    public static final String IM_MSG_ADV_SHARE_URL = "shareUrl";
    public static final String IM_MSG_ADV_PIC = "iconUrl";
    public static final String IM_MSG_ADV_CONTENT = "content";
    public static final String IM_MSG_ADV_MESSAGE = "message";

    /**
     * The consult message kinds are upper-case strings, unlike the lower-case field keys around
     * them.
     */
    public static final String IM_MSG_CONSULT_COMMON_MSG = "COMMON_MSG";
    public static final String IM_MSG_CONSULT_PRODUCT_MSG = "PRODUCT_INFO_MSG";
    public static final String IM_MSG_CONSULT_ORDER_MSG = "ORDER_INFO_MSG";

    public static final String IM_MSG_EXT_ID = "extId";
    public static final String IM_MSG_EXT_NAME = "extName";
    public static final String IM_MSG_EXT_TYPE = "extType";
    public static final String IM_MSG_CONSULT_SERVICE_TYPE = "crmpopServiceType";
    public static final String IM_MSG_CONSULT_SERVICE_ID = "crmpopServiceId";
    public static final String IM_MSG_CONSULT_SHOPID = "crmpopShopId";

    /**
     * Same "groupId" value as GROUP_ID further down; IM_GROUPID uses "imGroupId", a different key,
     * so reading one after writing the other finds nothing.
     */
    public static final String GROUPID = "groupId";
    public static final String TOPIC_COLLECT_COUNT = "topic_collect_count";
    public static final String TOPIC_COLLECT_STUTAS = "topic_collect_status";
    public static final String TOPIC_LIKE_COUNT = "topic_like_count";
    public static final String TOPIC_REPLY_COUNT = "topic_reply_count";
    /**
     * Unlike the snake-case topic counters just above, the member count key is camel-case
     * "memberCount" with no prefix.
     */
    public static final String GROUP_MEMBER_COUNT = "memberCount";
    public static final String GROUP_MEMBER_COUNT_CHANGE = "group_member_count_change";

    public static final String FROM_CHAT_ACTIVITY = "from_chat_activity";

    /**
     * intent 参数: 回复ID
     */
    public static final String REPLYID = "replyId";

    /**
     * intent 参数: 回复@IMID
     */
    public static final String REPLYIMID = "replyImId";

    /**
     * 话题ID
     */
    public static final String topicId = "topicId";

    public static final String ACTIVITYID = "activityId";
    public static final String IS_ADD = "is_add";
    public static final String SOURCE = "source";

    /**
     * 创建群组是群类型
     */
    public static final String IM_TYPE = "type";
    public static final String IM_TO_MY_GROUP_TYPE = "im_to_my_group_type";
    public static final String IM_GROUPID = "imGroupId";

    /**
     * Intent 参数 回复记录中的楼信息
     */
    public static final String FIRSTREPLYID = "firstReplyId";

    public static final String IS_ADD_INTEREST = "is_can_add_interest"; // 添加关注是否可操作
    public static final String CLICK_SAVE_INTEREST = "mine_click_save_interest"; // 「兴趣标签」-保存按钮关注状态
    public static final String USER_SOURCE_FROM_SEARCH = "user_source_from_search";
    public static final String USER_SOURCE_FROM_SHOWLIST = "user_source_from_showlist";
    public static final String USER_RESOURCE_FROM = "user_resource_from";
    public static final String USER_RESOURCE_FROM_MINEHOME = "user_resource_from_minehome";
    public static final String GROUP_RESOURCE_FROM_ADDFIND = "group_resource_from_addfind";
    public static final String TO_CHAT_USER = "toChatUserName";
    public static final String IM_SELECT_ORIGINAL = "im_select_image_original";

    /**
     * to ChatAty参数
     */
    public static final String IS_FORWARD = "is_forward"; // 是否为转发消息
    /**
     * The forwarded group id value is spelled "forward_grroup_id", and any reader must match it
     * character for character.
     */
    public static final String FORWARD_MSG_ID = "forward_msg_id"; // 被转发消息ID
    public static final String FORWARD_GROUP_ID = "forward_grroup_id"; // 被转发消息所属群ID

    /**
     * to GroupChatActivity参数
     */
    public static final String GROUP_ID = "groupId"; // 群id
    /**
     * Snake-case "group_name" differs from IM_MSG_GROUP_NAME ("groupName"), so the two never
     * address the same entry.
     */
    public static final String GROUP_NAME = "group_name"; // 群名

    /**
     * to AuditStatusActivity参数
     */
    public static final String GROUP_UNAPPROVE = "group_unapprove"; // 群是否结束
    public static final String TOPIC_UNAPPROVE = "topic_unapprove"; // 话题是否结束

    /**
     * CREATE_GROUP_ENTER's "create_group_from" is a prefix of this value, yet the two are separate
     * keys.
     */
    public static final String CREATE_GROUP_FROM_TOPIC = "create_group_from_start_topic";

    /** 创建群来源*/
    public static final String CREATE_GROUP_ENTER = "create_group_from";
    public static final String TOPIC_FAVOUR_FROM = "topic_favour_all_from";
    public static final String TOPIC_FAVOUR_STATUS = "topic_favour_status";

    /**
     * to createTopicActivity参数
     */
    public static final String TOPIC_DETAIL_GUIDE = "topic_detail_guide"; // 从话题详情过来的指引
    public static final String TOPIC_INTENT_FROM_REPLY_DETAIL = "topic_intent_from_reply_detail";

    public static final String TOPIC_INTENT_FROM_GROUP_LINK = "topic_intent_from_group_link";

    /**
     * to AuditStatusActivity参数
     */
    public static final String AUDIT_STATUS_CREATE_GROUP_NUMS = "audit_status_create_group_nums";

    /**
     * The five LISTENER_TYPE_FOR_ values are distinct and each starts with the text of
     * LISTENER_TYPE.
     */
    public static final String LISTENER_TYPE = "listener_type";
    public static final String LISTENER_TYPE_FOR_MSG_FORWRAD = "listener_type_for_msg_forwrad";
    public static final String LISTENER_TYPE_FOR_SHARE = "listener_type_for_share";
    public static final String LISTENER_TYPE_FOR_PRIVATE_CHAT = "listener_type_for_private_chat";
    public static final String LISTENER_TYPE_FOR_SEND_CARD = "listener_type_for_send_card";
    public static final String LISTENER_TYPE_FOR_USER_CARD = "listener_type_for_user_card";
    public static final String SEARCH_HISTORY = "search_history";
    /**
     * The value is upper-case and equal to the constant's own name, unlike the lower-case keys
     * around it.
     */
    public static final String BROADCAST_ACTION_REFRESH_CONTACT = "BROADCAST_ACTION_REFRESH_CONTACT";

    /**
     * 搜索-记录key
     */
    public static final String IM_SEARCH_TOPIC_HISTORY = "im_search_topic_history";
    /**
     * The three search-history keys differ only in topic, group or user, so each kind of search
     * keeps its own entry.
     */
    public static final String IM_SEARCH_GROUP_HISTORY = "im_search_group_history";
    public static final String IM_SEARCH_USER_HISTORY = "im_search_user_history";


    /**
     * The weibo, attention, fans and phone values here differ from the USER_TYPE_ values below, so
     * the two sets cannot stand in for each other.
     */
    public static final String COMMON_USER_SEARCH_SOURCE = "common_user_search_source";
    public static final String COMMON_USER_SEARCH_WEIBO = "common_user_search_weibo";
    public static final String COMMON_USER_SEARCH_ATTENTION = "common_user_search_attention";
    public static final String COMMON_USER_SEARCH_FANS = "common_user_search_fans";
    public static final String COMMON_USER_SEARCH_PHONE = "common_user_search_phone";

    /**
     * The search keys use Pascal-case values "SearchValue" and "ManagerId", which differ from
     * their constant names.
     */
    public static final String K_SEARCH_KEYWORDS = "SearchValue";
    public static final String K_SEARCH_MANAGE_ID = "ManagerId";

    /**
     * These user keys are camel-case; USER_TYPE switches to snake-case "user_type", and its three
     * companion values start with that text.
     */
    public static final String USER_NAME = "userName";
    public static final String USER_ICON = "userIcon";
    public static final String USER_ID = "userId";
    public static final String USER_TYPE = "user_type";
    public static final String USER_TYPE_ATTENTION = "user_type_attention";
    public static final String USER_TYPE_FANS = "user_type_fans";
    public static final String USER_TYPE_PHONE = "user_type_phone";
    public static final String FILE_PATHS = "filePaths";

    /**
     * 语音播放模式
     */
    public static final String VOICE_MODE_HEADSET = "voice_mode_headset_";

    /**
     * The three start-topic strings differ only in suffix, and START_TOPIC_SUCCEED_ACTION is a
     * prefix of the other two, so a prefix match would accept all three.
     */
    public static final String START_TOPIC_SUCCEED_GROUP_TAB = "startTopicSucceedgrouptab";
    public static final String START_TOPIC_SUCCEED_GROUP_MAIN = "startTopicSucceedgroupmain";
    public static final String START_TOPIC_SUCCEED_ACTION = "startTopicSucceed";

    /**
     * to TopicDetailActivity参数
     */
    public static final String GROUP_TOPIC＿LIKE_SUCCESS = "groupId_topic_like_success";

    /**
     * to GroupDetailActivity参数
     */
    public static final String GROUP_DISSOLVE_INITIATIVE = "groupId_dissolve_initiative";
    /**
     * Both dissolve strings begin with "groupId_", so a prefix test on GROUPID's value would match
     * them too.
     */
    public static final String GROUP_DISSOLVE_SUCCESS = "groupId_dissolve_success";


    public static final String VISIT_CARD_INFO = "visit_card_info";

    public static final String LOGIN_TO_ADD_INTERESTS_KEY = "circle_tab_login_to_add_interest_key";
    public static final String LOGIN_TO_ADD_INTERESTS_VALUE = "circle_tab_login_to_add_interest_value";

    /**
     * 21 repeats TXT_SUBTYPE_SHARE_ACT, and ACTION_VISIT_CARD through ACTION_ORDER_MESSAGE below
     * follow on as 22 to 26, so these action codes form one unbroken run.
     */
    public static final int ACTION_SHARE_CONTENT = 21;
    public static final String ACTION_FOR_FORWARD_MSG = "action_for_forward_msg"; // 消息转发
    public static final String ACTION_FOR_SHARE = "action_for_share_goods_or_shop";   // 分享

    public static final String ACTION_FOR_SELECT_FROM_TOPIC = "action_for_select_from_start_topic_page";
    public static final String ENTER_FROM_START_TOPIC = "enter_from_start_topic";
    public static final String INTENT_FORM = "intent_form";

    public static final String ATUSER = "at_user";

    public static final String MSG_SEQ_ID = "msgSeqId";

    /**
     * intent 入口
     */
    public static final String KChatType = "chatType";

    /**
     * share target
     */
    public static final String KShareTarget = "shareTarget";

    /**
     * 产品傻瓜式分享平台参数
     */
    public static final String ProductId = "ProductId"; // 商品id
    /**
     * The product share keys are Pascal-case values equal to their names, except Product_Index,
     * whose value is lower-case "product_index".
     */
    public static final String ProductImgUrl = "ProductImgUrl"; // 商品图片
    public static final String ProductTitle = "ProductTitle"; // 商品标题
    public static final String SkuId = "SkuId"; // skuid
    public static final String StoreId = "StoreId"; // 店铺id
    public static final String Product_Index = "product_index"; // 商品类型

    /**
     * action vistitCard 请求码
     */
    public static final int REQUEST_GET_VISIT_CARD = 100;

    public static final String TYPE_SELECT_FROM_TOPIC = "publish_topic_circle";
    public static final String ACTION_FOR_START_TOPIC = "action_for_start_topic";
    public static final String ACTION_FOR_GROUP_CARD = "action_for_group_card"; // 群名片
    public static final String ACTION_GROUP_AUDIT = "action_group_audit_change";// 群审核
    public static final String ACTION_MEMBER_CHANGE = "action_group_member_change";// 群成员变化
    public static final String ACTION_SEND_FILE = "action_send_file";// 发送文件

    public static final String K_TOPIC_ID = "topicId";
    /**
     * Differs from K_TOPIC_ID only by letter case; keys compare case-sensitively, so "TopicId" and
     * "topicId" are two entries, and K_TOPIC_ID equals the field named topicId.
     */
    public static final String TopicId = "TopicId";

    /**
     * a type of topic/group detail interface log
     */
    public static final String LOAD_FACE = "load_face";

    /**
     * Intent 参数: 不同action标识
     */
    public static final String TYPE_SEND_FILE = "send_file_type"; // 文件发送类型

    /**
     * 更新话群tab被点击的群列表
     */
    public static final String ACTION_REFRESH_GROUP_TAB = "refresh_group_tab";
    public static final String ACTION_REFRESH_CHAT_ACT = "refresh_chat_activity";

    /**
     * 发送自己名片
     */
    public static final int ACTION_SEND_ONSELF_WARNING = 202; // action 分享自身名片
    /**
     * Codes 22 to 26 continue from ACTION_SHARE_CONTENT (21); 201 and 202 sit apart from them and
     * from REQUEST_GET_VISIT_CARD (100), so none of these ints repeat.
     */
    public static final int ACTION_MINE_MY_FANS = 23; // action 我的粉丝
    public static final int ACTION_VISIT_CARD = 22; // action 分享名片到IM
    public static final int ACTION_CUSTOM_FACE = 24; // action 我的表情
    public static final int ACTION_TOPIC_MESSAGE = 25; // action 话题消息
    public static final int ACTION_ORDER_MESSAGE = 26; // action 订单消息

    public static final int ACTION_SEND_PRODUCT_TEMP = 201; // action 分享商品的时候显示高度灰色
    /**
     * The share action codes run 70 to 78 without gaps: shop, red packet, product, group, topic,
     * centre, advert, activity, person card. None overlaps the 11 to 26 or 100 to 202 codes
     * elsewhere in the class.
     */
    public static final int ACTION_SHARE_GROUP = 73;// 分享群动态到话群tab以及群聊页
    public static final int ACTION_SHARE_SHOP = 70;
    public static final int ACTION_SHARE_RED_PACKET = 71;
    public static final int ACTION_SHARE_PRODUCT = 72;
    public static final int ACTION_SHARE_TOPIC = 74;// 分享话题到群聊页面
    public static final int ACTION_SHARE_CENTER = 75;
    public static final int ACTION_SHARE_ADV = 76;
    public static final int ACTION_SHARE_ACTIVITY = 77;
    public static final int ACTION_SHARE_PERSON_VISIT_CARD = 78;// 分享个人名片

    /**
     * 群相关操作
     */
    public static final int ACTION_MODIFY_GROUP_ADD_MEMBER = 0x01;// 增加群组成员
    /**
     * Written in hex, these equal decimal 1 to 6; 1 and 2 are also the emoticon click types below,
     * so those codes are told apart only by where they are read.
     */
    public static final int ACTION_MODIFY_GROUP_DEL_MEMBER = 0x02;// 删除群组成员
    public static final int ACTION_MODIFY_GROUP_LOGO = 0x03; // 修改群组logo
    public static final int ACTION_MODIFY_GROUP_NAME = 0x04; // 修改群组名称
    public static final int ACTION_MODIFY_GROUP_DESC = 0x05; // 修改群组描述
    public static final int ACTION_MODIFY_GROUP_CREATED = 0x06; // 创建群组成功

    //更新群数据
    public static final String ACTION_NOTIIFY_DATA_SET_CHANGE_CHAT = "notify_data_change_chat_activity";

    // 表情点击类型
    public static int EMOTICON_CLICK_TEXT = 1;
    /**
     * Both emoticon click types are static but not final, so they are not compile-time constants;
     * any class can reassign them at runtime, and they cannot serve as case labels in a switch.
     */
    public static int EMOTICON_CLICK_BIGIMAGE = 2;

    /**
     * 话题刷新列表
     */
    public static final String REFRESH_UPPER_TOPIC = "refresh_upper_topic";

    /**
     * The two save-finished strings differ only in fan versus attention, so each list's completion
     * has its own value.
     */
    public static final String SAVE_FAN_DB_FINISH = "save_fan_db_finish";
    public static final String SAVE_ATTENTION_DB_FINISH = "save_attention_db_finish";

}
