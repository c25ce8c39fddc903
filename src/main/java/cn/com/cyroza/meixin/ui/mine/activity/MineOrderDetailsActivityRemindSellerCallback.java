/*
 * Handles the reply to a remind-seller request for the order details screen. Every outcome
 * dismisses the screen's loading dialog. A success with a non-null body shows a confirmation
 * toast, a server error shows the server's message only when it is non-empty, and a transport
 * failure shows the network-unavailable string resource.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.text.TextUtils;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;

import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class MineOrderDetailsActivityRemindSellerCallback extends ApiCallback<MResponse>
{
    final MineOrderDetailsActivity activity;

    MineOrderDetailsActivityRemindSellerCallback(MineOrderDetailsActivity activity1)
    {
        activity = activity1;
    }
    
    @Override
    protected final void onSuccess(Response<MResponse> apiresponse, Retrofit requestinfo)
    {
        activity.dismissLoadingDialog();
        MResponse mresponse = apiresponse.body();
        activity.dismissLoadingDialog();
        // When the body is null, the dialog is still dismissed but no toast appears.
        if (mresponse != null)
        {
            GCommonToast.show(activity.mContext, "\u5DF2\u6210\u529F\u63D0\u9192\u5546\u5BB6");
            
        }
    }
    
    @Override
    protected final void onError(int i, String s, Retrofit requestinfo)
    {
    	activity.dismissLoadingDialog();
        // An empty or null message gives no feedback beyond closing the dialog.
        if (!TextUtils.isEmpty(s))
        {
        	GCommonToast.show(activity.mContext, s);
        }
    }
    
    @Override
    public final void onFailure(Throwable throwable)
    {
        activity.dismissLoadingDialog();
        GCommonToast.show(activity.mContext, activity.mContext.getString(R.string.comm_request_network_unavaliable));
    }
}
