/*
 * Bound as the last row of the shop home list. It carries no data, and its click only posts a
 * ShopDetailGoAllProductEvent.
 */
package com.mx.draterix.xpop.viewmodel;

import com.mx.draterix.xpop.event.ShopDetailGoAllProductEvent;
import com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * The "all products" entry at the end of the shop home page.
 */
public class ShopDetailHomeItemMoreViewModel extends RecyclerItemViewModel<ShopDetailHomeItemViewBean> {

    /**
     * Each call builds a new command, and the id of the clicked view is ignored.
     */
    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                postEvent(new ShopDetailGoAllProductEvent());
            }
        };
    }

    /**
     * Left empty because the row shows nothing from its item, so a new item needs no refresh.
     */
    @Override
    protected void onItemChange(ShopDetailHomeItemViewBean oldItem, ShopDetailHomeItemViewBean newItem) {
    }
}
