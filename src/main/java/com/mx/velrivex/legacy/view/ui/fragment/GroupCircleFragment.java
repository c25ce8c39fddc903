/*
 * Shows one group's topics in a paged list, with pinned topics drawn in a header row above it, all
 * loaded from a remote topic service. initView reads the fragment arguments, wires the header and
 * adapter, registers a broadcast receiver and starts the first request through initData; every
 * success, error or failure then runs finalOperaMethod, which stops the list spinners, clears
 * isRefresh and switches between list and empty view. The paging state pageNum, the isRefresh flag
 * and the two topic lists are shared by all callbacks: refresh paths reset pageNum to 1 and set
 * isRefresh so the next response replaces the lists, while load-more appends. Opening a topic
 * returns a result that either removes that topic or rebroadcasts its counts, which the receiver
 * applies to the matching row. A host listener hears when loading ends and whether the normal or
 * essence list is empty.
 */
package com.mx.velrivex.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.widget.EssenceTopicLayout;
import com.mx.elnedex.legacy.view.ui.holder.MineTopicListHolder;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.tmp.common.view.ui.ScrollAbleFragment;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;
import com.mx.elnedex.legacy.model.bean2.TopicListEntity;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;

import app.databinding.FragmentGroupCircleBinding;
import app.databinding.HomepageEssenceTopicBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

public class GroupCircleFragment extends ScrollAbleFragment implements View.OnClickListener,
        XListView.IXListViewListener {

    private String groupId;//圈子ID
    private String topicId;
    private String topicDetailTopicId; //根据TopicId启动话题，在列表中点击进入后 点关闭返回首页
    private String activityId = "";

    /**
     * Header binding holding the pinned-topic container and its divider; it is added as a list
     * header, so adapter rows sit two positions below their list positions.
     */
    private HomepageEssenceTopicBinding homepageEssenecTopicBinding;

    private GBaseAdapter<TopicEntity> adapter;

    /**
     * Regular topics kept from the latest refresh; adapter.setItems receives this list on refresh.
     */
    private List<TopicEntity> topicList = new ArrayList<>();
    /**
     * Pinned topics from the latest refresh; they feed the header and also count as content when
     * deciding whether the screen is empty.
     */
    private List<TopicEntity> topTopicList = new ArrayList<>();
    private TopicService1 mGroupService;
    private GroupCircleHomePageActivity groupCircleHomePageActivity;
    /**
     * One-based page index sent with each request; reset to 1 by every refresh path.
     */
    private int pageNum = 1;
    /**
     * Page size passed to getTopicList.
     */
    private int numPager = 10;
    /**
     * Read from the shopsIdentifier argument with default "0"; "0" selects the he_no_publishHint
     * text and im_circle_empty_bg image, anything else the other pair.
     */
    private String flag = "0";
    private static final int REQUEST_GOTO_TOPIC_DETAIL = 10001;
    private FragmentGroupCircleBinding oFragmentGroupCircleBinding;

    public static final String GROUP_ID = "groupId";
    /**
     * Starts true so the first response replaces the lists; finalOperaMethod sets it false after
     * each outcome, so later responses append unless onRefresh or reFreshUIWithLoading set it
     * again.
     */
    private boolean isRefresh = true;//正在刷新列表数据
    /**
     * False until the first request finishes, and again after onRefresh or onStop; a 403 error
     * shows its message only while this is true.
     */
    private boolean isShowToast;//是否显示错误提示

    /**
     * May stay null; every call on it is guarded.
     */
    public LoadDataLinstener loadDataLinstener;
    /**
     * Sent with the request; the value 1 routes emptiness reports to essenceDataEmpty instead of
     * dataEmpty.
     */
    private int essenceType;//精华栏目类型

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Keeps the fragment instance across configuration changes instead of recreating it.
        setRetainInstance(true);
        oFragmentGroupCircleBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_circle, container, false);
        // Inflated without a parent because it is attached later through addHeaderView.
        homepageEssenecTopicBinding = DataBindingUtil.inflate(inflater, R.layout.circle_homepage_essenec_topic, null, false);
        initView();
        return oFragmentGroupCircleBinding.getRoot();
    }

    private void initView() {
        mGroupService = ServiceFactory.getInstance().createService(TopicService1.class);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle.
        groupId = getArguments().getString(GROUP_ID);
        topicDetailTopicId = getArguments().getString("topicId");
        activityId = getArguments().getString("activityId");
        flag = getArguments().getString("shopsIdentifier", "0");
        essenceType = getArguments().getInt("essenceType");
        adapter = new GBaseAdapter<>(mContext, MineTopicListHolder.class);
        // Clearing both reload flags here keeps onStart from starting a second load right after
        // this initial one.
        AppShare.set("startTopicSucceed", false);
        AppShare.set("refresh_upper_topic", false);
        oFragmentGroupCircleBinding.listView.setXListViewListener(this);
        oFragmentGroupCircleBinding.listView.setPullRefreshEnable(false);
        oFragmentGroupCircleBinding.listView.setAutoLoadEnable(true);
        oFragmentGroupCircleBinding.listView.setFooterDividersEnabled(false);
        // The header is added before setAdapter, which plain ListView requires on older Android
        // versions.
        oFragmentGroupCircleBinding.listView.addHeaderView(homepageEssenecTopicBinding.getRoot());
        oFragmentGroupCircleBinding.listView.setAdapter(adapter);
        // Both header parts stay hidden until a response decides whether pinned topics exist.
        homepageEssenecTopicBinding.topTopicContainer.setVisibility(View.GONE);
        homepageEssenecTopicBinding.topTopicDivider.setVisibility(View.GONE);
        initData(true);

        oFragmentGroupCircleBinding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are header rows. With 5 adapter items, positions 2 to 6 map to
                // items 0 to 4, and position 7 or higher is past the items.
                if (position <= 1 || position > adapter.getCount() + 1) {
                    return;
                }
                String topicId = adapter.getItem(position - 2).getId();
                if (!TextUtils.isEmpty(topicId)) {
                    // Tapping the same topic that launched this screen closes the host activity
                    // rather than opening that topic a second time.
                    if (topicId.equals(topicDetailTopicId)) {
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(GroupCircleFragment.this.getContext(),
                                TopicDetailActivity.class);
                        intent.putExtra("topicId", topicId);
                        intent.putExtra("intent_form", true);
                        // The result returns through onActivityResult with this request code.
                        startActivityForResult(intent, REQUEST_GOTO_TOPIC_DETAIL);
                    }
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("groupId_topic_like_success");
        // Registered on mContext and unregistered in onDestroy; the two calls must stay paired.
        mContext.registerReceiver(topicFavourReceiver, filter);
    }

    public void initData(final boolean showLoading) {
        // The local Call shadows the topicList field; the request is queued asynchronously and its
        // callbacks run later.
        Call<TopicList> topicList = mGroupService.getTopicList(groupId, numPager, pageNum, essenceType);
        topicList.enqueue(new ApiCallback<TopicList>() {
            @Override
            protected void onSuccess(Response<TopicList> response, Retrofit requestInfo) {
                // Success needs HTTP 200, a body, an empty message and a non-null topics list;
                // anything else only disables load-more.
                if ((response.code() == 200) & (response.body() != null)
                        && TextUtils.isEmpty(response.body().getMessage())
                        && response.body().getData().getTopics() != null) {
                    TopicListEntity data = response.body().getData();
                    List<TopicEntity> topicListData = data.getTopics();
                    List<TopicEntity> topTopicList = data.getTopTopics();
                    if (isRefresh) {
                        // A refresh clears both lists before refilling them, so an empty pinned
                        // list in the response also empties the header.
                        GroupCircleFragment.this.topicList.clear();
                        GroupCircleFragment.this.topTopicList.clear();
                        if (!ListUtils.isEmpty(topTopicList)) {
                            GroupCircleFragment.this.topTopicList.addAll(topTopicList);
                        }
                        initTopTopic(GroupCircleFragment.this.topTopicList);
                        if (!ListUtils.isEmpty(topicListData)) {
                            GroupCircleFragment.this.topicList.addAll(topicListData);
                        }
                        adapter.setItems(GroupCircleFragment.this.topicList);
                    } else {
                        // Load-more appends only the new page to the adapter.
                        adapter.addItems(topicListData);
                    }
                    // An empty page turns off further load-more; the no-more-data toast appears
                    // only during load-more, not on refresh.
                    if (topicListData.size() > 0) {
                        oFragmentGroupCircleBinding.listView.setPullLoadEnable(true);
                    } else {
                        oFragmentGroupCircleBinding.listView.setPullLoadEnable(false);
                        if (!isRefresh) {
                            GCommonToast.show(mContext,
                                    mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                        }
                    }
                    // The essence list is judged empty by regular topics alone, while the normal
                    // list also counts pinned topics; topTopicList here is the response's own
                    // list, which shadows the field.
                    if (essenceType == 1) {
                        if (ListUtils.isEmpty(GroupCircleFragment.this.topicList)) {//精华列表
                            if (loadDataLinstener != null) {
                                loadDataLinstener.essenceDataEmpty(true);
                            }
                        } else {
                            if (loadDataLinstener != null) {
                                loadDataLinstener.essenceDataEmpty(false);
                            }
                        }

                    } else {
                        if (ListUtils.isEmpty(GroupCircleFragment.this.topicList) && ListUtils
                                .isEmpty(topTopicList)) {// 普通列表数据
                            if (loadDataLinstener != null) {
                                loadDataLinstener.dataEmpty(true);
                            }
                        } else {
                            if (loadDataLinstener != null) {
                                loadDataLinstener.dataEmpty(false);
                            }
                        }
                    }
                } else {
                    oFragmentGroupCircleBinding.listView.setPullLoadEnable(false);
                }
                // finalOperaMethod reruns refreshEmptyView, which reports emptiness again from
                // adapter state.
                finalOperaMethod();
            }

            @Override
            protected void onError(int statusCode, String message, Retrofit requestInfo) {
                // A 403 marks the group unapproved on the host and asks the host to show its empty
                // view.
                if (statusCode == 403) {
                    if (isShowToast) {
                        GCommonToast.show(mContext, message);
                    }
                    groupCircleHomePageActivity.setGroupUnapprove(true);
                    groupCircleHomePageActivity.isShowEmptyView(true);
                }
                if (!isRefresh) {
                    pageNum--;
                }
                finalOperaMethod();
                // Only normal lists with no adapter rows and no pinned topics report empty after
                // an error.
                if (loadDataLinstener != null && essenceType != 1 && adapter.getCount() <= 0
                        && ListUtils.isEmpty(topTopicList)) {
                    loadDataLinstener.dataEmpty(true);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (!isRefresh) {
                    pageNum--;
                }
                finalOperaMethod();
                if (loadDataLinstener != null && essenceType != 1 && adapter.getCount() <= 0
                        && ListUtils.isEmpty(topTopicList)) {
                    loadDataLinstener.dataEmpty(true);
                }
                throwable.printStackTrace();
            }
        });
        // The loading dialog is tied to the queued call object.
        if (showLoading) {
            showLoadingDialog(topicList, null, true);
        }
    }

    private void initTopTopic(List<TopicEntity> topTopicList) {
        // Old views are cleared first so that repeated refreshes do not stack duplicate pinned
        // rows.
        homepageEssenecTopicBinding.topTopicContainer.removeAllViews();
        if (ListUtils.isEmpty(topTopicList)) {
            homepageEssenecTopicBinding.topTopicContainer.setVisibility(View.GONE);
            homepageEssenecTopicBinding.topTopicDivider.setVisibility(View.GONE);
            return;
        } else {
            homepageEssenecTopicBinding.topTopicContainer.setVisibility(View.VISIBLE);
            homepageEssenecTopicBinding.topTopicDivider.setVisibility(View.VISIBLE);
        }
        homepageEssenecTopicBinding.topTopicContainer.removeAllViews();
        // One layout object builds a view for each pinned topic, and those views are added in list
        // order.
        EssenceTopicLayout ett = new EssenceTopicLayout(mContext);
        for (TopicEntity entity : topTopicList) {
            View view = ett.create(entity);
            homepageEssenecTopicBinding.topTopicContainer.addView(view);
        }
        ett.setOnItemClickListener(new EssenceTopicLayout.OnItemClickListener() {

            @Override
            public void onItemOnclickListener(String topicId) {
                // 话题详情
                Intent intent = new Intent(GroupCircleFragment.this.getContext(), TopicDetailActivity.class);
                intent.putExtra("topicId", topicId);
                intent.putExtra("intent_form", true);
                // Uses the same request code as list taps, so both entry points share the result
                // handling.
                startActivityForResult(intent, REQUEST_GOTO_TOPIC_DETAIL);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be GroupCircleHomePageActivity, or this cast throws; onError, onClick and
        // onActivityResult all rely on it.
        groupCircleHomePageActivity = (GroupCircleHomePageActivity) activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start checks reload flags in AppShare and clears the one it used. If both are set,
        // only startTopicSucceed triggers now, and refresh_upper_topic stays set and triggers on
        // the next start.
        if (AppShare.get("startTopicSucceed", false)) {
            reFreshUIWithLoading();
            AppShare.set("startTopicSucceed", false);
        } else if (AppShare.get("refresh_upper_topic", false)) {
            reFreshUIWithLoading();
            AppShare.set("refresh_upper_topic", false);
        }
    }

    /**
     * Works like onRefresh but shows the loading dialog and leaves isShowToast unchanged.
     */
    private void reFreshUIWithLoading() {
        isRefresh = true;
        pageNum = 1;
        initData(true);
    }

    /**
     * 隐藏等待动画 隐藏刷新，加载更多
     * 重置刷新状态
     */
    private void finalOperaMethod() {
        oFragmentGroupCircleBinding.listView.stopRefresh();
        oFragmentGroupCircleBinding.listView.stopLoadMore();
        // From here on, responses are treated as appended pages until a refresh path sets
        // isRefresh again.
        isRefresh = false;
        // Errors after the first completed load may show their message.
        isShowToast = true;
        refreshEmptyView();
        dismissLoadingDialog();
        if (loadDataLinstener != null) {
            loadDataLinstener.loadFinish();
        }

    }

    /**
     * 数据为空时候显示空页面
     */
    private void refreshEmptyView() {
        // Empty means no adapter rows and no pinned topics; in that case the list and its header
        // are hidden together.
        if (adapter.getCount() <= 0 && ListUtils.isEmpty(topTopicList)) {//无数据时候显示空页面
            if ("0".equals(flag)) {
                oFragmentGroupCircleBinding.emptyText
                        .setText(mContext.getResources().getString(com.mx.pay.R.string.he_no_publishHint));
            } else {
                oFragmentGroupCircleBinding.emptyText
                        .setText(mContext.getResources().getString(com.mx.pay.R.string.no_publishHint));
            }

            oFragmentGroupCircleBinding.emptyImage.setImageResource("0".equals(flag) ?
                    R.drawable.im_circle_empty_bg : R.drawable.im_circle_essence_empty_bg);
            oFragmentGroupCircleBinding.listView.setVisibility(View.GONE);
            oFragmentGroupCircleBinding.emptyLayout.setVisibility(View.VISIBLE);
            homepageEssenecTopicBinding.getRoot().setVisibility(View.GONE);
            if (loadDataLinstener != null) {
                if (essenceType == 1) {
                    loadDataLinstener.essenceDataEmpty(true);
                } else {
                    loadDataLinstener.dataEmpty(true);
                }
            }
        } else {
            oFragmentGroupCircleBinding.emptyLayout.setVisibility(View.GONE);
            oFragmentGroupCircleBinding.listView.setVisibility(View.VISIBLE);
            homepageEssenecTopicBinding.getRoot().setVisibility(View.VISIBLE);
            if (loadDataLinstener != null) {
                if (essenceType == 1) {
                    loadDataLinstener.essenceDataEmpty(false);
                } else {
                    loadDataLinstener.dataEmpty(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // A pull refresh suppresses the 403 message for its own request.
        isShowToast = false;
        pageNum = 1;
        initData(false);
    }

    @Override
    public void onLoadMore() {
        // pageNum is rolled back if the request fails, so the next load-more asks for the page
        // that failed again.
        pageNum++;
        // isRefresh was left false by finalOperaMethod, so this response is appended.
        initData(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Errors arriving while the fragment is stopped show no message.
        isShowToast = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key unhandled by this fragment.
        return false;
    }

    @Override
    public void isScrool(final boolean isScroll) {
        // Each call replaces the touch listener. Down and move events are consumed when isScroll
        // is true, while up and cancel always pass to the list.
        oFragmentGroupCircleBinding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                return isScroll;
            }
        });

    }

    @Override
    public View getScrollableView() {
        return oFragmentGroupCircleBinding.listView;
    }

    @Override
    public void onClick(View v) {
        // The click only shows a message, and only when the host reports that the group is
        // dissolved.
        if (groupCircleHomePageActivity.getIsGroupDissolve()) {
            GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_group_dissolved));
        }
    }

    /**
     * 滑动到顶端
     */
    public void scroolToTop() {
        // Position 0 is the first header row, so this shows the very top of the list.
        oFragmentGroupCircleBinding.listView.setSelection(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled results and results without data are ignored.
        if (resultCode != activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_GOTO_TOPIC_DETAIL:
                // Concatenating with "" makes the value non-null for the equals calls in
                // removeUnApproveTopic.
                String topicId = "" + data.getStringExtra("topicId");
                boolean isUnapprove = data.getBooleanExtra("topic_unapprove", false);
                // An unapproved topic is dropped from the pinned list and the adapter list, the
                // header is rebuilt, and the empty view is rechecked.
                if (isUnapprove) {
                    groupCircleHomePageActivity.setTopicQuantity();
                    removeUnApproveTopic(topicId, topTopicList);
                    initTopTopic(topTopicList);
                    removeUnApproveTopic(topicId, adapter.getItems());
                    adapter.notifyDataSetChanged();
                    refreshEmptyView();
                } else {
                    String id = data.getStringExtra("topicId");
                    int reply = data.getIntExtra("topic_reply_count", 0);
                    int like = data.getIntExtra("topic_like_count", 0);
                    int collect = data.getIntExtra("topic_collect_count", 0);
                    // The counts are rebroadcast, and this fragment's own receiver also receives
                    // them and updates the row.
                    sendBroadCastForTopicList(id, reply, like, collect);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 发送广播 刷新话题评论 点赞 收藏
     */
    private void sendBroadCastForTopicList(String topicId, int replyCount, int hasLike, int hasCollect) {
        Intent intent = new Intent();
        intent.setAction("groupId_topic_like_success");
        intent.putExtra("topicId", topicId);
        intent.putExtra("topic_collect_count", hasCollect);
        intent.putExtra("topic_like_count", hasLike);
        intent.putExtra("topic_reply_count", replyCount);
        // The action matches the filter registered in initView, so any receiver registered for it
        // gets the counts.
        mContext.sendBroadcast(intent);
    }

    /**
     * Removes at most the first topic whose id matches and skips null entries; topicId must be
     * non-null.
     */
    private void removeUnApproveTopic(String topicId, List<TopicEntity> topicList) {
        if (!ListUtils.isEmpty(topicList)) {
            Iterator<TopicEntity> iterator = topicList.iterator();
            while (iterator.hasNext()) {
                TopicEntity topic = iterator.next();
                if (topic != null && topicId.equals(topic.getId())) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView.
        mContext.unregisterReceiver(topicFavourReceiver);
    }

    private BroadcastReceiver topicFavourReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Iterator<TopicEntity> iterator;
            String topicId = intent.getStringExtra("topicId");
            // The sender in this class never puts topic_favour_status, so for its broadcasts the
            // like flag is left as it is.
            boolean isLike = intent.getBooleanExtra("topic_favour_status", false);

            // Scans the adapter's items for the first topic with the broadcast id; when nothing
            // matches, nothing changes.
            iterator = adapter.getItems().iterator();
            while (iterator.hasNext()) {
                TopicEntity topic = iterator.next();
                if (topicId.equals(topic.getId())) {
                    if (intent.hasExtra("topic_favour_status")) {
                        topic.getLike().setLike(isLike);
                    }
                    // Missing counts default to 0 and overwrite the row's values.
                    int reply = intent.getIntExtra("topic_reply_count", 0);
                    int like = intent.getIntExtra("topic_like_count", 0);
                    int collect = intent.getIntExtra("topic_collect_count", 0);
                    topic.getLike().setUserQuantity(like);
                    topic.setCollectionQuantity(collect);
                    topic.setUpdated(true);
                    topic.setTotalQuantity(reply);
                    // The list is redrawn only when a matching row was updated.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

        }
    };

    /**
     * Host callbacks: loadFinish runs after every request outcome, dataEmpty serves normal lists
     * and essenceDataEmpty serves essenceType 1.
     */
    public interface LoadDataLinstener {

        void loadFinish();

        void dataEmpty(boolean isEmpty);

        void essenceDataEmpty(boolean isEmpty);
    }

    /**
     * Can be set at any time; a null listener turns the callbacks off.
     */
    public void setLoadDataLinstener(LoadDataLinstener loadDataLinstener) {
        this.loadDataLinstener = loadDataLinstener;
    }

}
