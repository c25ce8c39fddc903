/*
 * Handles the response to claiming one coupon for the row at the stored position. On success it
 * rewrites that ticket's received count, shows a toast and tells the adapter to redraw. On error
 * or failure it only dismisses the dialog, so the row keeps its old counts.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.BradeNoTicketsReceiveStatus;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsQuantity;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class ShopTicketReceiveCallback extends api.client.ApiCallback<BradeNoTicketsReceiveStatus> {
    final BradeNoStoreTicketsActivity activity;
    final int position;

    ShopTicketReceiveCallback(BradeNoStoreTicketsActivity activity, int position){
        this.activity=activity;
        this.position=position;
    }

    @Override
    protected final void onSuccess(Response<BradeNoTicketsReceiveStatus> bean, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // With coupons still left, received = all - remaining. Example: all 5, remaining 3 gives
        // received 2, so the row stays claimable.
        if(bean.body()!=null&&bean.body().getData().getUserRemainingAvailableQuantity()>0){
            CommonTicketsQuantity quantity=new CommonTicketsQuantity();
            GCommonToast.show(activity.mContext,activity.getResources().getString(R.string.bradeno_receive_ticket_success)+"还可再领取"+bean.body().getData().getUserRemainingAvailableQuantity()+"张");
            quantity.setReceiveQuantity(activity.tickets.get(position).getQuantity().getAllQuantity()-bean.body().getData().getUserRemainingAvailableQuantity());
            quantity.setAllQuantity(activity.tickets.get(position).getQuantity().getAllQuantity());
            activity.tickets.get(position).setQuantity(quantity);
        }else {
            // With nothing left, or no body, received is set equal to all, so the next tap on this
            // row takes the navigate path instead of claiming.
            CommonTicketsQuantity quantity=new CommonTicketsQuantity();
            GCommonToast.show(activity.mContext,activity.getResources().getString(bean.body()!=null?R.string.bradeno_receive_ticket_success_all:R.string.bradeno_receive_ticket_fail_other)); // the last one received
            quantity.setReceiveQuantity(activity.tickets.get(position).getQuantity().getAllQuantity());
            quantity.setAllQuantity(activity.tickets.get(position).getQuantity().getAllQuantity());
            activity.tickets.get(position).setQuantity(quantity);
        }
        // The ticket was changed in place in the shared list, so a redraw is enough and nothing is
        // reloaded.
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // The server message is shown as is, and the row's quantities stay unchanged.
        GCommonToast.show(activity.mContext,message);
    }

    @Override
    public final void onFailure(Throwable e) {
        activity.dismissLoadingDialog();
        e.printStackTrace();
    }
}
