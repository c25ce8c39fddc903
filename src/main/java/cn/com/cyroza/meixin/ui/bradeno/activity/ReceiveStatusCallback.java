/*
 * Applies per-batch claim counts to the activity's tickets and then always redraws the list. On
 * success, result i is written onto ticket i. On error or failure the quantities are left as they
 * were, and refreshTicketList still runs so the rows appear.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsBean;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.CommonTicketsQuantity;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListReceiveResponse;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class ReceiveStatusCallback extends api.client.ApiCallback<BradeNoVShopTicketsListReceiveResponse> {
    final BradeNoStoreTicketsActivity activity;

    ReceiveStatusCallback(BradeNoStoreTicketsActivity activity){
        this.activity=activity;
    }

    @Override
    protected final void onSuccess(Response<BradeNoVShopTicketsListReceiveResponse> bean, Retrofit requestInfo) {
        // The body and its data are null-checked before the quantities are read.
        if(bean.body()!=null&&bean.body().getData()!=null&&!ListUtils.isEmpty(bean.body().getData().getQuantities())){
            if(bean.body().getData().getQuantities().size()>0){
                // quantities come back in the same order as the requested batches
                for(int i=0;i<bean.body().getData().getQuantities().size();i++){
                    // A new quantity object replaces the old one, so givenQuantity is not carried
                    // over from the list response.
                    CommonTicketsBean ticketsBean=activity.tickets.get(i);
                    CommonTicketsQuantity quantity=new CommonTicketsQuantity();
                    // allQuantity is the most this user may claim and receiveQuantity is what they
                    // already hold; when the two are equal, a tap on the row navigates instead of
                    // claiming.
                    quantity.setAllQuantity(bean.body().getData().getQuantities().get(i).getCanReceiveMaxQuantity());
                    quantity.setReceiveQuantity(bean.body().getData().getQuantities().get(i).getHasReceivedQuantity());
                    ticketsBean.setQuantity(quantity);
                }
            }
        }
        // Runs after success, even with no quantities, so the list is drawn whether or not counts
        // came back.
        activity.refreshTicketList();
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo) {
        GCommonToast.show(activity.mContext,message);
        activity.refreshTicketList();
    }

    @Override
    public final void onFailure(Throwable e) {
        e.printStackTrace();
        if(!TelephoneUtil.isNetworkAvailable(activity.mContext)){
            GCommonToast.show(activity.mContext,activity.getResources().getString(R.string.im_please_check_net_config));
        }
        activity.refreshTicketList();
    }
}
