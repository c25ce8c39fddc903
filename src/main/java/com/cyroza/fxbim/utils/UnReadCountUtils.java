package com.cyroza.fxbim.utils;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.XConversation;

import java.util.List;

/**
 * Unread message counts of the local conversations, as the badges show them.
 */
public class UnReadCountUtils {

    /** the account whose conversation carries the replies to my topics */
    public static final long TOPIC_REPLY_ACCOUNT = 2025748358L;
    /** a total past 99 is shown as this value, which the badges draw as a dot */
    public static final String MANY = "100";

    private static String topicReplyGroupId;

    /** works out the id of the topic-reply conversation of the signed-in user */
    public static void initGroupId() {
        topicReplyGroupId = IMManager.getManager().getIMUid() + "_" + TOPIC_REPLY_ACCOUNT;
    }

    private static long unread(XConversation conversation) {
        long count = conversation.getMaxSeq() - conversation.getReadSeq();
        return count > 0 ? count : 0;
    }

    /** the unread total of the conversations that are neither muted, left nor deleted; "" when none */
    public static String ifShowUnReadCount() {
        List<XConversation> conversations = IMManager.getManager().getListGroupFromLocal();
        long total = 0;
        if (conversations != null) {
            for (XConversation conversation : conversations) {
                if (conversation.getIsShield() != 0 || conversation.getIsQuit() != 0 || conversation.getIsDel() != 0) {
                    continue;
                }
                total += unread(conversation);
            }
        }
        if (total <= 0) {
            return "";
        }
        return total > 99 ? MANY : String.valueOf(total);
    }

    /** the unread count of one conversation; "" when none */
    public static String getUnreadNum(String groupId) {
        XConversation conversation = IMManager.getManager().getGroupById(groupId);
        long count = conversation == null ? 0 : unread(conversation);
        return count > 0 ? String.valueOf(count) : "";
    }

    public static boolean hasUnreadTopicReply() {
        if (topicReplyGroupId == null) {
            initGroupId();
        }
        XConversation conversation = IMManager.getManager().getGroupById(topicReplyGroupId);
        return conversation != null && unread(conversation) > 0;
    }
}
