/*
 * Shows the topics published by one user, whose id comes from the uId argument, in a paged
 * XListView inside a scrollable container. loadData requests a page for that user together with
 * the viewer's id. finalOperator ends every reply by stopping the list animations, clearing
 * isRefresh and choosing between the list and the empty view. A broadcast receiver for the
 * topic-like action keeps the row counts in step. Returning from a topic's detail screen either
 * removes the topic or re-sends its counts as that broadcast, which the receiver applies to the
 * matching row. The receiver is registered in initView and unregistered in onDestroy.
 */
package com.mx.elnedex.legacy.view.ui.fragment;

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
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.mx.tmp.common.view.ui.ScrollAbleFragment;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.elnedex.legacy.view.ui.holder.MineTopicListHolder;

import app.databinding.FragmentGroupCircleBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class UserTopicListFragment extends ScrollAbleFragment implements XListView.IXListViewListener{

    /**
     * Request code for opening a topic's detail; onActivityResult acts only on OK results that
     * carry it.
     */
    private static final int REQUEST_TOPIC_DETAIL = 1003;

    private FragmentGroupCircleBinding oBinding;
    /**
     * Page to request next; onRefresh sets it to 1 and onLoadMore advances it before loading.
     */
    private int pageNum = 1;
    private int numPerPage = 10;
    private GBaseAdapter<TopicEntity> adapter;
    private long userId;
    /**
     * True while the next reply should replace the rows. finalOperator clears it after every
     * reply, so later replies append until onRefresh sets it again.
     */
    private boolean isRefresh = true;
    /**
     * Chooses the wording of the empty message: '您' when true, 'Ta' otherwise.
     */
    private boolean isMaster;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A missing uId becomes 0 and a missing isMaster becomes false.
        userId = getArguments().getLong("uId",0);
        isMaster = getArguments().getBoolean("isMaster",false);
        oBinding = DataBindingUtil.inflate(inflater,R.layout.fragment_group_circle,container,false);
        initView();
        return oBinding.getRoot();
    }

    private void initView() {
        // Pull refresh is never enabled. Pull-load starts off and loadData turns it on when a page
        // has rows.
        oBinding.listView.setPullRefreshEnable(false);
        oBinding.listView.setPullLoadEnable(false);
        oBinding.listView.setXListViewListener(this);
        oBinding.listView.setAutoLoadEnable(true);
        oBinding.listView.setFooterDividersEnabled(false);

        adapter = new GBaseAdapter<TopicEntity>(mContext, MineTopicListHolder.class);
        oBinding.listView.setAdapter(adapter);

        // The first page is the only load that shows the loading dialog.
        loadData(true);

        oBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter items, so the item at position - 1 is
                // opened; position 0 and positions past the last item are ignored.
                if(position > 0 && position <= adapter.getCount()) {
                    Intent intent = new Intent();
                    intent.putExtra("topicId", adapter.getItem(position - 1).getId());
                    intent.setClass(getActivity(), TopicDetailActivity.class);
                    startActivityForResult(intent, REQUEST_TOPIC_DETAIL);
                }
            }
        });



        //注册话题点赞的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("groupId_topic_like_success");
        // Registered on mContext so that updates from detail screens, including this fragment's
        // own re-broadcast, reach the list.
        mContext.registerReceiver(topicFavourReceiver, intentFilter);
    }

    private void loadData(boolean isShowDialog) {
        Call<TopicList> apiCall = ServiceFactory.getInstance().createV2Service(TopicService1.class)
                .getUserTopicList(pageNum, numPerPage, Long.parseLong(TextUtils.isEmpty(GomeUser.user().getUserId())?"0":GomeUser.user().getUserId()),userId);
        apiCall.enqueue(new ApiCallback<TopicList>() {
            @Override
            protected void onSuccess(Response<TopicList> response, Retrofit requestInfo) {
                // A reply counts only with status 200, a body, an empty message and a non-null
                // topic list; any other reply turns pull-load off and keeps the rows already
                // shown.
                if(response.code() == 200 & response.body() != null && TextUtils.isEmpty(response.body().getMessage()) &&
                        response.body().getData().getTopics() != null){

                    List<TopicEntity> list = response.body().getData().getTopics();

                    // isRefresh is true for the first load and after onRefresh, so those replies
                    // replace the rows; all others append.
                    if(isRefresh){
                        adapter.setItems(list);
                    }else {
                        adapter.addItems(list);
                    }
                    // Any non-empty page turns pull-load on, even a short one. The end is found
                    // when a later page comes back empty, which turns paging off and shows the
                    // no-more toast. For example, a user with 12 topics gets pages of 10 and 2,
                    // then an empty page 3.
                    if(list.size() > 0) {
                        oBinding.listView.setPullLoadEnable(true);
                    }else {
                        oBinding.listView.setPullLoadEnable(false);
                        if (!isRefresh) {
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                        }
                    }
                } else {
                    oBinding.listView.setPullLoadEnable(false);
                }
                finalOperator();
            }

            @Override
            protected void onError(int errorCode, String message, Retrofit requestInfo) {
                GCommonToast.show(mContext, message);
                oBinding.listView.setPullLoadEnable(false);
                finalOperator();
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                oBinding.listView.setPullLoadEnable(false);
                finalOperator();
            }
        });
        // The dialog is shown after the call is queued and is given the call object.
        if (isShowDialog) {
            showLoadingDialog(apiCall, null, true);
        }
    }

    /**
     * Runs at the end of every reply, whether it succeeded, returned an error or failed.
     */
    private void finalOperator() {
        oBinding.listView.stopRefresh();
        oBinding.listView.stopLoadMore();
        isRefresh = false;

        //如果adapter数据为空
        if (adapter.getCount() == 0) {
            oBinding.emptyView.setVisibility(View.VISIBLE);
            oBinding.listView.setVisibility(View.GONE);
            // The empty-message template is filled with '您' on the owner's own page and 'Ta'
            // otherwise.
            oBinding.tvEmpty.setText(isMaster ? String.format(mContext.getResources().getString(com.mx.pay.R.string.mine_empty_topic_str), "您")
                    : String.format(mContext.getResources().getString(com.mx.pay.R.string.mine_empty_topic_str),"Ta"));
        } else {
            oBinding.listView.setVisibility(View.VISIBLE);
            oBinding.emptyView.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        //判断发布话题是否成功
        if(AppShare.get("startTopicSucceed",false)){
            // The flag is cleared right after the refresh, so one successful publish causes only
            // one refresh.
            onRefresh();
            AppShare.set("startTopicSucceed",false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting isRefresh and pageNum before loading makes the reply replace the rows with
        // page 1; no dialog is shown.
        isRefresh = true;
        pageNum = 1;
        loadData(false);
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, e.g. from 1 to 2 after the first page.
        pageNum ++;
        loadData(false);
    }

    /**
     * 点赞广播
     */
    private BroadcastReceiver topicFavourReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String topicId = intent.getStringExtra("topicId");
            boolean isLike = intent.getBooleanExtra("topic_favour_status", false);
            // Only the first topic with a matching id is updated, after which the receiver
            // returns.
            for (TopicEntity topicEntity : adapter.getItems()) {
                if(topicId.equals(topicEntity.getId())){
                    // The like state changes only when the intent carries it, while each count
                    // missing from the intent is written as 0. The re-broadcast from
                    // onActivityResult sends counts but no like state.
                    if (intent.hasExtra("topic_favour_status")) {
                        topicEntity.getLike().setLike(isLike);
                    }
                    int commentNum = intent.getIntExtra("topic_reply_count", 0);
                    int likeNum = intent.getIntExtra("topic_like_count", 0);
                    int collectNum =intent.getIntExtra("topic_collect_count",0);
                    topicEntity.getLike().setUserQuantity(likeNum);
                    topicEntity.setCollectionQuantity(collectNum);
                    //如果话题更新了，则设置更新flag(取消点赞也算)
                    topicEntity.setUpdated(true);
                    topicEntity.setTotalQuantity(commentNum);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    };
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
        // Exposes the list as this fragment's scrollable view.
        return oBinding.listView;
    }

    @Override
    public void isScrool(final boolean isScroll) {
        // Replaces the touch listener on each call. When isScroll is true, touch events other than
        // up and cancel are consumed before the list handles them. Up and cancel always reach the
        // list, so a gesture can still finish.
        oBinding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) ? false : isScroll;
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        mContext.unregisterReceiver(topicFavourReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TOPIC_DETAIL) {
            if(data != null) {
                // Concatenation turns a missing topicId into the text "null", so the equals calls
                // that follow never receive null.
                String topicId ="" + data.getStringExtra("topicId");
                boolean isUnApprove = data.getBooleanExtra("topic_unapprove", false);
                if (isUnApprove) {
                    // Removes the topic from the list returned by adapter.getItems() and redraws,
                    // then switches between the list and the empty view as finalOperator does.
                    removeUnApproveTopic(topicId,adapter.getItems());
                    adapter.notifyDataSetChanged();
                    // 如果adapter数据为空
                    if (adapter.getCount() == 0) {
                        oBinding.emptyView.setVisibility(View.VISIBLE);
                        oBinding.listView.setVisibility(View.GONE);
                        oBinding.tvEmpty.setText(isMaster ? String.format(mContext.getResources().getString(com.mx.pay.R.string.mine_empty_topic_str), "您")
                                : String.format(mContext.getResources().getString(com.mx.pay.R.string.mine_empty_topic_str),"Ta"));
                    } else {
                        oBinding.listView.setVisibility(View.VISIBLE);
                        oBinding.emptyView.setVisibility(View.GONE);
                    }
                } else {
                    // Sends the returned counts as the same broadcast the receiver listens for, so
                    // topicFavourReceiver updates the row. The raw extra is used here, not the
                    // concatenated topicId.
                    sendBroadCastForTopicList(data.getStringExtra("topicId"), data.getIntExtra("topic_reply_count", 0),
                            data.getIntExtra("topic_like_count", 0), data.getIntExtra("topic_collect_count",0));
                }
            }
        }
    }

    private void removeUnApproveTopic(String topicId, List<TopicEntity> items) {
        // Stops at the first matching topic and skips null entries; an empty list is left alone.
        if(!ListUtils.isEmpty(items)){
            Iterator<TopicEntity> iterator = items.iterator();
            while (iterator.hasNext()) {
                TopicEntity response = iterator.next();
                if (response != null && topicId.equals(response.getId())) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * 发送话题列表广播
     * @param topicId 话题id
     * @param commentNum 评论num
     * @param likeNum 点赞num
     * @param collectNum 收藏数量
     */
    private void sendBroadCastForTopicList(String topicId,int commentNum,int likeNum,int collectNum){
        Intent intent = new Intent();
        intent.setAction("groupId_topic_like_success");
        intent.putExtra("topicId",topicId);
        intent.putExtra("topic_collect_count",collectNum);
        intent.putExtra("topic_like_count",likeNum);
        intent.putExtra("topic_reply_count",commentNum);
        mContext.sendBroadcast(intent);
    }
}
