/*
 * Loads one topic by id and shows it as a header plus a paged list of replies in a pull-to-refresh
 * RecyclerView, through a TopicDetailRecyclerAdapter. onCreate wires pull-down to reFresh and
 * load-more to loadTopicReply. loadTopicDetail fetches the topic and initHeadData fills the header
 * and the sibling view models; when asked, it then calls loadFavorite and a first-page
 * loadTopicReply. srcList is the local copy of the loaded replies: posting, commenting and
 * deleting edit srcList first, then update rebuilds the adapter rows from it, so every bean's
 * srcIndex must match a srcList position. Any 403 response switches the screen to the lost view
 * and hides the bottom bar.
 */
package com.mx.elnedex.legacy.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.ConfigSyncManager;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.utils.FileUtils;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.utils.SmileUtils;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.common.adv.AdvLoadCallBack;
import com.mx.common.adv.AdvManager;
import com.mx.common.adv.SimpleAdv;
import com.mx.engine.utils.CollectionUtils;
import com.mx.engine.utils.ListUtils;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.network.MBean;
import com.mx.elnedex.legacy.model.GroupSubscriberWith400;
import com.mx.elnedex.legacy.model.TopicDetailCase;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.elnedex.legacy.model.bean.GroupCircleEntity;
import com.mx.elnedex.legacy.model.bean.GroupCircleResponse;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.elnedex.legacy.model.bean.GroupTopicSimpleDeleteBean;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.RebateEntity;
import com.cyroza.fxbim.domain.entity.ReplyTopic;
import com.mx.elnedex.legacy.model.bean1.ReplyTopicResponse;
import com.mx.elnedex.legacy.model.bean1.SecondReplyResponse;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.model.bean.TopicReplyData;
import com.mx.elnedex.legacy.model.bean.TopicReplyDataBean;
import com.mx.elnedex.legacy.model.bean2.TopicReplyEntity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyRequestBody;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.mx.elnedex.legacy.view.ui.GomeExitShareDialog;
import com.mx.elnedex.legacy.view.ui.adapter.TopicDetailRecyclerAdapter;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicDetailADViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicItemCommentViewBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicPopupWindowBean;
import com.mx.elnedex.legacy.viewmodel.viewbean.TopicUserInfoItemViewBean;
import com.mx.widget.GCommonDefaultView;
import com.widget.ptr.builder.PtrMode;

import app.databinding.IncludeCircleDetailViewMvvmBinding;
import app.databinding.TopicDetailBinding;

import refresh.OnBothRefreshListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.cyroza.widget.GViewAnimationWapper;
import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Call setArguments and setDefaultEmptyView before onCreate. onCreate sends topicId in its first
 * request, and it only attaches the retry listener if the empty view is already set.
 */
public class TopicDetailRecyclerViewModel extends IncludeViewModel<TopicDetailBinding> {
    /**
     * Header layout, inflated in onCreate and added to the list as a header view. It holds the
     * group icon and name, the upper, essence and interview labels, and the title.
     */
    private IncludeCircleDetailViewMvvmBinding includeCircleDetailViewBinding;
    private TopicEntity topic;
    private String topicId;
    private TopicDetailRecyclerAdapter topicDetailRecyclerAdapter;
    /**
     * One-based number of the next reply page to request. A first-page load resets it to 1, and
     * each successful page fetch that is not a count-only reload moves it forward by one.
     */
    private int page = 1;
    private final int pageSize = 10;
    /**
     * The position an entry has here is the index passed to translateReply. The callbacks below
     * look replies up with viewBean.getSrcIndex(), so any removal must be followed by update
     * (directly or via a count-only reload), which renumbers the rows from 0.
     */
    private List<TopicReplyEntity> srcList = new LinkedList<>();
    private boolean isLoadCurrentTopicReplyListFinished;            // 当前页回复列表数据是否加载完毕
    private boolean isAllDataLoaded;                  // 是否全部数据加载完毕

    private int floorNum = 0; // 各层楼号

    /**
     * Request codes tell loadTopicDetail and loadFavorite what to do after the data arrives.
     * initHeadData handles REQUEST_COLLECT and loadFavorite handles REQUEST_TOPIC_LIKE.
     */
    public static final int REQUEST_NORMAL = 1000; // 普通请求
    public static final int REQUEST_COLLECT = 1001; // 请求数据后收藏
    public static final int REQUEST_TOPIC_LIKE = 1002; // 请求数据后点赞
    public static final int REQUEST_TOPIC_SECOND_REPLY = 1003; // 请求数据后二级回复
    public static final int REQUEST_TOPIC_REPLY = 1004; // 请求数据后话题回复

    /**
     * Full-screen state view used for the loading, network-error, deleted and lost states. Each
     * show* method hides the list and picks a mode for this view.
     */
    private GCommonDefaultView detaultEmptyView;
    /**
     * Set to true by showLostView and never cleared in this class. Read through getTopicUnApprove.
     */
    private boolean topicUnApprove;
    /**
     * Created on the first initHeadData and reused on later loads. It is handed to the action
     * bar's popup through initPupData.
     */
    private TopicPopupWindowBean topicPopupWindowBean;

    private boolean essence;
    private boolean upper;
    private String groupId;
    private int interview;
    private boolean isCollect;
    private int collectionQuantity;
    private UserEntity user;
    /**
     * Makes the page statistic report at most once per view model, even across refreshes and
     * reloads.
     */
    private boolean statisticsed;
    private int auditState;
    private long createTime;
    /**
     * Count of top-level replies plus sub-replies, taken from the topic. setTotal adds a delta to
     * it instead of replacing it.
     */
    private int total;

    /**
     * Compared as strings with the current user id in initHeadData. The result decides whether the
     * action bar's right button is visible.
     */
    private long creatorUserId;
    private long groupUserId;
    private int isMember;
    private ExpertInfoEntity expertInfo;
    private boolean intentForm;
    /**
     * Captured when deleteComment starts, so its success callback can read the audit state of the
     * comment that was deleted.
     */
    private int secondReplyAuditState;
    private boolean isFromReplyDetail; // 是否是回复详情发送过来的跳转
    private boolean isRefresh;          // 刷新标记位
    private int userQuantity;
    /**
     * Becomes true once the reply list reaches its end. A later ad callback for the second slot
     * then inserts the ad at once instead of only caching it.
     */
    private boolean isAdViewShow;

    /**
     * Last ad loaded for the "10023" slot. It stays null until that load succeeds and is passed to
     * translateAdData whenever the list end or update re-adds the ad row.
     */
    private SimpleAdv tempAdv;

    /**
     * Together with isFromGroupLink, this makes the exit dialog appear at most once when the
     * screen was opened from a group link.
     */
    private boolean isAlReadyShowExitShareDiallog;
    private boolean isFromGroupLink;
    private boolean isLike;
    private List<UserListEntity> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and no attach, because the builder below adds its root to
        // the list as a header view.
        includeCircleDetailViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.include_circle_detail_view_mvvm, null, false);
        TopicDetailBinding topicDetailBinding = getDataBinding();
        // The list stays hidden until a topic arrives. The success path of loadTopicDetail makes
        // it visible.
        topicDetailBinding.recyclerView.setVisibility(View.GONE);
        topicDetailRecyclerAdapter = new TopicDetailRecyclerAdapter(this);
        PtrRecyclerViewBuilder builder = new PtrRecyclerViewBuilder(topicDetailRecyclerAdapter);
        // PtrMode.BOTH turns on both pull-down refresh and load-more at the bottom.
        builder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
                .setPtrMode(PtrMode.BOTH).setOnBothRefreshListener(new OnBothRefreshListener() {
            @Override
            public void onPullDown() {
                reFresh();
            }

            @Override
            public void onLoadMore() {
                // Load-more is ignored while a reply page request is still in flight, so the same
                // page is never requested twice.
                if (isLoadCurrentTopicReplyListFinished) {
                    isRefresh = false;
                    // The ad row is removed before the next page is appended, so it can be added
                    // again at the new end once the list runs out.
                    topicDetailRecyclerAdapter.removeAdView();
                    // (false, false) appends the next page: page is not reset and the existing
                    // rows and srcList are kept.
                    loadTopicReply(false, false);
                }
            }
        }).addHeaderView(includeCircleDetailViewBinding.getRoot()).commit(topicDetailBinding.recyclerView);

        includeCircleDetailViewBinding.setViewModel(this);
        // First load: no loading dialog, and isRefreshReply true, so the favourites and the first
        // reply page are fetched after the topic.
        loadTopicDetail(REQUEST_NORMAL, false, true);
        ConfigSyncManager.instance().syncAuditFirst();

        // The retry listener is attached only if setDefaultEmptyView was called first. Its refresh
        // action runs the same path as pull-down.
        if (detaultEmptyView != null) {
            detaultEmptyView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override
                public void onRetry(int retryType) {

                }

                @Override
                public void onRefresh(int retryType) {
                    reFresh();
                }
            });
        }
        // Shows the loading state until the first response. A successful topic load hides the
        // empty view again.
        showLoadingView();
    }

    /**
     * isRefresh stops a 403 during refresh from closing the screen. Clearing isAdViewShow keeps a
     * late ad callback from inserting the ad before the list end is reached again. Passing
     * isReFresh true makes initHeadData reset media playback.
     */
    private void reFresh() {
        isRefresh = true;
        isAllDataLoaded = false;
        isAdViewShow = false;
        loadTopicDetail(true, REQUEST_NORMAL, false, true);
        // Tells the video view model a refresh is under way. Every user action below sets this
        // back to false.
        getViewModel(TopicVideoViewModel.class).setRefresh(true);
    }

    @Override
    protected void onLoadData() {

    }

    public void moveToTop() {
        getDataBinding().recyclerView.scrollToPosition(0);
    }

    /**
     * Non-refresh overload: initHeadData does not reset media playback.
     */
    public void loadTopicDetail(int reuquestCode, boolean isShowLoadingView, boolean isRefreshReply) {
        loadTopicDetail(false, reuquestCode, isShowLoadingView, isRefreshReply);
    }

    /**
     * Fetches the topic through TopicDetailCase.initData. On success it fills the header and, if
     * isRefreshReplyList is set, reloads favourites and the first reply page. A null entity shows
     * the network view. Error 404 shows the deleted view, 403 shows the lost view, and any other
     * code only shows a toast.
     */
    public void loadTopicDetail(boolean isReFresh, final int requestCode, boolean isShowLoadingView, final boolean isRefreshReplyList) {
        final TopicDetailCase topicDetailCase = obtainUseCase(TopicDetailCase.class);
        topicDetailCase.initData(topicId, new SubscriberResult<TopicEntity>() {
            @Override
            public void onSuccess(TopicEntity topicEntity) {
                if (null != topicEntity) { // 数据有效
                    // A successful load undoes the loading or error state: the root, the list and
                    // the bottom bar become visible and the empty view is hidden.
                    getDataBinding().getRoot().setVisibility(View.VISIBLE);
                    getDataBinding().recyclerView.setVisibility(View.VISIBLE);
                    detaultEmptyView.setVisibility(View.GONE);
                    getViewModel(TopicBottomBarViewModel.class).setVisibility(true);
                    initHeadData(topicEntity, requestCode, isReFresh);
                    if (isRefreshReplyList) {
                        loadFavorite(requestCode);
                        // (true, false) resets page to 1 and replaces all reply rows, so a refresh
                        // never appends duplicates.
                        loadTopicReply(true, false);
                    }
                } else {
                    // 数据为null显示默认事件
                    showDefaultNetWorkUnAvailableView();
                }
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {
                if (code == 404) {
                    // 话题已删除
                    showTopicDeleteView();
                } else {
                    if(code == 403) {
                        // Example: a normal open that gets 403 shows the lost view, then calls
                        // onBackPressed after 1000 ms. If the screen came from the reply detail,
                        // or the 403 came from a pull-down refresh, it stays on the lost view.
                        if(!isFromReplyDetail && !isRefresh){
                            postDelayedFinisHActivity(new Handler(), 1000);
                        }
                        showLostView();
                    }
                    // This toast shows for 403 and for every other code except 404.
                    GCommonToast.show(getContext(), message);
                }

                // Error paths end the pull indicator here. On success it is ended by the
                // loadTopicReply callbacks, which reFresh always triggers.
                getDataBinding().recyclerView.onRefreshCompleted();
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                showDefaultNetWorkUnAvailableView();
                getViewModel(TopicBottomBarViewModel.class).setVisibility(false);
                getDataBinding().recyclerView.onRefreshCompleted();
                onFailureOperator(e);
            }
        });
        // The dialog is shown after the request starts. Each callback path dismisses it.
        if (isShowLoadingView)
            getActivity().showLoadingDialog();
    }

    /**
     * Every 403 path in this class ends here. It shows the lost view and hides both the bottom bar
     * and the action bar's right button.
     */
    public void showLostView() {
        topicUnApprove = true;
        showTopicUnApproveView();
        getViewModel(TopicBottomBarViewModel.class).setVisibility(false);
        getViewModel(TopicDetailActionBar.class).setRightImageButtonVisible(false);
    }

    /**
     * Fetches the like data and stores isLike and userQuantity. It then redraws the favourites row
     * with the user, expertInfo, total and createTime that initHeadData stored, so initHeadData
     * must have run first. The ads for both slots are reloaded each time this succeeds, including
     * after every like or unlike.
     */
    public void loadFavorite(final int requestCode) {
        TopicDetailCase topicDetailCase = obtainUseCase(TopicDetailCase.class);
        topicDetailCase.initFavourList(topicId, new SubscriberResult<FavourEntity>() {
            @Override
            public void onSuccess(FavourEntity favourEntity) {
                isLike = favourEntity.isLike();
                userQuantity = favourEntity.getUserQuantity();
                topicDetailRecyclerAdapter.translateFavorite(favourEntity, user, expertInfo, total, createTime);
                getViewModel(TopicBottomBarViewModel.class).setLikeBackGround(isLike);
                // Example: a request with REQUEST_TOPIC_LIKE on a topic not yet liked calls
                // topicLike(null). Its success calls loadFavorite(0), and 0 is not
                // REQUEST_TOPIC_LIKE, so the chain stops there.
                if (requestCode == REQUEST_TOPIC_LIKE && !isLike)
                    topicLike(null);
                getActivity().dismissLoadingDialog();
                // 刷新广告位
                initAdData("10022");
                initAdData("10023");
            }

            @Override
            public void onError(int code, String message) {
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
    }

    /**
     * Copies the topic's flags and counts into fields, builds the popup bean, fills the header,
     * sets the action bar's button, pushes state to the bottom bar and video view models, and then
     * runs the action asked for by requestCode.
     */
    private void initHeadData(final TopicEntity topic, final int requestCode, boolean isReFresh) {
        if (null == topic) return;
        this.topic = topic;
        essence = topic.isEssence();
        upper = topic.isUpper();
        groupId = topic.getGroupId();
        interview = topic.getStyle();
        // A missing user-collection object counts as not collected.
        isCollect = topic.getUserCollection() != null ? topic.getUserCollection().isResult() : false;
        collectionQuantity = topic.getTopicCollectionQuantity();
        auditState = topic.getAuditState();
        createTime = topic.getCreateTime();
        // Example: 12 replies and 30 sub-replies give a total of 42, the count shown in the
        // favourites row.
        total = topic.getReplyQuantity() + topic.getSubReplyQuantity();
        user = topic.getUser();
        if (topicPopupWindowBean == null)
            topicPopupWindowBean = new TopicPopupWindowBean();
        topicPopupWindowBean.setAuditState(auditState);
        topicPopupWindowBean.setCreatorUserId(creatorUserId);
        topicPopupWindowBean.setGroupUserId(groupUserId);
        topicPopupWindowBean.setEssence(essence);
        topicPopupWindowBean.setUpper(upper);
        topicPopupWindowBean.setGroupId(groupId);
        topicPopupWindowBean.setTopicId(topicId);
        // The creator id is known only after this point. The popup bean is given it again here,
        // replacing the value set above from the previous load.
        if (user != null) {
            creatorUserId = user.getId();
            topicPopupWindowBean.setCreatorUserId(creatorUserId);
        }
        GroupEntity group = topic.getGroup();
        if(group != null){
            groupUserId = group.getCreaterId();
            isMember = group.getMemberType();
            GImageLoader.displayResizeUrl(getContext(), includeCircleDetailViewBinding.groupIcon, group.getIcon(),
                    ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            includeCircleDetailViewBinding.groupName.setText(group.getName());
            topicPopupWindowBean.setGroupUserId(groupUserId);
        }
        final String name = topic.getName();
        if (upper)
            includeCircleDetailViewBinding.upperLabel.setVisibility(View.VISIBLE);
        else
            includeCircleDetailViewBinding.upperLabel.setVisibility(View.GONE);
        if (essence)
            includeCircleDetailViewBinding.essenceLabel.setVisibility(View.VISIBLE);
        else
            includeCircleDetailViewBinding.essenceLabel.setVisibility(View.GONE);
        // Only style 1 shows the interview label; any other style hides it.
        if (interview == 1)
            includeCircleDetailViewBinding.interviewLabel.setVisibility(View.VISIBLE);
        else
            includeCircleDetailViewBinding.interviewLabel.setVisibility(View.GONE);
        // SmileUtils turns the topic name into a Spannable with emoticons, and it is set with
        // BufferType.SPANNABLE so the spans are kept.
        Spannable span = SmileUtils.getSmiledText(getContext(), name);
        includeCircleDetailViewBinding.titleText.setText(span, TextView.BufferType.SPANNABLE);
        includeCircleDetailViewBinding.titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        expertInfo = topic.getExpertInfo();
        // The right button is visible only when the current user id string equals the group
        // creator id or the topic creator id. Both are longs converted to strings, so while one is
        // still unset it is compared as "0".
        if (GomeUser.user().getUserId().equals(String.valueOf(groupUserId)) || GomeUser.user().getUserId().equals(String.valueOf(creatorUserId))){
            getViewModel(TopicDetailActionBar.class).setRightImageButtonVisible(true);
        } else {
            getViewModel(TopicDetailActionBar.class).setRightImageButtonVisible(false);
        }
        getViewModel(TopicDetailActionBar.class).initPupData(topicPopupWindowBean);
        // Passing a null favour entity draws the row before the like data arrives. loadFavorite
        // redraws it with the real entity.
        topicDetailRecyclerAdapter.translateFavorite(null, user, expertInfo, total, createTime);
        if (!ListUtils.isEmpty(topic.getComponents())) {
            topicDetailRecyclerAdapter.translateTopic(topic.getComponents());
        }
        getViewModel(TopicBottomBarViewModel.class).setCollectBackGround(isCollect, collectionQuantity);
        getViewModel(TopicBottomBarViewModel.class).setTopicInfo(topicId, groupId);
        // Only a refresh (from reFresh) resets the video player. Plain reloads keep playback as it
        // is.
        if (isReFresh)
            getViewModel(TopicVideoViewModel.class).reSetMediaPlay();
        switch (requestCode) {
            case REQUEST_NORMAL:
                // nothing
                break;
            case REQUEST_COLLECT:
                // Collects only when the topic is not already collected, so a collect request on a
                // collected topic leaves it as is.
                if (!isCollect)
                    getViewModel(TopicBottomBarViewModel.class).collectTopic();
                break;

        }

        if (!statisticsed) {
            // Sent once per view model; later reloads skip it because statisticsed stays true.
            StatisticsUtil.statisticTopic(getContext(), "话题详情页", topicId, groupId, "P000A007");
            statisticsed = true;
        }

        // Runs on every header load but shows the dialog only the first time, and only for screens
        // opened from a group link.
        if (isFromGroupLink && !isAlReadyShowExitShareDiallog) {
            showExitDialog(getContext());
        }
    }

    /**
     * Three modes. (true, false) fetches page 1 and replaces all rows. (false, false) appends the
     * next page. Any call with isNotifyDataChanged true is a count-only reload: it requests page 1
     * only for the totals, sets the reply count, and rebuilds the rows from srcList without adding
     * the fetched entries.
     */
    private void loadTopicReply(final boolean isShowlLoadingView, final boolean isNotifyDataChanged) {
        if (isShowlLoadingView && !isNotifyDataChanged) {
            // A load that shows the loading view, and is not a count-only reload, restarts paging
            // from the first page and resets the floor counter.
            page = 1;
            floorNum = 0;
        }
        // Stays false while a request is in flight. onLoadMore checks it, so at most one page
        // request runs at a time. Every path sets it back to true.
        isLoadCurrentTopicReplyListFinished = false;
        TopicDetailCase topicDetailCase = obtainUseCase(TopicDetailCase.class);
        // A count-only reload always asks for page 1, because only the totals in the response are
        // used.
        topicDetailCase.initReplyData(topicId, isNotifyDataChanged ? 1 : page, pageSize, new GroupSubscriberWith400<TopicReplyDataBean>() {
            @Override
            public void onResponseWithCode400(Response<TopicReplyDataBean> response, String message) {
                // Only status 403 changes the screen here. Other error statuses just end the
                // indicator and allow load-more again.
                if(response.code() == 403){
                    GCommonToast.show(getContext(), message);
                    showLostView();
                }
                getDataBinding().recyclerView.onRefreshCompleted();
                isLoadCurrentTopicReplyListFinished = true;
            }

            @Override
            public void onSuccess(TopicReplyDataBean topicReplyDataBean) {
                if (null != topicReplyDataBean) {
                    isLoadCurrentTopicReplyListFinished = true;
                    TopicReplyData replyData = topicReplyDataBean.getData();
                    // Top-level replies plus sub-replies, the same sum initHeadData uses for
                    // total.
                    int totalCount = replyData.getTotal() + replyData.getSubReplyTotal();
                    List<TopicReplyEntity> topicReplyEntities = replyData.getTopicReplys();
                    if (isNotifyDataChanged) {
                        // When the server returns entries but both totals are 0, -2 is passed to
                        // the adapter instead. An empty srcList then overrides this to 0. Example:
                        // deleting the last local reply shows 0 even if the server still counts
                        // it.
                        totalCount = !CollectionUtils.isEmpty(topicReplyEntities) && totalCount == 0 ? -2 : totalCount;
                        // 本地列表已空时回复数显示为0
                        totalCount = CollectionUtils.isEmpty(srcList) ? 0 : totalCount;
                        topicDetailRecyclerAdapter.setReplyCount(totalCount);
                        update();
                        return;
                    } else {
                        if (isShowlLoadingView) {
                            // On a first-page load the old reply rows and srcList are cleared
                            // together, so the new page's indexes start at 0.
                            topicDetailRecyclerAdapter.removeItems(topicDetailRecyclerAdapter.getHeadCount() + 1);
                            topicDetailRecyclerAdapter.notifyDataSetChanged();
                            srcList.clear();
                        }
                        if (!CollectionUtils.isEmpty(topicReplyEntities)) {
                            for (TopicReplyEntity topicReplyEntity : topicReplyEntities) {
                                // srcList.size() before the add is the position the entry is about
                                // to take, which keeps row indexes and srcList positions equal.
                                topicDetailRecyclerAdapter.translateReply(topicReplyEntity, srcList.size());
                                srcList.add(topicReplyEntity);
                            }
                            totalCount = totalCount == 0 ? -2 : totalCount;
                            topicDetailRecyclerAdapter.setReplyCount(totalCount);
                            // A short page marks the end. Example: 7 entries with pageSize 10 sets
                            // isAllDataLoaded, but load-more stays on; the next pull returns
                            // nothing, shows the no-more toast and the ad, and then disables
                            // load-more.
                            if (topicReplyEntities.size() < pageSize) {
                                isAllDataLoaded = true;
                            }
                            getDataBinding().recyclerView.setLoadMoreEnabled(true);
                        } else {
                            // An empty first page sets the count to 0 without a toast. An empty
                            // later page shows the no-more toast instead.
                            if (isShowlLoadingView) {
                                topicDetailRecyclerAdapter.setReplyCount(0);
                            } else {
                                GCommonToast.show(getContext(),getContext().getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                            }
                            isAllDataLoaded = true;
                            // 显示广告位
                            isAdViewShow = true;
                            // tempAdv may still be null if the ad has not loaded yet. Because
                            // isAdViewShow is now true, initAdData inserts it when it arrives.
                            topicDetailRecyclerAdapter.translateAdData(tempAdv);
                            getDataBinding().recyclerView.setLoadMoreEnabled(false);
                        }
                        topicDetailRecyclerAdapter.notifyDataSetChanged();
                    }
                }
                getDataBinding().recyclerView.onRefreshCompleted();
                // Reached after any success except the count-only return above, so the next
                // load-more asks for the following page.
                page++;
            }

            @Override
            public void onError(int code, String message) {
                // Error codes close the indicator and allow load-more again without a toast.
                getDataBinding().recyclerView.onRefreshCompleted();
                isLoadCurrentTopicReplyListFinished = true;
            }

            @Override
            public void onFailure(Throwable e) {
                getDataBinding().recyclerView.onRefreshCompleted();
                onFailureOperator(e);
                isLoadCurrentTopicReplyListFinished = true;
            }
        });
    }

    /**
     * Rebuilds every reply row from srcList, numbering them 0 to n-1, so indexes stay right after
     * inserts or removals. It also dismisses the loading dialog and re-adds the cached ad, which
     * the add, comment and delete paths rely on.
     */
    private void update() {
        topicDetailRecyclerAdapter.removeItems(topicDetailRecyclerAdapter.getHeadCount() + 1);
        int i = 0;
        for (TopicReplyEntity topicReplyEntity : srcList) {
            topicDetailRecyclerAdapter.translateReply(topicReplyEntity, i);
            i++;
        }
        // 强制让watcher重绘
        topicDetailRecyclerAdapter.notifyDataSetChanged();
        getActivity().dismissLoadingDialog();
        topicDetailRecyclerAdapter.translateAdData(tempAdv);
    }

    /**
     * With no image paths the reply is sent at once with null pics. Otherwise the images are
     * uploaded first and the reply is sent with the returned strings as pics. An upload error only
     * dismisses the dialog.
     */
    public void sendImageReply(final int replyType, List<String> paths, final String content, final long itemId, final long shopId) {
        if (paths == null || paths.size() <= 0) {
            sendReply(replyType, null, content, itemId, shopId);
        } else {
            obtainUseCase(TopicDetailCase.class).sendImage(paths, new Subscriber<String[]>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    getActivity().dismissLoadingDialog();
                }

                @Override
                public void onNext(String[] returnData) {
                    sendReply(replyType, returnData, content, itemId, shopId);
                    // The local file directory is cleared after the upload result is used and the
                    // reply request has started.
                    FileUtils.deleteDir();
                }
            });
        }
    }

    /**
     * Builds the reply body and posts it. On success the new reply is added to the local list only
     * when it would be visible now; otherwise it is left for paging. The comment count goes up at
     * once only when audit-first is off.
     */
    public void sendReply(final int replyType, String[] pics, String content, long itemId, long shopId) {
        TopicReplyRequestBody topicReplyRequestBody = new TopicReplyRequestBody();
        topicReplyRequestBody.setContent(content);
        topicReplyRequestBody.setPics(pics);
        topicReplyRequestBody.setReplyType(replyType);
        topicReplyRequestBody.setTopicId(topicId);
        topicReplyRequestBody.setItemId(itemId);
        topicReplyRequestBody.setShopId(shopId);
        // Reply type 0 carries neither a product nor a shop, so both ids are sent as 0 whatever
        // the caller passed.
        if(replyType == 0){
            topicReplyRequestBody.setItemId(0L);
            topicReplyRequestBody.setShopId(0L);
        }
        obtainUseCase(TopicDetailCase.class).sendTopicReply(topicReplyRequestBody, new SubscriberResult<ReplyTopicResponse>() {

            @Override
            public void onSuccess(ReplyTopicResponse replyTopicResponse) {
                GCommonToast.show(getContext(), getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_send_success));
                // Example: with 4 local replies (fewer than 10) or all pages loaded, the reply is
                // appended locally. With 20 loaded and more pages left, it is not added and
                // load-more is turned back on.
                if (srcList.size() < pageSize || isAllDataLoaded) {
                    refreshReplyData(replyTopicResponse.getData());
                } else {
                    getDataBinding().recyclerView.setLoadMoreEnabled(true);
                }
                getViewModel(TopicDetailCommentViewModel.class).reset();
                // With audit-first on, a new reply does not change the visible count or total
                // straight away.
                if (!ConfigSyncManager.instance().isAuditFirst()) {
                    topicDetailRecyclerAdapter.changeCommentCount(1);
                    topicDetailRecyclerAdapter.notifyDataSetChanged();
                    setTotal(1);
                }
            }

            @Override
            public void onError(int code, String message) {
                if(code == 403){
                    showLostView();
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
                getViewModel(TopicDetailCommentViewModel.class).reset();
            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        // Shown after the request is sent. The success path dismisses it through update only when
        // the reply is added locally.
        getActivity().showLoadingDialog();
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    /**
     * Turns the server's ReplyTopic into a TopicReplyEntity so it can be drawn like a fetched
     * reply, appends it to srcList, flags the adapter as holding unreviewed data, and rebuilds the
     * rows.
     */
    private void refreshReplyData(ReplyTopic replyTopic) {
        TopicReplyEntity addIndexTopicReply = new TopicReplyEntity();
        addIndexTopicReply.setContent(replyTopic.getContent());
        addIndexTopicReply.setCreateTime(replyTopic.getCreateTime());
        UserEntity userEntity = replyTopic.getUser();
        if (null != userEntity) {
            addIndexTopicReply.setUser(userEntity);
        }
        addIndexTopicReply.setId(replyTopic.getId());
        addIndexTopicReply.setReplyType(replyTopic.getReplyType());
        addIndexTopicReply.setTopicId(replyTopic.getTopicId());
        addIndexTopicReply.setPics(replyTopic.getPics());
        addIndexTopicReply.setPictures(replyTopic.getPictures());
        // The creator is the current user. Their id must be a numeric string, or Long.parseLong
        // throws NumberFormatException.
        addIndexTopicReply.setCreatorId(Long.parseLong(GomeUser.user().getUserId()));
        // An empty sub-reply list lets later comments on this reply be appended straight away.
        List<TopicSubReplysEntity> topicSubReplysEntities = new ArrayList<>();
        addIndexTopicReply.setTopicSubReplys(topicSubReplysEntities);
        ExpertInfoEntity expertInfoEntity = replyTopic.getExpertInfo();
        if (null != expertInfoEntity)
            addIndexTopicReply.setExpertInfo(expertInfoEntity);
        // Type 1 attaches the product with its rebate summary; type 2 attaches the shop; any other
        // type attaches neither.
        switch (replyTopic.getReplyType()) {
            case 1:
                ProductEntity productEntity = replyTopic.getItem();
                RebateEntity rebateEntity = replyTopic.getRebateSummary();
                if (null != rebateEntity)
                    productEntity.setRebateSummary(rebateEntity);
                if (null != productEntity)
                    addIndexTopicReply.setItem(productEntity);
                break;
            case 2:
                ShopEntity shopEntity = replyTopic.getShop();
                if (null != shopEntity)
                    addIndexTopicReply.setShop(shopEntity);
                break;
        }
        srcList.add(addIndexTopicReply);
        topicDetailRecyclerAdapter.setHasUnreviewedData(true);
        update();
    }

    /**
     * Posts a sub-reply to a top-level reply, so no sub-reply id is set. For a 403 with body error
     * code "2" the lost view is shown. Code "3" removes the reply from srcList and runs a
     * count-only reload, which rebuilds the rows.
     */
    public void sendComment(final TopicUserInfoItemViewBean viewBean, String content) {
        getActivity().showLoadingDialog();

        TopicSubReplyRequestBody topicSubReplyRequestBody = new TopicSubReplyRequestBody();
        topicSubReplyRequestBody.setTopicId(topicId);
        topicSubReplyRequestBody.setTopicReplyId(viewBean.getReplyId());
        topicSubReplyRequestBody.setContent(content);
        topicSubReplyRequestBody.setTopicSubReplyId(null);
        obtainUseCase(TopicDetailCase.class).sendSecondReplyTopic(topicSubReplyRequestBody, new GroupSubscriberWith400<SecondReplyResponse>() {
            @Override
            public void onResponseWithCode400(Response<SecondReplyResponse> response, String message) {
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    if ("2".equals(code))
                        showLostView();
                    else if ("3".equals(code)) {
                        int srcIndex = viewBean.getSrcIndex();
                        // Removing shifts every later entry down by one. The count-only reload
                        // ends in update, which renumbers the rows to match.
                        srcList.remove(srcIndex);
                        loadTopicReply(true, true);
                    }
                }
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(), message);
                getViewModel(TopicDetailCommentViewModel.class).reset();
            }

            @Override
            public void onSuccess(SecondReplyResponse secondReplyResponse) {
                GCommonToast.show(getContext(), getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_send_success));
                refreshSecondReplyData(secondReplyResponse.getData(),viewBean.getSrcIndex());
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    /**
     * Appends the new sub-reply to the reply at index, creating its list if it is null, and raises
     * that reply's sub-reply count by one. The index must still point at the same reply, so it is
     * read from the bean only after the response arrives.
     */
    private void refreshSecondReplyData(TopicSubReplysEntity secondReplyResponse,int index) {
        TopicReplyEntity topicReplyEntity = srcList.get(index);
        List<TopicSubReplysEntity> datas = topicReplyEntity.getTopicSubReplys();
        if(datas == null){
            datas = new ArrayList<>();
            topicReplyEntity.setTopicSubReplys(datas);
        }
        datas.add(secondReplyResponse);
        // Sets the shared flags that mark the group home page for refresh.
        refreshGroupCircleHomePage();
        topicReplyEntity.setSubReplyQuantity(topicReplyEntity.getSubReplyQuantity()+1);
        update();
        getViewModel(TopicDetailCommentViewModel.class).reset();
        // As in sendReply, the visible comment count goes up only when audit-first is off.
        if (!ConfigSyncManager.instance().isAuditFirst()) {
            topicDetailRecyclerAdapter.changeCommentCount(1);
            topicDetailRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like sendComment, but answers a specific comment by setting its id as topicSubReplyId. Error
     * code "3" removes that comment locally instead of the whole reply.
     */
    public void sendSecondComment(final TopicItemCommentViewBean viewBean, String content) {
        getActivity().showLoadingDialog();

        TopicSubReplyRequestBody topicSubReplyRequestBody = new TopicSubReplyRequestBody();
        topicSubReplyRequestBody.setTopicId(topicId);
        topicSubReplyRequestBody.setTopicReplyId(viewBean.getReplyId());
        topicSubReplyRequestBody.setContent(content);
        topicSubReplyRequestBody.setTopicSubReplyId(viewBean.getCommentId());
        obtainUseCase(TopicDetailCase.class).sendSecondReplyTopic(topicSubReplyRequestBody, new GroupSubscriberWith400<SecondReplyResponse>() {
            @Override
            public void onResponseWithCode400(Response<SecondReplyResponse> response, String message) {
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    if ("2".equals(code))
                        showLostView();
                    else if ("3".equals(code)) {
                        TopicReplyEntity topicReplyEntity = srcList.get(viewBean.getSrcIndex());
                        List<TopicSubReplysEntity> datas = topicReplyEntity.getTopicSubReplys();
                        // The loop breaks right after remove, because continuing a for-each over
                        // the same list would throw ConcurrentModificationException.
                        for (TopicSubReplysEntity topicSubReplyViewBean : datas) {
                            if (topicSubReplyViewBean.getId().equals(viewBean.getCommentId())) {
                                datas.remove(topicSubReplyViewBean);
                                break;
                            }
                        }
                        // An expanded comment list is fetched again in delete mode, to fill the
                        // place of the removed entry.
                        if (viewBean.isExpend())
                            getMoreComment(viewBean, true);
                        topicReplyEntity.setSubReplyQuantity(topicReplyEntity.getSubReplyQuantity() - 1);
                        topicDetailRecyclerAdapter.changeCommentCount(-1);
                        update();
                    }
                }
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(), message);
                getViewModel(TopicDetailCommentViewModel.class).reset();
            }

            @Override
            public void onSuccess(SecondReplyResponse secondReplyResponse) {
                GCommonToast.show(getContext(), getContext().getResources().getString(com.mx.pay.R.string.im_circle_detail_send_success));
                refreshSecondReplyData(secondReplyResponse.getData(),viewBean.getSrcIndex());
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    public void getMoreComment(TopicItemCommentViewBean viewBean) {
        getMoreComment(viewBean, false);
    }

    /**
     * Fetches page 1 of a reply's sub-replies, sized to hold all of them. Normal mode replaces the
     * local list with the result. Delete mode only tops up the shortened local list. Error code
     * "6" shows the lost view, and "7" removes the reply and runs a count-only reload.
     */
    public void getMoreComment(final TopicItemCommentViewBean viewBean, final boolean isDelete) {
        getActivity().showLoadingDialog();
        TopicReplyEntity topicReplyEntity = srcList.get(viewBean.getSrcIndex());
        // Example: a reply with 5 sub-replies asks for a page of 7, so one request returns the
        // whole list.
        obtainUseCase(TopicDetailCase.class).getMoreComment(topicReplyEntity.getId(), 1, topicReplyEntity.getSubReplyQuantity() + 2, new GroupSubscriberWith400<GroupCircleResponse>() {
            @Override
            public void onResponseWithCode400(Response<GroupCircleResponse> response, String message) {
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    if ("6".equals(code))
                        showLostView();
                    else if ("7".equals(code)) {
                        int srcIndex = viewBean.getSrcIndex();
                        srcList.remove(srcIndex);
                        loadTopicReply(true, true);
                    }
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GroupCircleResponse groupCircleResponse) {
                GroupCircleEntity data = groupCircleResponse.getData();
                if (data != null) {
                    List<TopicSubReplysEntity> subReplysEntities = data.getTopicSubReplys();
                    TopicReplyEntity topicReplyEntity = srcList.get(viewBean.getSrcIndex());
                    if (!isDelete) {
                        topicReplyEntity.setTopicSubReplys(subReplysEntities);
                    } else {
                        for (int i = 0; i < subReplysEntities.size(); i++) {
                            // Example: the local list had 2 and dropped to 1 after a delete; the
                            // fetch returns [a, b, c]. i=0 is skipped and b is added, reaching 2,
                            // so c is not added.
                            if (i > 0 && topicReplyEntity.getTopicSubReplys().size() < 2)
                                topicReplyEntity.getTopicSubReplys().add(subReplysEntities.get(i));
                        }
                    }
                    update();
                }
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }


    /**
     * Deletes one sub-reply. On success, and also on a 403 with code "3", it is removed locally,
     * the list is topped up if it was expanded, the reply's count drops by one, and the rows are
     * rebuilt.
     */
    public void deleteComment(final TopicItemCommentViewBean viewBean) {
        getActivity().showLoadingDialog();
        secondReplyAuditState = viewBean.getAuditState();
        obtainUseCase(TopicDetailCase.class).deleteSubTopicReply(viewBean.getCommentId(), new GroupSubscriberWith400<GroupTopicSimpleDeleteBean>() {
            @Override
            public void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String message) {
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    if ("2".equals(code))
                        showLostView();
                    else if ("3".equals(code)) {
                        TopicReplyEntity topicReplyEntity = srcList.get(viewBean.getSrcIndex());
                        List<TopicSubReplysEntity> datas = topicReplyEntity.getTopicSubReplys();
                        for (TopicSubReplysEntity topicSubReplyViewBean : datas) {
                            if (topicSubReplyViewBean.getId().equals(viewBean.getCommentId())) {
                                datas.remove(topicSubReplyViewBean);
                                break;
                            }
                        }
                        if (viewBean.isExpend())
                            getMoreComment(viewBean, true);
                        topicReplyEntity.setSubReplyQuantity(topicReplyEntity.getSubReplyQuantity() - 1);
                        topicDetailRecyclerAdapter.changeCommentCount(-1);
                        update();
                    }
                }
                getActivity().dismissLoadingDialog();
                GCommonToast.show(getContext(), message);
            }

            @Override
            public void onSuccess(GroupTopicSimpleDeleteBean topicSimpleDeleteBean) {
                GCommonToast.show(getActivity(), "删除成功");
                TopicReplyEntity topicReplyEntity = srcList.get(viewBean.getSrcIndex());
                List<TopicSubReplysEntity> datas = topicReplyEntity.getTopicSubReplys();
                for (TopicSubReplysEntity topicSubReplyViewBean : datas) {
                    if (topicSubReplyViewBean.getId().equals(viewBean.getCommentId())) {
                        datas.remove(topicSubReplyViewBean);
                        break;
                    }
                }
                if (viewBean.isExpend()) {
                    getMoreComment(viewBean, true);
                }
                topicReplyEntity.setSubReplyQuantity(topicReplyEntity.getSubReplyQuantity() - 1);
                update();
                // With audit-first on, the visible count drops only for a comment whose audit
                // state was 2. With it off, the count always drops by one.
                if(ConfigSyncManager.instance().isAuditFirst()) {
                    if(secondReplyAuditState == 2){
                        topicDetailRecyclerAdapter.changeCommentCount(-1);
                        // 强制让watcher重绘
                        topicDetailRecyclerAdapter.notifyDataSetChanged();
                    }
                } else {
                    topicDetailRecyclerAdapter.changeCommentCount(-1);
                }
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    /**
     * Deletes a top-level reply. On success, or on a 403 with error code "3", the entry is removed
     * from srcList and a count-only reload rebuilds the rows and the count.
     */
    public void deleteReply(TopicUserInfoItemViewBean viewBean) {
        getActivity().showLoadingDialog();
        obtainUseCase(TopicDetailCase.class).deleteTopicReply(viewBean.getReplyId(), new GroupSubscriberWith400<GroupTopicSimpleDeleteBean>() {
            @Override
            public void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String message) {
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    if ("2".equals(code))
                        showLostView();
                    else if ("3".equals(code)) {
                        int srcIndex = viewBean.getSrcIndex();
                        srcList.remove(srcIndex);
                        loadTopicReply(true, true);
                    }
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GroupTopicSimpleDeleteBean groupTopicSimpleDeleteBean) {
                GCommonToast.show(getContext(), "删除成功");
                int srcIndex = viewBean.getSrcIndex();
                srcList.remove(srcIndex);
                loadTopicReply(true, true);
            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    /**
     * Shared by every onFailure above: logs the throwable, shows the network-unavailable toast and
     * dismisses the loading dialog.
     */
    private void onFailureOperator(Throwable e) {
        e.printStackTrace();
        GCommonToast.show(getContext(), getContext().getResources().getString(R.string.comm_request_network_unavaliable));
        getActivity().dismissLoadingDialog();
    }

    /**
     * Likes the topic (request type 1). With a view it plays a 2x scale animation and reloads
     * favourites when the animation ends. With null (the call from loadFavorite) it reloads at
     * once.
     */
    public void topicLike(final View v) {
        getActivity().showLoadingDialog();
        FavourRequestBody topicLikeRequestBody = new FavourRequestBody();
        topicLikeRequestBody.setId(topicId);
        topicLikeRequestBody.setType(1);
        obtainUseCase(TopicDetailCase.class).topicLike(topicLikeRequestBody, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean topicSimpleDeleteBean) {
                if (v != null)
                    new GViewAnimationWapper.Builder().target(v).scaleRatio(2.0F).listener(new GViewAnimationWapper.AnimationListener() {
                        @Override
                        public void onStart(View view) {

                        }

                        @Override
                        public void onEnd(View view) {
                            // Request code 0 matches none of the REQUEST_ codes, so this reload
                            // never starts another like.
                            loadFavorite(0);
                        }
                    }).build().start();
                else
                    loadFavorite(0);
            }

            @Override
            public void onError(int code, String message) {
                if(code == 403){
                    showLostView();
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    /**
     * Removes the like and reloads favourites, which also updates isLike and the bottom bar's like
     * background.
     */
    public void topicCancelLike() {
        getActivity().showLoadingDialog();
        obtainUseCase(TopicDetailCase.class).topicCancelLike(topicId, new SubscriberResult<MBean>() {
            @Override
            public void onSuccess(MBean topicSimpleDeleteBean) {
                loadFavorite(0);
            }

            @Override
            public void onError(int code, String message) {
                if(code == 403){
                    showLostView();
                }
                GCommonToast.show(getContext(), message);
                getActivity().dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                onFailureOperator(e);
            }
        });
        getViewModel(TopicVideoViewModel.class).setRefresh(false);
    }

    /**
     * Only sets these two flags in AppShare; nothing in this class reads them.
     */
    public void refreshGroupCircleHomePage() {
        AppShare.set("startTopicSucceed", true);
        AppShare.set("refresh_upper_topic", true);
    }

    /**
     * A null bundle leaves all fields unchanged. Missing boolean keys default to false.
     */
    public void setArguments(Bundle arguments) {
        if (arguments != null) {
            topicId = arguments.getString("topicId");
            intentForm = arguments.getBoolean("intent_form", false);
            isFromReplyDetail = arguments.getBoolean("topic_intent_from_reply_detail", false);
            isFromGroupLink = arguments.getBoolean("topic_intent_from_group_link", false);
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public void setDefaultEmptyView(GCommonDefaultView detaultEmptyView) {
        this.detaultEmptyView = detaultEmptyView;
    }

    /**
     * Clicking the group name finishes this screen when it was opened with intent_form set;
     * otherwise it opens that group's home page.
     */
    public View.OnClickListener command() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_circle_item_group_name:
                        if (intentForm)
                            getActivity().finish();
                        else
                            GroupCircleHomePageActivity.intoCircleHomePage(getContext(), groupId, topicId);
                        break;
                }
            }
        };
    }

    public TopicEntity getTopic() {
        return topic;
    }

    /**
     * Reloads only the header and sibling state (isRefreshReplyList false), leaving the reply list
     * and favourites as they are.
     */
    public void reFreshData() {
        refreshGroupCircleHomePage();
        loadTopicDetail(REQUEST_NORMAL, false, false);
    }

    public int getUserQuantity() {
        return userQuantity;
    }


    /**
     * The Handler is created inside the error callback and runs the Runnable on that thread's
     * looper. After the delay, the Runnable presses back on the activity.
     */
    private void postDelayedFinisHActivity(Handler handler, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        }, delay);
    }

    public TopicDetailRecyclerAdapter getTopicDetailRecyclerAdapter() {
        return topicDetailRecyclerAdapter;
    }

    public boolean getTopicUnApprove() {
        return topicUnApprove;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Adds a delta instead of assigning. Example: total 42 and setTotal(1) give 43.
     */
    public void setTotal(int total) {
        this.total += total;
    }

    /**
     * Shows the network mode, which keeps its retry button. If the empty view was never set, only
     * the list is hidden.
     */
    public void showDefaultNetWorkUnAvailableView() {
        getDataBinding().recyclerView.setVisibility(View.GONE);
        if (null != detaultEmptyView) {
            detaultEmptyView.setVisibility(View.VISIBLE);
            getViewModel(TopicBottomBarViewModel.class).setVisibility(false);
            detaultEmptyView.setMode(GCommonDefaultView.Mode.NETWORK);
        }

    }

    /**
     * Deleted state: shows a custom title and image with the retry button hidden, so the user
     * cannot reload a topic that no longer exists.
     */
    public void showTopicDeleteView() {
        getDataBinding().recyclerView.setVisibility(View.GONE);
        if (null != detaultEmptyView) {
            detaultEmptyView.setVisibility(View.VISIBLE);
            getViewModel(TopicBottomBarViewModel.class).setVisibility(false);
            detaultEmptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
            detaultEmptyView.setRetryButtonVisiable(false);
            detaultEmptyView.setCustomCenterTitle("该话题已被删除");
            detaultEmptyView.setCustomImageResource(R.drawable.im_circle_topic_delete);
        }
    }

    /**
     * Lost state, shown by showLostView: the same custom mode as the deleted state, but with its
     * own title and image.
     */
    public void showTopicUnApproveView() {
        getDataBinding().recyclerView.setVisibility(View.GONE);
        if (null != detaultEmptyView) {
            detaultEmptyView.setVisibility(View.VISIBLE);
            detaultEmptyView.setMode(GCommonDefaultView.Mode.CUSTOM);
            getViewModel(TopicBottomBarViewModel.class).setVisibility(false);
            detaultEmptyView.setRetryButtonVisiable(false);
            detaultEmptyView.setCustomCenterTitle("这个页面...\u201c失联\u201d了！");
            detaultEmptyView.setCustomImageResource(R.drawable.im_circle_home_page_error);
        }

    }

    /**
     * onCreate calls this for the first load. A successful topic load hides the view again.
     */
    public void showLoadingView() {
        getDataBinding().recyclerView.setVisibility(View.GONE);
        if (null != detaultEmptyView) {
            detaultEmptyView.setVisibility(View.VISIBLE);
            getViewModel(TopicBottomBarViewModel.class).setVisibility(false);
            detaultEmptyView.setMode(GCommonDefaultView.Mode.LOADING);
        }
    }

    /**
     * Ad "10022" is put on the favourites item bean and the adapter position equal to
     * getHeadCount() is refreshed. Ad "10023" is cached in tempAdv and shown at once only if the
     * list end was already reached. A null ad or a failed load changes nothing.
     */
    public void initAdData(final String id) {
        AdvManager.getInstance().loadAdv(id, new AdvLoadCallBack<SimpleAdv>() {
            @Override
            public void onSuccessed(SimpleAdv adv) {
                if (adv != null) {
                    if ("10022".equals(id)) {
                        TopicDetailADViewBean topicDetailADViewBean = new TopicDetailADViewBean();
                        topicDetailADViewBean.setCoverImage(adv.getImageUrl());
                        topicDetailADViewBean.setId(adv.getClickUrl());
                        topicDetailADViewBean.setUrl(adv.getTargetUrl());
                        topicDetailRecyclerAdapter.getTopicFavoritesItemViewBean().setAdViewBean(topicDetailADViewBean);
                        topicDetailRecyclerAdapter.notifyItemChanged(topicDetailRecyclerAdapter.getHeadCount());
                    } else if ("10023".equals(id)) {
                       tempAdv = adv;
                       if (isAdViewShow) {
                           topicDetailRecyclerAdapter.translateAdData(adv);
                       }
                    }
                }
            }

            @Override
            public void onFailed() {
            }
        });
    }

    /**
     * Button id 1000 sets RESULT_OK and finishes the activity if it still exists. The flag is set
     * right after show, so initHeadData does not show the dialog again.
     */
    public void showExitDialog(Context context) {
        GomeExitShareDialog dialog = new GomeExitShareDialog(context);
        dialog.setListener(new GomeExitShareDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(View view, int id) {
                switch (id) {
                    case 1000:
                        if(null != getActivity()) {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        break;
                }

            }
        });
        dialog.show();
        isAlReadyShowExitShareDiallog = true;


    }


}
