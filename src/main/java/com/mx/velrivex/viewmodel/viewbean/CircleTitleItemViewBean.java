/*
 * Section heading row holding a title, a secondary content line and an int titleType.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 分组标题
 */
public class CircleTitleItemViewBean extends CircleTabHomeBaseItemViewBean {
    private String title;
    private String content;
    /**
     * Int code with no values defined in this class; it is 0 until set.
     */
    private int titleType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }
}
