package com.cyroza.fxbim.widget;

/**
 * One entry of the common pop-up menu: an icon (0 for none), its title and an id.
 */
public class CommonPopupWindowDataBean {
    private int resId;
    private String title;
    private int id;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CommonPopupWindowDataBean(int resId, String title) {
        this.resId = resId;
        this.title = title;
    }
}
