package com.mx.im.history.model.bean;

import com.cyroza.fxbim.domain.entity.NewGroupMember;
import com.mx.im.history.model.db.User;

/**
 * A mention ("@name ") placed in the chat input. It is the text inserted and the span that marks
 * it, and it keeps the id of the member mentioned.
 */
public class AltUser implements CharSequence {

    private final String userId;
    private final String text;

    public AltUser(String userId, String name) {
        this.userId = userId;
        this.text = "@" + (name == null ? "" : name) + " ";
    }

    public AltUser(NewGroupMember member) {
        this(member.getId(), member.getNickName() != null && member.getNickName().length() > 0
                ? member.getNickName() : member.getUserName());
    }

    public AltUser(User user) {
        this(user.getUserId(), user.getNickName() != null && user.getNickName().length() > 0
                ? user.getNickName() : user.getUserName());
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text;
    }
}
