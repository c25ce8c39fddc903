/*
 * Shows a paged list of the circles for the user id given in the fragment arguments, requesting
 * ten per page from CircleService. When the adapter is empty it shows an empty-state layout
 * instead. Pull-to-refresh is off, so a full reload only happens when a dissolve broadcast
 * arrives. Load-more is switched on only after a page that returned entries. isRefresh decides
 * whether a response replaces or extends the adapter's items, and finalOperator runs after every
 * response path. Tapping a circle opens its home page for a result, and an unapproved flag in that
 * result removes the circle locally.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.velrivex.legacy.model.bean.GroupListResponse;
import com.mx.velrivex.legacy.view.holder.MineGroupCircleHolder;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.velrivex.model.CircleService;
import com.mx.tmp.common.view.ui.ScrollAbleFragment;

import app.databinding.FragmentGroupCircleBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class UserCircleListFragment extends ScrollAbleFragment implements XListView.IXListViewListener {
    private FragmentGroupCircleBinding oBinding;
    private GBaseAdapter<GroupEntity> adapter;
    private long userId;
    private boolean isMaster;

    /**
     * One-based page index: onRefresh resets it to 1, and onLoadMore increments it before each
     * request.
     */
    private int pageNum = 1;
    private int numPerPage = 10;
    private GroupDissolveReceiver dissolveReceiver;
    /**
     * Starts true so the first response replaces the items. finalOperator clears it after every
     * response, so later pages append unless onRefresh sets it again.
     */
    private boolean isRefresh = true;
    /**
     * Set by the host through isScrool. While true, the touch listener consumes every event except
     * up and cancel.
     */
    private boolean isScroll;
    private static final int REQUEST_TOPIC_DETAIL = 10001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Missing arguments fall back to user id 0 and non-master; getArguments itself must be
        // non-null.
        userId = getArguments().getLong("uId", 0);
        isMaster = getArguments().getBoolean("isMaster", false);
        oBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_circle, container, false);
        initView();
        return oBinding.getRoot();
    }

    private void initView() {
        // Both are off at first. The success path turns load-more on only when a page came back
        // with entries.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setFooterDividersEnabled(false);
        adapter = new GBaseAdapter<>(mContext, MineGroupCircleHolder.class);
        oBinding.listView.setAdapter(adapter);
        loadData(false);
        onTouch();
        // The receiver is registered here and unregistered in onDestroy, so the two calls are
        // paired per view creation.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("groupId_dissolve_success");
        dissolveReceiver = new GroupDissolveReceiver();
        mContext.registerReceiver(dissolveReceiver, intentFilter);
        adapter.setClickListener(new AdapterClickListener(){
            @Override
            public void onClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_circle_boot:
                        Intent intent = new Intent(getContext(), GroupCircleHomePageActivity.class);
                        intent.putExtra("groupId", adapter.getItem(position).getId());
                        intent.putExtra("topicId", "");
                        // The result comes back in onActivityResult under REQUEST_TOPIC_DETAIL.
                        startActivityForResult(intent, REQUEST_TOPIC_DETAIL);

                        break;

                }
            }
        });
    }

    private void onTouch() {
        oBinding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Up and cancel always fall through to false so the list can finish its gesture.
                // Any other action is swallowed whenever isScroll is true.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                } else {
                    return isScroll;
                }
                return false;
            }

        });
    }

    private void loadData(boolean isShow) {

        Call<GroupListResponse> apiCall = ServiceFactory.getInstance().createService(CircleService.class).getUsetCircleList(pageNum, numPerPage, userId);
        apiCall.enqueue(new ApiCallback<GroupListResponse>() {
            @Override
            protected void onSuccess(Response<GroupListResponse> response, Retrofit requestInfo) {
                // A response counts only if HTTP succeeded and the body's message is empty; any
                // other case disables load-more.
                if (response.isSuccess() && TextUtils.isEmpty(response.body().getMessage())) {
                    if (response.body().getData() != null) {
                        List<GroupEntity> entities = response.body().getData().getGroups();
                        if (!isMaster) {
                            for (GroupEntity entity : entities) {
                            }
                        }
                        if (isRefresh) {
                            adapter.setItems(entities);
                        } else {
                            adapter.addItems(entities);
                        }
                        // Example: page 1 returns ten circles, so load-more is enabled; the next
                        // load asks for page 2, gets zero, disables load-more, and shows the
                        // no-more-data toast because isRefresh is already false.
                        if (entities.size() > 0) {
                            oBinding.listView.setPullLoadEnable(true);
                        } else {
                            oBinding.listView.setPullLoadEnable(false);
                            if (!isRefresh) {
                                GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                            }
                        }
                    } else {
                        oBinding.listView.setPullLoadEnable(false);
                    }
                } else {
                    oBinding.listView.setPullLoadEnable(false);
                }
                // Called on success, error and failure alike, so the spinners always stop and the
                // empty-state check always runs.
                finalOperator();
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                GCommonToast.show(mContext, errorMessage);
                oBinding.listView.setPullLoadEnable(false);
                finalOperator();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                oBinding.listView.setPullLoadEnable(false);
                finalOperator();
            }
        });
        // Every call in this class passes false, so no loading dialog is shown here.
        if (isShow) {
            showLoadingDialog(apiCall, null, true);
        }
    }

    private void finalOperator() {
        // Both are stopped whichever request ran, since either a refresh or a load-more could be
        // pending.
        oBinding.listView.stopRefresh();
        oBinding.listView.stopLoadMore();
        isRefresh = false;
        // The check uses the adapter's total count, not the last page, so an empty later page
        // keeps the list visible.
        if (adapter.getCount() == 0) {
            oBinding.emptyLayout.setVisibility(View.VISIBLE);
            oBinding.listView.setVisibility(View.GONE);
            // The same format string is filled with one of two literal words, chosen by isMaster.
            oBinding.emptyText.setText(isMaster ? String.format(mContext.getResources().getString(com.mx.pay.R.string.mine_empty_circle), "您") : String.format(mContext.getResources().getString(com.mx.pay.R.string.mine_empty_circle), "Ta"));
            oBinding.emptyImage.setImageResource(R.drawable.default_page_feel_stifled);
        } else {
            oBinding.listView.setVisibility(View.VISIBLE);
            oBinding.emptyLayout.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    @Override
    public void onRefresh() {
        // Replace mode plus page 1 makes the next response overwrite the whole list.
        isRefresh = true;
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        pageNum++;
        loadData(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public View getScrollableView() {
        return oBinding.listView;
    }

    @Override
    public void isScrool(boolean isScrool) {
        this.isScroll = isScrool;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(dissolveReceiver);
    }

    /**
     * 圈子解散后刷新列表
     */
    public class GroupDissolveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any intent carrying a groupId extra triggers a full reload, whatever the extra's
            // value.
            if (intent.hasExtra("groupId")) {
                onRefresh();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TOPIC_DETAIL) {
            // Concatenating with "" turns a missing extra into the text "null", so the comparison
            // below never gets a null id.
            String groupId = "" + data.getStringExtra("groupId");
            boolean unApprove = data.getBooleanExtra("group_unapprove", false);
            if (unApprove) {
                removeUnApproveTopic(groupId, adapter.getItems());
                // The adapter is told to redraw after the entry is removed from its item list.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes at most one entity: the first non-null one whose id equals the given id. It returns
     * at once for an empty or null list.
     */
    private void removeUnApproveTopic(String id, List<GroupEntity> datas) {
        if (ListUtils.isEmpty(datas)) return;

        Iterator<GroupEntity> iterator = datas.iterator();
        while (iterator.hasNext()) {
            GroupEntity next = iterator.next();
            if (null != next && id.equals(next.getId())) {
                iterator.remove();
                break;
            }
        }
    }
}
