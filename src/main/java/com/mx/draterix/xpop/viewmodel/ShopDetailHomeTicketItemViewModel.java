/*
 * Copies the batch serial number and the two amounts from each ShopCouponBatches item. The amounts
 * are exposed for display, and the serial number is kept only for the click.
 */
package com.mx.draterix.xpop.viewmodel;

import com.mx.draterix.xpop.event.ShopDetailReceiveTicketsEvent;
import com.mx.draterix.xpop.model.bean.ShopCouponBatches;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * One coupon of the shop home page; a click receives it. Amounts in cents.
 */
public class ShopDetailHomeTicketItemViewModel extends RecyclerItemViewModel<ShopCouponBatches> {

    private String batchSn;
    private long money;
    private long minAmount;

    public long getMoney() {
        return money;
    }

    public long getMinAmount() {
        return minAmount;
    }

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                // Uses the batchSn of the latest bound item, which is null before any item is
                // bound.
                postEvent(new ShopDetailReceiveTicketsEvent(batchSn));
            }
        };
    }

    @Override
    protected void onItemChange(ShopCouponBatches oldItem, ShopCouponBatches newItem) {
        // The amounts are copied as longs with no conversion.
        batchSn = newItem.getBatchSn();
        money = newItem.getMoney();
        minAmount = newItem.getMinAmount();
        notifyChange();
    }
}
