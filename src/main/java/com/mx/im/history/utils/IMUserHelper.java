/*
 * Recognizes a fixed set of account ids, each paired with a display name and a drawable icon
 * resource. The three lookups scan the MagicUser constants in declaration order and stop at the
 * first id match, returning a fallback when nothing matches.
 */
package com.mx.im.history.utils;

import cn.com.cyroza.meixin.R;

import com.cyroza.fxbim.utils.Constant;

public class IMUserHelper {
    /**
     * Long.equals compares values, so any Long holding a listed id matches; a null userId matches
     * nothing and returns false.
     */
    public static boolean isMagicUser(Long userId) {
        boolean isMagicUser = false;
        MagicUser[] magicUsers = MagicUser.values();
        for (MagicUser magicUser : magicUsers) {
            if (magicUser.getId().equals(userId)) {
                isMagicUser = true;
                break;
            }
        }
        return isMagicUser;
    }

    /**
     * Returns null when no constant matches.
     */
    public static String getMagicUserName(Long userId) {
        String name = null;
        for (MagicUser magicUser : MagicUser.values()) {
            if (magicUser.getId().equals(userId)) {
                name = magicUser.getDisplayName();
                break;
            }
        }
        return name;
    }

    /**
     * Returns -1 when no constant matches, so callers must check the result before using it as a
     * resource id.
     */
    public static int getMagicUserIcon(Long userId) {
        int icon = -1;
        for (MagicUser magicUser : MagicUser.values()) {
            if (magicUser.getId().equals(userId)) {
                icon = magicUser.getIcon();
                break;
            }
        }
        return icon;
    }

    /**
     * Each constant holds an account id, a display name and an icon resource. The first id is
     * parsed from a shared constant when the enum is initialized, so a non-numeric value there
     * makes that initialization throw.
     */
    public enum MagicUser {
        CustomerService(Long.parseLong(Constant.SUPER_ID_CUSTOMER_SERVICE), "优品汇小优", R.drawable.ic_msg_customer_service),
        Advertisement(Long.parseLong("2128069115"), "优品汇推荐", R.drawable.ic_notify_gome_advertise),
        GroupNotification(Long.parseLong("3637479158"), "圈子通知", R.drawable.ic_msg_group),
        OrderNotification(Long.parseLong("2108060505"), "订单提醒", R.drawable.ic_notify_order_info),
        SystemNotification(Long.parseLong("3364558010"), "系统提醒", R.drawable.ic_notify_system_notify),
        AccountNotification(Long.parseLong("3361218488"), "账户提醒",R.drawable.ic_notify_account_notify),
        ShopNotification(Long.parseLong("3265432321"), "店铺提醒",R.drawable.ic_notify_store_notify),
        ActivityNotification(Long.parseLong("3964330598"), "活动提醒",R.drawable.ic_frag_info_list_activenotify),
        LikeNotification(Long.parseLong("3288510942"), "收到的赞",R.drawable.ic_like_info_notify),
        expertNotification(Long.parseLong("3442372661"), "达人通知",R.drawable.ic_expert_notify),
        profitPriroRaNotification(Long.parseLong("3169768617"),"玩赚优品汇",R.drawable.ic_profit_prirora_notify),
        topicReplyNotification(Long.parseLong("2025748358"),"圈子回复",R.drawable.ic_topic_reply_notify),
        gomePayNotification(Long.parseLong("2622603654"),"优品汇支付",R.drawable.ic_gome_pay_notify);


        private Long id;
        private String displayName;
        private int icon;

        MagicUser(Long id, String displayName,int icon) {
            this.id = id;
            this.displayName = displayName;
            this.icon = icon;
        }

        public final Long getId() {
            return id;
        }

        public final String getDisplayName() {
            return displayName;
        }

        public final int getIcon() {return icon;}
    }
}
