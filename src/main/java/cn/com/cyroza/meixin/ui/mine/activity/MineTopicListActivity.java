/*
 * Lists the current user's own topics in a pull-to-refresh list, ten per page, with like and
 * unlike on each item and a detail screen on tap. loadTopics fetches the page given by pageNo. The
 * shared isRefreshing flag decides whether the response replaces or appends the adapter items.
 * onRefresh resets to page 1, and onLoadMore moves to the next page. A default view covers the
 * list while loading, when offline, after errors with nothing shown, and when there are no topics.
 * Opening a detail sets needRefresh, so onResume reloads page 1 on return.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import app.databinding.MineTopicListBinding;
import app.holder.MineTopicNoSourceHolder;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.AppGlobal;
import cn.com.cyroza.meixin.app.GomeUser;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.widget.GCommonDefaultView;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

import org.cyroza.widget.GViewAnimationWapper;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

//我的话题
public class MineTopicListActivity extends GBaseActivity
        implements GCommonTitleBar.OnTitleBarListener,
        XListView.IXListViewListener {
    MineTopicListBinding binding;
    GBaseAdapter<TopicEntity> topicAdapter;
    /**
     * topicId and isLiked hold the tapped item's id and like state, captured just before the like
     * or unlike request is sent.
     */
    String topicId;
    boolean isLiked;
    /**
     * Set after a detail screen opens; consumed and cleared in onResume.
     */
    boolean needRefresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(mContext,R.layout.activity_mine_topic_list);

        // userId comes from AppGlobal and is 0 when that id is empty. Long.parseLong throws
        // NumberFormatException if the id is not numeric.
        if (!TextUtils.isEmpty(AppGlobal.getUserId())) {
            userId = Long.parseLong(AppGlobal.getUserId());
        } else {
            userId = 0l;
        }

        binding.listView.setPullRefreshEnable(true);
        // Load-more starts off. loadTopics turns it on only after a full page of 10 items arrives.
        binding.listView.setPullLoadEnable(false);
        binding.listView.setXListViewListener(this);
        binding.listView.setAutoLoadEnable(true);
        binding.listView.setFooterDividersEnabled(false);
        topicAdapter = new GBaseAdapter<>(mContext, MineTopicNoSourceHolder.class);
        topicAdapter.setClickListener(new AdapterClickListener() {

            @Override
            public void onClick(final View view, final int position) {

                switch (view.getId()) {
                    // Only the favour icon inside an item is handled; other child clicks do
                    // nothing.
                    case R.id.iv_circle_item_favour:
                        //点赞
                        MineTopicListActivity.this.topicId = topicAdapter.getItem((position)).getId();
                        // The item's current like flag decides whether this tap cancels a like or
                        // creates one.
                        isLiked = topicAdapter.getItems().get(position).getLike().isLike();

                        if (isLiked) {
                            //取消点赞
                            ServiceFactory.getInstance()
                                    .createService(TopicService1.class)
                                    .cancleTopicLike(1, MineTopicListActivity.this.topicId)
                                    .enqueue(new ApiCallback<MResponse>() {
                                        @Override
                                        protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                            // Success requires a body with an empty message. The
                                            // local state then flips and the count drops by one,
                                            // for example 5 to 4, without reloading the list.
                                            if (response != null && response.body() != null && TextUtils.isEmpty(response.body().getMessage())) {
                                                FavourEntity favour = topicAdapter.getItem(position).getLike();
                                                favour.setLike(false);
                                                favour.setUserQuantity(favour.getUserQuantity() - 1);
                                                topicAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        protected void onError(int errorCode, String errMsg, Retrofit info) {
                                            // Server errors show their message as a toast.
                                            // Transport failures are only printed, and the item is
                                            // left unchanged.
                                            GCommonToast.show(mContext, errMsg);
                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            e.printStackTrace();
                                        }
                                    });
                        } else {
                            //点赞
                            TopicService1 service = ServiceFactory.getInstance().createService(TopicService1.class);
                            FavourRequestBody body = new FavourRequestBody();
                            body.setId(MineTopicListActivity.this.topicId);
                            // Type 1 matches the first argument of the cancel call, and both
                            // requests carry the captured topic id.
                            body.setType(1);
                            service.createTopicLike(body)
                                    .enqueue(new ApiCallback<MResponse>() {
                                        @Override
                                        protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                                            if (response != null && response.body() != null && TextUtils.isEmpty(response.body().getMessage())) {
                                                FavourEntity favour = topicAdapter.getItem(position).getLike();
                                                favour.setLike(true);
                                                // The count rises by one, for example 5 to 6. The
                                                // tapped view then switches to the liked image and
                                                // plays a scale animation at ratio 2.0.
                                                favour.setUserQuantity(favour.getUserQuantity() + 1);
                                                topicAdapter.notifyDataSetChanged();
                                                ImageView favourImg = (ImageView) view;
                                                favourImg.setImageResource(R.drawable.im_group_cricle_like);
                                                new GViewAnimationWapper.Builder()
                                                        .target(favourImg)
                                                        .scaleRatio(2.0F)
                                                        .build().start();
                                            }
                                        }

                                        @Override
                                        protected void onError(int errorCode, String errMsg, Retrofit info) {
                                            GCommonToast.show(mContext, errMsg);
                                        }

                                        @Override
                                        public void onFailure(Throwable e) {
                                            e.printStackTrace();
                                        }
                                    });
                        }
                        break;
                }
            }
        });
        binding.listView.setAdapter(topicAdapter);
        binding.titleBar.setListener(this);

        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so the header count is subtracted to get the
                // adapter index. For example, with one header, position 1 maps to item 0.
                if (position < 0 || position > topicAdapter.getCount()) return;
                Intent intent = new Intent();
                intent.putExtra("topicId",
                        topicAdapter.getItem(position - binding.listView.getHeaderViewsCount()).getId());
                intent.setClass(mContext, TopicDetailActivity.class);
                startActivity(intent);
                // Makes onResume reload page 1 when returning from the detail screen, so changes
                // made there show up.
                needRefresh = true;
            }
        });
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            // onRetry does nothing. Retries go through onRefresh, which reloads only when the
            // network is available and shows the loading dialog through loadTopics(true).
            @Override
            public void onRetry(int i) {

            }

            @Override
            public void onRefresh(int retryCount) {
                if (TelephoneUtil.isNetworkAvailable(MineTopicListActivity.this)) {
                    binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    loadTopics(true);
                }
            }
        });
        // The first load skips the dialog because the default view is in LOADING mode. When
        // offline, NETWORK mode is shown and no request is made.
        if (TelephoneUtil.isNetworkAvailable(this)) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.LOADING);
            binding.defaultView.setVisibility(View.VISIBLE);
            loadTopics(false);
        } else {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            binding.defaultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            onRefresh();
            // Cleared after reloading, so later resumes without a detail visit do not reload.
            needRefresh = false;
        }
    }

    private int pageNo = 1;
    /**
     * isRefreshing starts as true, so the first response replaces the adapter items instead of
     * appending.
     */
    private boolean isRefreshing = true;

    private long userId;

    @Override
    public void onClicked(View v, int what, String extra) {
        switch (what) {
            //点back按钮退出页面
            case GCommonTitleBar.ACTION_LEFT_BUTTON:

                finish();
                break;
        }
    }

    /**
     * Requests page pageNo with page size 10, the logged-in user's id (0 when empty), and the
     * userId read in onCreate. When showLoading is true, the dialog is shown after the request has
     * been enqueued.
     */
    final void loadTopics(boolean showLoading) {
        ServiceFactory.getInstance().createService(TopicService1.class)
                .getUserTopicList(
                        this.pageNo,
                        10,
                        Long.parseLong(TextUtils.isEmpty(GomeUser.user().getUserId()) ? "0" : GomeUser.user().getUserId()
                        ), userId)
                .enqueue(new ApiCallback<TopicList>() {
                    @Override
                    protected void onSuccess(Response<TopicList> response, Retrofit requestInfo) {
                        // Assumes the success body, its data and its topics list are all non-null;
                        // a null value throws here.
                        List<TopicEntity> result = response.body().getData().getTopics();
                        if (isRefreshing) {
                            topicAdapter.setItems(result);
                        } else {
                            topicAdapter.addItems(result);
                        }
                        // A full page of 10 or more enables load-more. A shorter page disables it,
                        // and an empty page from load-more, for example page 3 returning 0 items,
                        // shows a "no more data" toast.
                        if (result.size() >= 10) {
                            binding.listView.setPullLoadEnable(true);
                        } else {
                            binding.listView.setPullLoadEnable(false);
                            //如果不是刷新返回的数据小于pageSize
                            if (!isRefreshing && result.size() <= 0) {
                                GCommonToast.show(mContext, mContext.getResources().getString(R.string.im_circle_no_more_data));//没有更多数据了
                            }
                        }
                        binding.listView.stopRefresh();
                        binding.listView.stopLoadMore();
                        // Reset here, so later onLoadMore responses append to the list.
                        isRefreshing = false;
                        // An empty adapter after the response shows the no-topics hint without a
                        // retry button and hides the list.
                        if (topicAdapter.getCount() == 0) {
                            binding.defaultView.setCustomCenterTitle(getString(R.string.no_publishHint));
                            binding.defaultView.setRetryButtonVisiable(false);
                            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                            binding.defaultView.setVisibility(View.VISIBLE);
                            binding.listView.setVisibility(View.GONE);
                        } else {
                            binding.listView.setVisibility(View.VISIBLE);
                            binding.defaultView.setVisibility(View.GONE);
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    protected void onError(int errorCode, String errMsg, Retrofit info) {
                        // Stops both pull indicators. NETWORK mode is shown only when the list is
                        // empty, so items already on screen are kept.
                        dismissLoadingDialog();
                        binding.listView.stopRefresh();
                        binding.listView.stopLoadMore();
                        if (topicAdapter.getCount() == 0) {
                            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
                        }
                        GCommonToast.show(MineTopicListActivity.this, errMsg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoadingDialog();
                        binding.listView.stopRefresh();
                        binding.listView.stopLoadMore();
                        if (topicAdapter.getCount() == 0) {
                            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
                        }
                        // Transport failures show a fixed network-unavailable message instead of
                        // the server text.
                        GCommonToast.show(MineTopicListActivity.this, R.string.comm_request_network_unavaliable);
                    }
                });
        if (showLoading)
            showLoadingDialog(null, true);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and marks the next response to replace the adapter items.
        isRefreshing = true;
        pageNo = 1;
        loadTopics(false);
    }

    @Override
    public void onLoadMore() {
        // Advances the page. isRefreshing was cleared by the last successful load, so the new
        // results are appended.
        pageNo++;
        loadTopics(false);
    }

}
