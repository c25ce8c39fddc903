/*
 * Builds a payment request for a merged order and opens the cashier desk when the pay button is
 * clicked. It reads the order data captured at construction and sends its id, order ids and amount
 * to CashierDeskActivity. Where the first item of the first order takes part in a group activity,
 * it also passes a group buy id taken from that item's activities. If no such id is found, it
 * shows a toast and does not pay.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.view.View;

import cn.com.cyroza.meixin.bean.mine.MineBuyerOrderDetailsBean;

import com.cyroza.common.view.GCommonToast;
import com.mx.synorio.pay.view.activity.CashierDeskActivity;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;

final class MineOrderDetailsActivityPayMergerOrderClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // Does nothing when there is no order list or the payment amount is zero or negative.
        if (data.getOrders() != null && data.getPaymentAmount() > 0)
        {
            int i = data.getOrders().size();
            long orderIdArray[] = new long[i];
            for (int j = 0; j < i; j++)
            {
                orderIdArray[j] = data.getOrders().get(j).getId();
            }

            // The group check reads the first item of the first order, so this path needs at least
            // one order that has at least one item.
            if (MineOrderDetailsActivity.hasGroupActivityIn(data.getOrders().get(0).getOrderItems().get(0).getActivities()))
            {
                String groupBuyId = null;
                // Keeps the id of the last activity whose type is 1; earlier matches are
                // overwritten, and groupBuyId stays null when none matches.
                for (int k = 0; k < data.getOrders().get(0).getOrderItems().get(0).getActivities().size(); k++)
                {
                    String nextId = groupBuyId;
                    if (data.getOrders().get(0)
                    		.getOrderItems().get(0).getActivities().get(k).getType() == 1)
                    {
                        nextId = data.getOrders().get(0).getOrderItems().get(0).getActivities().get(k).getId();
                    }
                    groupBuyId = nextId;
                }

                // Stays null when no activity of type 1 was found, which leads to the toast branch
                // instead of the cashier desk.
                if (groupBuyId != null)
                {
                    StartPayInfo startpayinfo = new StartPayInfo();
                    startpayinfo.setMergerId(data.getId());
                    startpayinfo.setOrderIds(data.getOrderIds());
                    // The amount is held in hundredths and passed as a decimal, so 1999 becomes
                    // 19.99.
                    startpayinfo.setPayPrice((double)data.getPaymentAmount() / 100D);
                    startpayinfo.setGroupBuyId(groupBuyId);
                    CashierDeskActivity.to(activity.mContext, startpayinfo);
                } else
                {
                    GCommonToast.show(activity.mContext, "\u53c2\u56e2ID\u6709\u8bef");
                }
            } else
            {
                // Without a group activity the request carries the same merger id, order ids and
                // price, but no group buy id.
                StartPayInfo startpayinfo1 = new StartPayInfo();
                startpayinfo1.setMergerId(data.getId());
                startpayinfo1.setOrderIds(data.getOrderIds());
                startpayinfo1.setPayPrice((double)data.getPaymentAmount() / 100D);
                CashierDeskActivity.to(activity.mContext, startpayinfo1);
                return;
            }
        }
    }

    /**
     * Supplies the context for the cashier desk and the toasts.
     */
    final MineOrderDetailsActivity activity;
    /**
     * Order data taken when the listener is created; later changes to the screen's data are not
     * seen here.
     */
    final MineBuyerOrderDetailsBean.OrderDetailsData data;

    MineOrderDetailsActivityPayMergerOrderClickListener(MineOrderDetailsActivity mineorderdetailsactivity, MineBuyerOrderDetailsBean.OrderDetailsData orderdetailsdata)
    {
        activity = mineorderdetailsactivity;
        data = orderdetailsdata;
    }
}
