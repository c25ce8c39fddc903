/*
 * Reminder-list row view model. It casts the bean to ReminderListItemGomePayViewBean and copies
 * eleven display values into private fields through getItemToVM. It then calls notifyChange so the
 * bound layout redraws. The fields have getters and no setters, so the bean is the only source of
 * their values.
 */
package com.mx.im.viewmodel.itemviewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean;
import com.mx.im.viewmodel.viewbean.ReminderListItemGomePayViewBean;

public class ReminderItemGomepayViewModle extends RecyclerItemViewModel<ReminderListBaseViewBean> {
    private String time;
    private String title;
    private String price;
    private String productName;
    private String orderId;
    private String shopName;
    private String refundTime;
    private String reminderType;
    private int itemId;
    private String typeHint;
    private String timeHint;

    @Override
    protected void onItemChange(ReminderListBaseViewBean oldItem, ReminderListBaseViewBean newItem) {

        // The cast requires this row type to receive only ReminderListItemGomePayViewBean; any
        // other ReminderListBaseViewBean throws ClassCastException.
        ReminderListItemGomePayViewBean reminderListItemViewBean = (ReminderListItemGomePayViewBean) newItem;
        getItemToVM(reminderListItemViewBean);
        notifyChange();
    }

    /**
     * Public, but it only copies values. A caller that uses it directly must call notifyChange
     * itself, as onItemChange does, or the view will not update.
     */
    public void getItemToVM(ReminderListItemGomePayViewBean reminderListItemGomePayViewBean) {
        time = reminderListItemGomePayViewBean.getTime();
        title = reminderListItemGomePayViewBean.getTitle();
        price = reminderListItemGomePayViewBean.getPrice();
        productName = reminderListItemGomePayViewBean.getProductName();
        orderId = reminderListItemGomePayViewBean.getOrderId();
        shopName = reminderListItemGomePayViewBean.getShopName();
        refundTime = reminderListItemGomePayViewBean.getRefundTime();
        reminderType = reminderListItemGomePayViewBean.getReminderType();
        // itemId is the only numeric field; every other value arrives from the bean as a String.
        itemId = reminderListItemGomePayViewBean.getItemId();
        typeHint = reminderListItemGomePayViewBean.getTypeHint();
        timeHint = reminderListItemGomePayViewBean.getTimeHint();

    }

    /**
     * Getters exist only for data binding, and every value changes only on the next onItemChange.
     */
    public String getTimeHint() {
        return timeHint;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getReminderType() {
        return reminderType;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTypeHint() {
        return typeHint;
    }
}
