/*
 * Handles the platform-wide coupon list response for BradeNoStoreTicketsActivity. The mode given
 * at construction chooses between replacing and appending the activity's tickets. Afterwards it
 * passes control to queryReceiveStatus when the user is logged in, or to refreshTicketList
 * otherwise. On success, on error and on failure it dismisses the loading dialog, stops both list
 * animations and sets canLoadMore back to true.
 */
package cn.com.cyroza.meixin.ui.bradeno.activity;

import api.client.ApiCallback;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.entity.response.bradeno.response.BradeNoVShopTicketsListResponse;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

final class PlatTicketsCallback extends api.client.ApiCallback<BradeNoVShopTicketsListResponse> {
    final int mode;
    final BradeNoStoreTicketsActivity activity;

    PlatTicketsCallback(BradeNoStoreTicketsActivity activity, int mode){
        this.activity=activity;
        this.mode=mode;
    }

    @Override
    protected final void onSuccess(Response<BradeNoVShopTicketsListResponse> bean, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // A missing data object or an empty batch list turns off pull-to-load and leaves the
        // current tickets unchanged.
        if(bean.body().getData()!=null&& !ListUtils.isEmpty(bean.body().getData().getBatches())){
            if (bean.body().getData().getBatches().size() > 0) {
                // a full page of 10 means more pages may follow
                if (bean.body().getData().getBatches().size() > 9) {
                    activity.binding.listView.setPullLoadEnable(true);
                } else {
                    activity.binding.listView.setPullLoadEnable(false);
                }
                // Mode 0 replaces the list and resets pageNumber to 1. Mode 1 appends and adds 1,
                // e.g. after page 3 is requested from pageNumber 2, pageNumber becomes 3.
                if (mode == 0) {
                    activity.tickets.clear();
                    activity.tickets.addAll(bean.body().getData().getBatches());
                    activity.binding.listView.stopRefresh();
                    activity.pageNumber = 1;
                } else {
                    activity.tickets.addAll(bean.body().getData().getBatches());
                    activity.binding.listView.stopLoadMore();
                    activity.pageNumber++;
                }
                // Logged-in users get their claim counts fetched before the rows are redrawn.
                if(GomeUser.user().isLogined()){
                    activity.queryReceiveStatus();
                }else {
                    activity.refreshTicketList();
                }

            }
        }else {
            activity.binding.listView.setPullLoadEnable(false);
        }
        // Set on every successful response, even an empty one, so a later scroll can try again.
        activity.canLoadMore = true;

        // Both animations are stopped again here to cover the empty-data branch, which skips the
        // calls above.
        activity.binding.listView.stopRefresh();
        activity.binding.listView.stopLoadMore();
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        activity.canLoadMore = true;
        activity.binding.listView.stopRefresh();
        activity.binding.listView.stopLoadMore();
        GCommonToast.show(activity.mContext,message);
    }

    @Override
    public final void onFailure(Throwable e) {
        e.printStackTrace();
        activity.dismissLoadingDialog();
        activity.canLoadMore = true;
        activity.binding.listView.stopRefresh();
        activity.binding.listView.stopLoadMore();
        // Only a lost connection gets a toast; other failures are just logged.
        if(!TelephoneUtil.isNetworkAvailable(activity)){
            GCommonToast.show(activity.mContext,activity.getResources().getString(R.string.im_please_check_net_config));
        }
    }

    @Override
    protected final void onResponseWithCode500(Response<BradeNoVShopTicketsListResponse> body, String errorCode, Retrofit requestInfo) {
        // Leaves the HTTP 500 handling to the base callback.
        super.onResponseWithCode500(body, errorCode, requestInfo);
    }
}
