package com.mx.im.history.model.viewbean;

/**
 * A line of text the app shows inside the chat.
 */
public class StringViewBean extends BaseViewBean {
    private CharSequence content;

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }
}
