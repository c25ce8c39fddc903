/*
 * Shows a paged list of the users who favoured the topic named by the "topicId" intent extra.
 * onCreate wires the pull-to-refresh list and the title bar, then requests the first page behind a
 * loading dialog. onRefresh resets to page 1 and sets isRefresh so the next response replaces the
 * adapter's items, while onLoadMore raises pageNum so the response is appended. Each of the three
 * request callbacks ends in finalOperaMethod, which stops the list's indicators, clears isRefresh
 * and dismisses the dialog.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourListEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.mx.velrivex.legacy.view.holder.GroupFavourListHolder;

import app.databinding.ActivityGroupFavourBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

public class TopicFavourListActivity extends GBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ActivityGroupFavourBinding oBinding;
    private GBaseAdapterBindingCompat<UserListEntity> adapter;
    /**
     * Sent with every request as the page size; pageNum below is 1-based and starts at the first
     * page.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Set only by onRefresh and cleared by finalOperaMethod once a response arrives, so it decides
     * replace versus append for exactly one request. The first load from onCreate runs with it
     * false and appends to the empty adapter.
     */
    private boolean isRefresh;
    private String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(mContext, R.layout.activity_group_favour);

        topicId = getIntent().getStringExtra("topicId");
        adapter = new GBaseAdapterBindingCompat<>(mContext, GroupFavourListHolder.class);
        oBinding.xListView.setXListViewListener(this);
        oBinding.xListView.setPullRefreshEnable(true);
        oBinding.xListView.setAutoLoadEnable(true);
        oBinding.xListView.setFooterDividersEnabled(false);
        oBinding.xListView.setAdapter(adapter);
        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View view, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                }
            }
        });
        oBinding.titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            @Override
            public void onClicked(View view) {
                // A double tap on the title bar jumps the list back to its first row.
                oBinding.xListView.setSelection(0);
            }
        });
        initData(true);
    }

    private void initData(boolean isLoading) {
        // The call is asynchronous: pageNum and pageSize are read now, and the callbacks run
        // later, so the loading dialog shown below still appears before any response.
        ServiceFactory.getInstance().createService(IMService.class).getFavourList(topicId, 1, pageNum, pageSize, GomeUser.user().getUserId(), GomeUser.user().getToken(), "full").enqueue(new ApiCallback<FavourListEntity>() {
            @Override
            protected void onSuccess(Response<FavourListEntity> resp, Retrofit requestInfo) {
                FavourEntity favourEntity = resp.body() != null ? resp.body().getData() : null;
                // A missing body or data skips the list update entirely, but finalOperaMethod
                // still runs below so the spinners stop.
                if (resp.body() != null && favourEntity != null) {
                    List<UserListEntity> uList = resp.body().getData().getUsers();
                    if (isRefresh) {
                        adapter.setItems(uList);
                    } else {
                        adapter.addItems(uList);
                    }
                    // An empty page turns off pull-to-load. The toast shows whenever isRefresh is
                    // false, which covers load-more and also an empty first load from onCreate.
                    if (uList.size() > 0) {
                        oBinding.xListView.setPullLoadEnable(true);
                    } else {
                        oBinding.xListView.setPullLoadEnable(false);
                        if (!isRefresh) {
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                        }
                    }
                }
                finalOperaMethod();
            }

            @Override
            protected void onError(int errCode, String errMsg, Retrofit requestInfo) {
                GCommonToast.show(mContext, errMsg);
                finalOperaMethod();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                finalOperaMethod();
            }
        });
        // Only onCreate passes true; refresh and load-more rely on the list's own header and
        // footer indicators instead of a dialog.
        if (isLoading) {
            showLoadingDialog(null, true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shared cleanup for success, error and failure, so the list never stays stuck in a refreshing
     * or loading state.
     */
    private void finalOperaMethod() {
        oBinding.xListView.stopRefresh();
        oBinding.xListView.stopLoadMore();
        // Resetting here means a later onLoadMore appends rather than replaces.
        isRefresh = false;
        dismissLoadingDialog();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Going back to page 1 together with isRefresh makes the response overwrite everything
        // loaded so far.
        pageNum = 1;
        initData(false);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request is sent; for example, after the first page,
        // the next request asks for page 2.
        pageNum++;
        initData(false);
    }
}
