/*
 * Row data for the shop category list. It extends BaseObservable, but the setters do not call
 * notifyPropertyChanged. A bound row therefore shows new values only when it is rebound.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

import android.databinding.BaseObservable;

/**
 * 店铺分类列表中的一行
 */
public class MShopClassifyViewBean extends BaseObservable {
    private long id;
    private String name;
    /**
     * This is a stored count and is not computed from any product list here.
     */
    private int totalQuantity;
    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
