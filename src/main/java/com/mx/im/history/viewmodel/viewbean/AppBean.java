/*
 * Holds one keyboard panel button's id, icon and label, all fixed at construction. The id is what
 * OnKeyBoardAppsClickListener receives on a tap.
 */
package com.mx.im.history.viewmodel.viewbean;

/**
 * One button of the chat keyboard's "more" panel.
 */
public class AppBean {
    private int id;
    private int icon;
    private String funcName;

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }

    public AppBean(int id, int icon, String funcName) {
        this.id = id;
        this.icon = icon;
        this.funcName = funcName;
    }
}
