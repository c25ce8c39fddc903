/*
 * Builds a plain text message after passing the content through the sensitive-word filter.
 */
package com.mx.im.history.helper;

import android.text.TextUtils;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.im.model.XMessage;

public class TextMsgHelper {

    /**
     * 创建普通文本消息
     * @param content      文本内容
     * @param frientId     发送目标id
     * @param mChadType 发送目标类型
     * @return
     */
    public static XMessage createTextMsg(String content, String frientId, int mChadType){
        // A null or empty content or target id throws before any filtering is done.
        if (TextUtils.isEmpty(content) ||
                TextUtils.isEmpty(frientId)) {
            throw new RuntimeException("content or chatterId can not be null");
        }
        // The filtered text, not the caller's input, becomes the body, so the sent body can differ
        // from the content that was passed in.
        content = EMSensitiveFilterManager.getInstance().replaceSensitiveWord(content);
        XMessage message = XMessage.createSendMessage(1);
        message.setSenderName(AppShare.get("GOMENICKNAME",""));
        message.setGroupId(frientId);
        message.setGroupType(mChadType);
        message.setMsgBody(content);
        return message;
    }
}
