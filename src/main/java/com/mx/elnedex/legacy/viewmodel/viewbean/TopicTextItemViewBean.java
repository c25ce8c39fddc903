/*
 * Holds one text entry as a single string, null until setItemTxt is called.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题里的一段文字
 */
public class TopicTextItemViewBean extends TopicBaseItemViewBean {
    private String itemTxt;

    public String getItemTxt() {
        return itemTxt;
    }

    public void setItemTxt(String itemTxt) {
        this.itemTxt = itemTxt;
    }
}
