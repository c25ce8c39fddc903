/*
 * Reminder-list row view model that reads nothing from its bean; onItemChange is empty, so
 * rebinding changes no state.
 */
package com.mx.im.viewmodel.itemviewmodel;

import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.im.viewmodel.viewbean.ReminderListBaseViewBean;

public class ReminderFooterViewModel extends RecyclerItemViewModel<ReminderListBaseViewBean> {
    @Override
    protected void onItemChange(ReminderListBaseViewBean oldItem, ReminderListBaseViewBean newItem) {
    }
}
