/*
 * Handles the list response for a single shop's coupons. It fills and paginates the activity's
 * tickets exactly as PlatTicketsCallback does for the platform view. The mode from loadTickets
 * selects replace or append. The result then goes to queryReceiveStatus or refreshTicketList,
 * depending on login. On every outcome the loading dialog is dismissed, the list animations stop
 * and canLoadMore is set back to true.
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

final class ShopTicketsCallback extends api.client.ApiCallback<BradeNoVShopTicketsListResponse> {
    final int mode;
    final BradeNoStoreTicketsActivity activity;

    ShopTicketsCallback(BradeNoStoreTicketsActivity activity, int mode){
        this.activity=activity;
        this.mode=mode;
    }

    @Override
    protected final void onSuccess(Response<BradeNoVShopTicketsListResponse> bean, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // When data is null or the batch list is empty, pull-to-load is turned off and the current
        // tickets are kept.
        if(bean.body().getData()!=null&& !ListUtils.isEmpty(bean.body().getData().getBatches())){
            if (bean.body().getData().getBatches().size() > 0) {
                // a full page of 10 means more pages may follow
                if (bean.body().getData().getBatches().size() > 9) {
                    activity.binding.listView.setPullLoadEnable(true);
                } else {
                    activity.binding.listView.setPullLoadEnable(false);
                }
                // A refresh replaces the list and resets pageNumber to 1. Load more appends and
                // adds 1, matching the page onLoadMore requested.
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
                // Claim counts are fetched first for logged-in users; refreshTicketList runs at
                // the end of that chain.
                if(GomeUser.user().isLogined()){
                    activity.queryReceiveStatus();
                }else {
                    activity.refreshTicketList();
                }

            }
        }else {
            activity.binding.listView.setPullLoadEnable(false);
        }
        // Set after every successful response, so the next auto-load is allowed even when this one
        // brought nothing.
        activity.canLoadMore = true;

        activity.binding.listView.stopRefresh();
        activity.binding.listView.stopLoadMore();
    }

    @Override
    protected final void onError(int code, String message, Retrofit requestInfo) {
        activity.dismissLoadingDialog();
        // Reopening the gate on error lets the user scroll again to retry the same page, because
        // pageNumber was not advanced.
        activity.canLoadMore = true;
        activity.binding.listView.stopRefresh();
        activity.binding.listView.stopLoadMore();
        GCommonToast.show(activity.mContext,message);
    }

    @Override
    public final void onFailure(Throwable e) {
        activity.dismissLoadingDialog();
        activity.canLoadMore = true;
        activity.binding.listView.stopRefresh();
        activity.binding.listView.stopLoadMore();
        // A failure while online shows nothing; only a lost connection is reported.
        if(!TelephoneUtil.isNetworkAvailable(activity)){
            GCommonToast.show(activity.mContext,activity.getResources().getString(R.string.im_please_check_net_config));
        }
    }
}
