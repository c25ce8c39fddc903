/*
 * Shows one forum topic's header and the reply thread beneath it. The logged-in user can post
 * first-level replies, with optional uploaded images, or second-level replies, and can delete
 * either kind. onCreate binds the layout and creates the topic service, then initView reads the
 * intent and calls initData. initData fetches the topic header and, on success, chains
 * initReplyData, which fills the shared data list behind a single adapter. Posting starts from a
 * KeyboardDialog whose commit callback calls sendData. Fields such as replyId, beReplyId,
 * tempItem, position, isSecondReply and sendBegin are set by click handlers and read by later
 * network callbacks, so the order in which they are assigned matters.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.seller.orderandother.entity.UpLoadPicEntity;
import cn.com.cyroza.meixin.utils.FileUtils;

import app.databinding.ActivityGroupCircleTopicReplyDetailBinding;
import app.databinding.LayoutCircleReplyDetailCommentListHeadBinding;

import com.bumptech.glide.Glide;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapterBindingCompat;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.manager.EMSensitiveFilterManager;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.ReplyTopic;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ProductEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.simplifyspan.SimplifySpanBuild;
import com.cyroza.fxbim.simplifyspan.other.SpecialGravityEnum;
import com.cyroza.fxbim.simplifyspan.unit.SpecialImageUnit;
import com.cyroza.fxbim.ui.activity.CirclePublicCommentControl;
import com.cyroza.fxbim.ui.activity.KeyboardDialog;
import com.cyroza.fxbim.ui.activity.PopupWindowActionListener;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.fxbim.widget.CommonPopupWindow;
import com.cyroza.fxbim.widget.CommonPopupWindowDataBean;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.velrivex.legacy.view.holder.GroupTopicDetailReplyHolder;
import com.mx.engine.utils.ScreenUtils;
import com.mx.router.Router;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.elnedex.legacy.model.bean1.ReplyTopicResponse;
import com.mx.elnedex.legacy.model.bean1.SecondReplyResponse;
import com.mx.elnedex.legacy.model.bean2.TopicDetailEntity;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyDetailData;
import com.mx.elnedex.legacy.model.bean2.TopicReplyEntity;
import com.mx.elnedex.legacy.model.bean2.TopicReplyRequestBody;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplyRequestBody;
import com.mx.elnedex.legacy.model.bean2.TopicSubReplysEntity;
import com.mx.widget.GCommonDialog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import com.mx.engine.utils.TimeUtils;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.cyroza.widget.ApplyToast;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;

/**
 * Serves as its own click listener for the header and input views, and as the XListView refresh
 * and load-more listener, so onClick, onRefresh and onLoadMore are entry points called by the
 * views.
 */
public class TopicReplyDetailActivity extends GBaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Request codes for screens started from here; onActivityResult reloads the header, without
     * the reply list, only for the join-group and collect codes on RESULT_OK.
     */
    private static final int REQUEST_JOIN_GROUP = 1003;
    private static final int REQUEST_COLLECT = 1004;
    private static final int REQUEST_NORMAL = 1000;
    /**
     * One-based page index sent to getGroupCircleReplyDetailList; onRefresh resets it to 1 and
     * onLoadMore advances it.
     */
    public int pageNum = 1;
    /**
     * Page size sent to the server; the literal 10 checks in initReplyData and sendTopicReply are
     * separate values and do not follow this field.
     */
    public int numPerPage = 10;
    private ActivityGroupCircleTopicReplyDetailBinding oDetailBinding;
    private TopicService1 topicDetailServer;
    private String topicId;
    private String groupId;
    private TopicEntity topic;
    private boolean upper, isCollect;
    private boolean essence;
    private int interview;
    private long creatorUserId, groupUserId;
    private GBaseAdapterBindingCompat<TopicReplyEntity> adapter;
    /**
     * Index into files of the next image to upload; commitData resets it and a rejected upload
     * resets it.
     */
    private int count;
    /**
     * Backing list handed to adapter.setItems; in the reply-thread flow it holds the parent reply,
     * whose sub-reply list grows as pages load.
     */
    private List<TopicReplyEntity> data = new ArrayList<>();
    /**
     * Set when a load leaves data with fewer than 10 entries and cleared by onRefresh;
     * sendTopicReply reads it to decide whether a new reply is appended locally.
     */
    private boolean isAllDataLoaded;
    // 第二次回复数据
    private TopicSubReplysEntity groupCircleCommentResponse;
    private LayoutCircleReplyDetailCommentListHeadBinding headBinding;
    /**
     * isGroupDissolve is set by GroupDissolveReceiver, and while it is true both click handlers
     * show a toast and return. intentForm makes a tap on the group name close this screen instead
     * of routing to the group page.
     */
    private boolean isGroupDissolve, intentForm;
    /**
     * Single keyboard dialog reused for every post; showKeyBoardDialog recreates it if it is still
     * null.
     */
    private KeyboardDialog keyboardPopupWindow;
    /**
     * Popup with a single delete entry, built once in initItemPopupWindow and anchored to the
     * tapped row's more button.
     */
    private CommonPopupWindow itemPopupWindow;
    /**
     * replyBackTopicId is the id of a second-level reply picked for deletion; when it is empty,
     * showDelDialog's confirm deletes the first-level reply instead. content is the last text
     * committed from the keyboard, and both post paths send it.
     */
    private String replyBackTopicId, content;
    private int[] simpleViewIds = new int[]{R.id.iv_circle_item_image_one,
            R.id.iv_circle_item_image_two, R.id.iv_circle_item_image_three,
            R.id.iv_circle_item_image_four, R.id.iv_circle_item_image_five,
            R.id.iv_circle_item_image_six, R.id.iv_circle_item_image_seven,
            R.id.iv_circle_item_image_eight};
    private FragmentManager manager;
    //是否刷新数据
    private boolean isRefresh = true;
    // 当前加载的数据的类型,默认为0
    private int topicType = 0;
    // 当前正在回复的回复id
    private String replyId, beReplyId;
    // 评论的位置position
    private int position, replyPosition;
    /**
     * The intent's replyId; when it equals firstReplyId the target is the parent reply itself, so
     * beReplyId is left null.
     */
    private String TempReplyId;
    /**
     * Chosen by sendData: true sends a sub-reply through sendSecondReplyTopic, false runs the
     * image and first-level reply chain.
     */
    private boolean isSecondReply = false;
    private GroupDissolveReceiver dissolveReceiver;
    /**
     * Main-thread handler; compressedImageToPath posts path building to it, so that work runs in a
     * later message after showLoadingDialog has returned.
     */
    private Handler mHandler = new Handler();
    private File[] files;
    private List<String> pathList = new ArrayList<>();
    /**
     * First-level reply last tapped, or item 0 after a reply page loads; refreshSecondReplyData
     * appends to it and deleteSubTopicReply removes from it.
     */
    private TopicReplyEntity tempItem;
    /**
     * imageUrl gathers the server URLs returned by each upload, and sendTopicReply turns them into
     * the pics array. photoPath is the local path list handed over by the keyboard dialog.
     */
    private List<String> imageUrl = new ArrayList<>();
    private List<String> photoPath = new ArrayList<>();
    /**
     * Guard against double sending: sendData sets it false once it dispatches, and the send and
     * upload callbacks set it back to true.
     */
    private boolean sendBegin = true;
    /**
     * A non-empty firstReplyId means the screen was opened for one reply thread; an empty one
     * means topic mode, and many branches test it. replyUserName is the name shown as the reply
     * target.
     */
    private String firstReplyId = "", replyUserName = "";
    /**
     * Makes the keyboard open automatically only on the first successful reply-page load.
     */
    private boolean isFirstLoadData = true;
    /**
     * 键盘的高度
     */
    private int mKeyBoardH;
    /**
     * 屏幕高度
     */
    private int mScreenHeight;
    /**
     * 编辑栏高度
     */
    private int mEditTextBodyHeight;
    /**
     * Scrolls the list relative to the keyboard; it is given list positions by the click handlers
     * and asked to rescroll whenever the measured keyboard height changes.
     */
    private CirclePublicCommentControl mCirclePublicCommentControl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_group_circle_topic_reply_detail);
        topicDetailServer = ServiceFactory.getInstance().createService(TopicService1.class);
        manager = getSupportFragmentManager();
        initView();
        // Registers the layout listener after initView, so the list and comment control exist when
        // the first layout pass fires.
        setViewTreeObserver();
    }

    private void initView() {
        Intent intent = getIntent();
        topicId = intent.getStringExtra("topicId");
        intentForm = intent.getBooleanExtra("intent_form", false);
        // Opened for a reply thread: firstReplyId is the parent reply and replyId/userName name
        // the reply being answered, so a sub-reply can be sent without a tap. Example:
        // firstReplyId "A" with replyId "A" answers the parent (beReplyId null), while replyId "B"
        // answers sub-reply "B".
        if (getIntent().hasExtra("firstReplyId")) {
            firstReplyId = getIntent().getStringExtra("firstReplyId");
            //剔除第一次回复后获得的回复id
            TempReplyId = getIntent().getStringExtra("replyId");
            replyUserName = getIntent().getStringExtra("userName");
            replyId = firstReplyId;
            beReplyId = TempReplyId;
            if (firstReplyId.equals(TempReplyId))
                beReplyId = null;
            isSecondReply = true;
        }
        // The receiver is registered here and unregistered in onDestroy; the two calls must stay
        // paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("groupId_dissolve_success");
        dissolveReceiver = new GroupDissolveReceiver();
        registerReceiver(dissolveReceiver, filter);
        // The title is picked by mode, but a successful initHeadData later sets the reply-detail
        // title in both modes.
        if (TextUtils.isEmpty(firstReplyId)) {
            oDetailBinding.titleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.im_circle_detail));
        } else {
            oDetailBinding.titleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.im_circle_reply_detail));
        }

        // The header is inflated without a parent and added as an XListView header, so it occupies
        // a list row ahead of the adapter items.
        headBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_circle_reply_detail_comment_list_head, null, false);
        oDetailBinding.listView.addHeaderView(headBinding.getRoot());
        oDetailBinding.listView.setXListViewListener(this);

        adapter = new GBaseAdapterBindingCompat<>(this, GroupTopicDetailReplyHolder.class);
        oDetailBinding.listView.setAdapter(adapter);
        // Bound to the same listView whose rows the click handlers later point it at.
        mCirclePublicCommentControl = new CirclePublicCommentControl(this, oDetailBinding.listView);
        adapter.setClickListener(new AdapterClickListener() {

            @Override
            public void onClick(View v, int position) {
                if (isGroupDissolve) {
                    GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_group_dissolved_topic_del));
                    return;
                }
                // Holders tag second-level rows with their TopicSubReplysEntity; the sub-reply
                // branches below check for that type before using it.
                Object item = v.getTag();
                TopicReplyDetailActivity.this.position = position;
                final int topPosition = oDetailBinding.listView.getFirstVisiblePosition() - 2;
                // The tapped first-level reply and its id are recorded before the switch, so every
                // branch and the later delete or sub-reply callbacks act on it; replyId becomes
                // the parent id of a sub-reply and the id passed to deleteTopicReply.
                tempItem = adapter.getItem(position);
                replyId = tempItem.getId();
                if (position >= topPosition) {
                    int index = position - topPosition;
                    View parentItemView = oDetailBinding.listView.getChildAt(index);
                }

                switch (v.getId()) {
                    // Answering the first-level reply itself, so beReplyId is null. Names longer
                    // than 15 characters are cut to their first 14 plus "...": a 20-character name
                    // shows as 17 characters, while a 15-character name is kept whole.
                    case R.id.iv_group_detail_comment:
                        if (GomeUser.user().isLogined()) {
                            mCirclePublicCommentControl.handleListView(position + 1, 2, 0);
                            isSecondReply = true;
                            clearReplyParmas();
                            final UserEntity info = tempItem.getUser();
                            if (null == info) {
                                return;
                            }
                            beReplyId = null;
                            String name = info.getNickname();
                            replyUserName = name;
                            showKeyBoardDialog(isSecondReply, name.length() > 15 ? name.substring(0, 14) + "..." : name);
                            oDetailBinding.replyHintView.setText("" + name);
                        } else {
                            gotoLogin(REQUEST_NORMAL);
                        }

                        break;
                    // The popup's delete entry clears replyBackTopicId, so confirming deletes the
                    // first-level reply held in replyId and position.
                    case R.id.iv_group_detail_reply_more:
                        itemPopupWindow.showPopupWindow(v);
                        break;
                    // Tapping a sub-reply answers it: beReplyId becomes that sub-reply's id while
                    // replyId stays the parent's id set above.
                    case R.id.rl_second_reply_item:
                    case R.id.tv_circle_second_comment_content:
                        if (GomeUser.user().isLogined()) {
                            if (null != item && item instanceof TopicSubReplysEntity) {
                                // 存在第二次回复,则显示回复View
                                isSecondReply = true;
                                groupCircleCommentResponse = (TopicSubReplysEntity) item;
                                beReplyId = groupCircleCommentResponse.getId();
                                mCirclePublicCommentControl.handleListView(position + 1, 1, 0);
                                String name = groupCircleCommentResponse.getUser().getNickname();
                                replyUserName = name;
                                showKeyBoardDialog(isSecondReply, name.length() > 15 ? name.substring(0, 14) + "..." : name);
                                oDetailBinding.replyHintView.setText("" + name);
                            }
                        } else {
                            gotoLogin(REQUEST_NORMAL);
                        }

                        break;
                    // Saves the sub-reply's id and its index in the parent's list;
                    // deleteSubTopicReply removes that index from tempItem, which the lines above
                    // set to the same parent.
                    case R.id.tv_circle_second_comment_delete:
                        final Object object = v.getTag();
                        if (null != object && object instanceof TopicSubReplysEntity) {
                            TopicSubReplysEntity subReplysEntity = (TopicSubReplysEntity) object;
                            replyBackTopicId = subReplysEntity.getId();
                            replyPosition = subReplysEntity.getPosition();
                            String title = "";
                            showDelDialog(title, 2);
                        }
                        break;
                    // Same target as the comment icon (the first-level reply, with beReplyId
                    // null), but the list is scrolled after the dialog is shown.
                    case R.id.tv_circle_item_content:
                        if (GomeUser.user().isLogined()) {
                            isSecondReply = true;
                            clearReplyParmas();

                            final UserEntity info = tempItem.getUser();
                            if (null == info) {
                                return;
                            }
                            beReplyId = null;
                            String name = info.getNickname();
                            replyUserName = name;
                            oDetailBinding.replyHintView.setText("" + name);
                            showKeyBoardDialog(isSecondReply, name.length() > 15 ? name.substring(0, 14) + "..." : name);
                            mCirclePublicCommentControl.handleListView(position + 1, 2, 0);
                        } else {
                            gotoLogin(REQUEST_NORMAL);
                        }

                        break;
                }
            }

        });
        // In topic mode any touch on the list leaves sub-reply mode, so the next input-bar tap
        // posts a first-level reply; returning false leaves scrolling and item clicks to the list.
        oDetailBinding.listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (TextUtils.isEmpty(firstReplyId))
                    isSecondReply = false;
                if (null != keyboardPopupWindow)
                    keyboardPopupWindow.resetPopupWindow(false);
                return false;
            }
        });
        oDetailBinding.titleBar.getRightImageButton().setImageResource(R.drawable.ic_im_share_topic);
        oDetailBinding.titleBar.getRightImageButton().setVisibility(View.GONE);
        oDetailBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                }
            }

        });
        // Double-tapping the title bar jumps to the first row.
        oDetailBinding.titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            @Override
            public void onClicked(View v) {
                oDetailBinding.listView.setSelection(0);
            }
        });
        oDetailBinding.inputLayout.setOnClickListener(this);
        // Shows the loading dialog and chains the reply-page load after the header arrives.
        initData(REQUEST_NORMAL, true, true);
        initItemPopupWindow();
        // Created after initData only starts its request; showKeyBoardDialog's null check covers
        // any earlier use.
        keyboardPopupWindow = new KeyboardDialog();
        // TODO 附属头布局
        headBinding.shareLayout.setVisibility(View.GONE);
        headBinding.tipView.setVisibility(View.GONE);
        headBinding.separatorView.setVisibility(View.GONE);

    }

    private void gotoLogin(int requestCode) {
        GomeUser.user().requestLogin(this, requestCode);
    }

    /**
     * Loads one page of the sub-replies under firstReplyId, and then either replaces data or
     * merges the page into the parent's existing sub-reply list.
     */
    private void initReplyData() {

        topicDetailServer.getGroupCircleReplyDetailList(firstReplyId, pageNum, numPerPage).enqueue(new ApiCallback<TopicReplyDetailData>() {
            @Override
            protected void onSuccess(Response<TopicReplyDetailData> apiResponse, Retrofit requestInfo) {
                // Success needs HTTP 200, a body and an empty message; any other response only
                // disables pull-to-load before cleanup.
                if (apiResponse.code() == 200 && null != apiResponse && null != apiResponse.body() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                    TopicReplyEntity entity = apiResponse.body().getData();
                    // 不显示楼层
                    entity.setShowFloor(false);
                    //只显示一次键盘
                    if (isFirstLoadData) {
                        showKeyBoardDialog(true, replyUserName.length() > 15 ? replyUserName.substring(0, 14) + "..." : replyUserName);
                        isFirstLoadData = false;
                    }

                    // On refresh, or when nothing is loaded yet, the returned parent replaces
                    // data. Pull-load is switched back on a few steps later, since data is then
                    // not empty.
                    if (isRefresh || data.isEmpty()) {
                        data.clear();
                        data.add(entity);
                        oDetailBinding.listView.setPullLoadEnable(false);
                    } else {
                        List<TopicSubReplysEntity> replysEntities = entity.getTopicSubReplys();
                        // An empty later page means no more sub-replies: a toast is shown,
                        // load-more is switched off, and the method returns before the adapter is
                        // touched.
                        if (ListUtils.isEmpty(replysEntities)) {
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                            oDetailBinding.listView.setPullLoadEnable(false);
                            finalOperaMethod();
                            return;
                        }
                        // Appends the new page to the held parent's list in place, then swaps in a
                        // duplicate-free copy. Example: 10 loaded plus a page of 10 with 3 already
                        // present gives 17.
                        List<TopicSubReplysEntity> olders = data.get(0).getTopicSubReplys();
                        olders.addAll(replysEntities);

                        List<TopicSubReplysEntity> newReplys = removeDuplicate(olders);
                        data.get(0).setTopicSubReplys(newReplys);
                    }
                    adapter.setItems(data);
                    // Resets the posting target to the thread's parent, so later sub-replies and
                    // deletions act on it.
                    tempItem = adapter.getItem(0);
                    // Counts first-level entries in data, not sub-replies.
                    if (data.size() > 0) {
                        oDetailBinding.listView.setPullLoadEnable(true);
                        if (data.size() < 10)
                            isAllDataLoaded = true;
                    } else {
                        //第一次都没有加载到数据,不可上拉加载
                        oDetailBinding.listView.setPullLoadEnable(false);
                        if (!isRefresh)
                            GCommonToast.show(mContext, mContext.getResources().getString(com.mx.pay.R.string.im_circle_no_more_data));
                    }
                    // In reply-thread mode the parent row hides its more-comments link.
                    if (!TextUtils.isEmpty(firstReplyId))
                        adapter.getItems().get(0).setShowMoreComment(false);
                } else {
                    oDetailBinding.listView.setPullLoadEnable(false);
                }
                finalOperaMethod();
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                GCommonToast.show(mContext, msg);
                finalOperaMethod();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                finalOperaMethod();
            }
        });
    }

    /**
     * Shared cleanup for every reply-load outcome; clearing isRefresh here is what lets onLoadMore
     * work once the first load has finished.
     */
    private void finalOperaMethod() {
        oDetailBinding.listView.stopRefresh();
        oDetailBinding.listView.stopLoadMore();
        isRefresh = false;
        dismissLoadingDialog();
    }

    /**
     * requestCode is passed through to initHeadData, isShowLoading shows the dialog, and isRequest
     * chains initReplyData; onActivityResult passes false so only the header reloads.
     */
    private void initData(final int requestCode, boolean isShowLoading, final boolean isRequest) {
        topicDetailServer.getTopicDetail(topicId).enqueue(new ApiCallback<TopicDetailEntity>() {
            @Override
            protected void onSuccess(Response<TopicDetailEntity> response, Retrofit requestInfo) {
                // A success shows the content and fills the header before the reply load starts,
                // so groupId and the user ids are set before the reply rows arrive.
                if (response.code() == 200 && null != response && null != response.body() && TextUtils.isEmpty(response.body().getMessage())) {
                    oDetailBinding.listView.setVisibility(View.VISIBLE);
                    oDetailBinding.errorLayout.setVisibility(View.GONE);
                    oDetailBinding.contentLayout.setVisibility(View.VISIBLE);

                    initHeadData(response.body(), requestCode);
                    if (isRequest) {
                        //获取帖子的详情列表
                        initReplyData();
                    }
                } else {
                    oDetailBinding.listView.setVisibility(View.GONE);
                    oDetailBinding.errorLayout.setVisibility(View.VISIBLE);
                    oDetailBinding.contentLayout.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                // A 404 swaps to the error layout; other error codes only show a toast and keep
                // the current views.
                if (errorCode == 404) {
                    oDetailBinding.listView.setVisibility(View.GONE);
                    oDetailBinding.errorLayout.setVisibility(View.VISIBLE);
                    oDetailBinding.contentLayout.setVisibility(View.GONE);
                } else {
                    GCommonToast.show(mContext, msg);
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A network failure hides the list, the error layout and the content, leaving only
                // the title bar.
                throwable.printStackTrace();
                GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                oDetailBinding.titleBar.getRightImageButton().setVisibility(View.GONE);
                oDetailBinding.listView.setVisibility(View.GONE);
                oDetailBinding.errorLayout.setVisibility(View.GONE);
                oDetailBinding.contentLayout.setVisibility(View.GONE);
                dismissLoadingDialog();
            }

        });
        // The dialog is shown after the request is queued, and the callbacks or finalOperaMethod
        // dismiss it.
        if (isShowLoading)
            showLoadingDialog();
    }

    /**
     * Copies the topic's flags and ids into fields; GroupDissolveReceiver compares against
     * groupId, and the title's right button and avatar route use creatorUserId and groupUserId.
     */
    private void initHeadData(TopicDetailEntity body, int requestCode) {
        if (null != body) {
            final TopicEntity entity = body.getData();
            topic = entity;
            essence = topic.isEssence();
            upper = topic.isUpper();
            groupId = topic.getGroupId();
            interview = topic.getStyle();
            // 是否收藏
            isCollect = null != topic.getUserCollection() ? topic.getUserCollection().isResult() : false;
            headBinding.topicInfo.getRoot().setVisibility(View.VISIBLE);
            final UserEntity user = entity.getUser();
            if (user != null) {
                creatorUserId = user.getId();
                headBinding.topicInfo.nicknameView.setText(user.getNickname());
                headBinding.topicInfo.timeView.setText(TimeUtils.format(entity.getCreateTime(), ""));
            }

            final GroupEntity group = entity.getGroup();
            if (group != null) {
                groupUserId = group.getCreaterId();
                headBinding.topicInfo.groupNameView.setText(group.getName());
            }

            String name = entity.getName();
            // Builds the title text: optional top, essence and style-1 badges, in that order and
            // each followed by two spaces, then the topic name, and SmileUtils turns smiley codes
            // into images. Example: upper and essence set with style 0 gives [top]"  "[essence]"
            // "name.
            SimplifySpanBuild oSpanBuild = new SimplifySpanBuild(mContext, headBinding.topicInfo.contentView);
            if (upper) {
                oSpanBuild
                        .appendSpecialUnit(
                                new SpecialImageUnit(BitmapFactory.decodeResource(
                                        mContext.getResources(), R.drawable.circle_upper))
                                        .setGravity(SpecialGravityEnum.CENTER))
                        .appendNormalText("  ");
            } else {
                oSpanBuild.appendSpecialUnit(null);
            }
            if (essence) {
                oSpanBuild
                        .appendSpecialUnit(
                                new SpecialImageUnit(BitmapFactory.decodeResource(
                                        mContext.getResources(), R.drawable.circle_essence))
                                        .setGravity(SpecialGravityEnum.CENTER))
                        .appendNormalText("  ");
            } else {
                oSpanBuild.appendSpecialUnit(null);
            }
            if (interview == 1) {
                oSpanBuild
                        .appendSpecialUnit(
                                new SpecialImageUnit(
                                        BitmapFactory.decodeResource(
                                                mContext.getResources(),
                                                R.drawable.circle_inteview))
                                        .setGravity(SpecialGravityEnum.CENTER))
                        .appendNormalText("  ");
            } else {
                oSpanBuild.appendSpecialUnit(null);
            }

            oSpanBuild.appendNormalText(name);
            SpannableStringBuilder oBuilder = oSpanBuild.build();
            Spannable span = SmileUtils.getSmiledText(mContext, oBuilder);
            headBinding.topicInfo.contentView.setText(span, TextView.BufferType.SPANNABLE);

            if (user != null)
                GImageLoader.displayResizeUrl(mContext, headBinding.topicInfo.avatarView,
                        user.getFacePicUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            ExpertInfoEntity expertInfo = entity.getExpertInfo();
            if (null != expertInfo) {
                if (expertInfo.isExpert()) {
                    headBinding.topicInfo.expertIcon.setVisibility(View.VISIBLE);
                } else {
                    headBinding.topicInfo.expertIcon.setVisibility(View.GONE);
                }
            } else {
                headBinding.topicInfo.expertIcon.setVisibility(View.GONE);
            }
            headBinding.topicInfo.avatarView.setOnClickListener(this);
            headBinding.topicInfo.nicknameView.setOnClickListener(this);
            headBinding.topicInfo.groupNameView.setOnClickListener(this);

            headBinding.actionBlock.actionView.setOnClickListener(this);
            // Pull-to-refresh and load-more are switched on only after a header has loaded.
            oDetailBinding.listView.setAutoLoadEnable(true);
            oDetailBinding.listView.setPullRefreshEnable(true);
            oDetailBinding.listView.setPullLoadEnable(true);
            headBinding.moreView.setOnClickListener(this);

            headBinding.shareLayout.setVisibility(View.VISIBLE);

            // 键盘上的回复的用户名
            oDetailBinding.replyHintView.setText("" + replyUserName);

            oDetailBinding.collectButton.setVisibility(View.GONE);

            // 更多的布局显示
            oDetailBinding.moreLayout.setVisibility(View.GONE);
            headBinding.tipView.setVisibility(View.GONE);
            headBinding.separatorView.setVisibility(View.GONE);
            oDetailBinding.titleBar.getCenterTextView().setText(getResources().getString(com.mx.pay.R.string.im_circle_reply_detail));
            headBinding.emptyView.setVisibility(View.GONE);
            // The collect icon follows isCollect even though the button is hidden just above.
            int colorImg = isCollect ? R.drawable.im_group_detail_keyboard_collected : R.drawable.im_group_detail_keyboard_collect;
            oDetailBinding.collectButton.setImageResource(colorImg);

            // The user ids are compared as strings, e.g. "42" against groupUserId 42. The share
            // button is shown only to the group or topic creator, and only in topic mode.
            if (GomeUser.user().getUserId().equals(String.valueOf(groupUserId)) || GomeUser.user().getUserId().equals(String.valueOf(creatorUserId))) {
                if (TextUtils.isEmpty(firstReplyId))
                    oDetailBinding.titleBar.getRightImageButton().setVisibility(View.VISIBLE);
                else
                    oDetailBinding.titleBar.getRightImageButton().setVisibility(View.GONE);
            } else {
                oDetailBinding.titleBar.getRightImageButton().setVisibility(View.GONE);
            }

        }
    }



    @Override
    public void onRefresh() {
        // Resets paging and reloads the header, then page 1, without the loading dialog; isRefresh
        // makes initReplyData replace data instead of merging.
        isRefresh = true;
        isAllDataLoaded = false;
        pageNum = 1;
        initData(REQUEST_NORMAL, false, true);
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while a refresh, or the first load, is in progress, because
        // isRefresh is cleared only by finalOperaMethod.
        if (!isRefresh) {
            // While the first page has not come in (its load failed), it is asked for again.
            pageNum = data.isEmpty() ? 1 : pageNum + 1;
            initReplyData();
        }
    }

    /**
     * Builds the single-entry delete popup; index 0 clears replyBackTopicId, so the confirm dialog
     * deletes the first-level reply.
     */
    private void initItemPopupWindow() {
        List<CommonPopupWindowDataBean> data = new ArrayList<CommonPopupWindowDataBean>();
        data.add(new CommonPopupWindowDataBean(0, mContext.getResources().getString(com.mx.pay.R.string.im_circle_detail_delete)));
        itemPopupWindow = new CommonPopupWindow(mContext, data, true, true);
        itemPopupWindow.setWidth(ScreenUtils.dp2PxInt(mContext, 90));
        itemPopupWindow.setListener(new CommonPopupWindow.MyOnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        String title = "";
                        replyBackTopicId = null;
                        showDelDialog(title, 2);
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /**
     * Sets two persisted boolean flags; it runs after a sub-reply is added successfully.
     */
    @SuppressWarnings("deprecation")
    private void refreshGroupCircleHomePage() {
        AppShare.set("startTopicSucceed", true);
        AppShare.set("refresh_upper_topic", true);
    }

    /**
     * Handles the input bar, group name, avatar, nickname and see-all views; the dissolved-group
     * guard comes first, so none of them act once the group is marked dissolved.
     */
    @Override
    public void onClick(View v) {
        if (isGroupDissolve) {
            GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_group_dissolved_topic_del));
            return;
        }
        switch (v.getId()) {
            case R.id.rl_group_detail_input:
                if (GomeUser.user().isLogined()) {
                    // In topic mode a tap opens a first-level reply and scrolls past the last
                    // item. In reply-thread mode, a target equal to the parent is reset to null so
                    // the sub-reply answers the parent.
                    if (TextUtils.isEmpty(firstReplyId)) {
                        showKeyBoardDialog();
                        mCirclePublicCommentControl.handleListView(adapter.getCount() + 1, 3, 0);

                    } else {
                        if (firstReplyId.equals(beReplyId)) {
                            beReplyId = null;
                            isSecondReply = true;
                        }
                        showKeyBoardDialog(true, replyUserName.length() > 15 ? replyUserName.substring(0, 14) + "..." : replyUserName);
                    }
                } else {
                    gotoLogin(REQUEST_NORMAL);
                }

                break;
            case R.id.tv_circle_item_group_name:
                // Opened from the group page (intentForm): closing returns there instead of
                // opening it again.
                if (intentForm) {
                    finish();
                } else {
                    Router.getDefault().newRoute().from(this)
                            .uri("circle/circleHomePagerOpen")
                            .appendParameter("groupId", groupId)
                            .appendParameter("topicId", topicId)
                            .buildAndRoute();
                }
                break;
            case R.id.iv_circle_item_user_avatar:
            case R.id.tv_circle_item_user_name:
                Router.getDefault().newRoute().from(mContext)
                        .uri("user/userHomePagerOpen")
                        .appendParameter("userId", creatorUserId)
                        .buildAndRoute();
                break;
            // Opens the full topic detail, then closes this screen.
            case R.id.tv_circle_detail_look_all_list:
                TopicDetailActivity.gotoTopicDetailActivityFromReplyDetail(mContext, topicId, true);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    // 显示键盘
    private void showKeyBoardDialog() {
        showKeyBoardDialog(false, "");
    }

    // 显示键盘
    private void showKeyBoardDialog(boolean isSecondReply, String name) {
        if (null == keyboardPopupWindow)
            keyboardPopupWindow = new KeyboardDialog();
        keyboardPopupWindow.adjustRole(isSecondReply, name);
        keyboardPopupWindow.setPopupWindowActionListener(new PopupWindowActionListener() {

            @Override
            public void commitData(String data) {
                content = data;
                sendData(data);
            }

            @Override
            public void updatePhotoList(List<String> path) {
                photoPath = path;
            }

            @Override
            public void updateCollectData(int type, long shopId, long itemId) {
                topicType = type;
            }

        });
        keyboardPopupWindow.show(manager, "dialog");
    }

    /**
     * Checks run in order: a sensitive word blocks sending, then an unfinished send blocks it, and
     * only then does isSecondReply pick the path.
     */
    private void sendData(String content) {
        String hasSWord = EMSensitiveFilterManager.getInstance().getFirstSensitiveWord(content);
        if (!TextUtils.isEmpty(hasSWord)) {
            String apply = "";
            String show = "您编辑的内容带有敏感词“" + hasSWord + "”等，请修改后重新发布！！";
            ApplyToast.getInstance(this).showApplySuccess(apply, show, false, true);
        } else if (!sendBegin) {
            GCommonToast.show(mContext, "点击太过频繁，稍后重试");
        } else {
            if (isSecondReply) {
                sendSecondReplyTopic();
            } else {
                compressedImageToPath();
            }
            // Set after dispatch; the send calls are asynchronous, so the callbacks that set it
            // back to true run later.
            sendBegin = false;
        }
    }

    /**
     * Only type 2 acts: an empty replyBackTopicId deletes the first-level reply identified by
     * replyId, and any other value deletes that sub-reply.
     */
    private void showDelDialog(String title, final int type) {
        GCommonDialog.Builder builder = new GCommonDialog.Builder(mContext);
        builder.setTitle(title).setCancelable(false).setNegativeName("").setPositiveName("")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        if (type == 2) {
                            if (TextUtils.isEmpty(replyBackTopicId))
                                deleteTopicReply();
                            else
                                deleteSubTopicReply();
                        }
                    }
                });
        builder.build().show();
    }

    // 第一次调用的发送的帖子的回复接口
    private void sendTopicReply() {
        pic = getStringArray(imageUrl);
        TopicReplyRequestBody requestBody = new TopicReplyRequestBody();
        requestBody.setContent(content);
        requestBody.setPics(pic);
        requestBody.setReplyType(topicType);
        requestBody.setTopicId(topicId);
        requestBody.setItemId(0L);
        requestBody.setShopId(0L);

        Call<ReplyTopicResponse> call = topicDetailServer.topicReply(requestBody);

        call.enqueue(new ApiCallback<ReplyTopicResponse>() {

            @Override
            protected void onSuccess(Response<ReplyTopicResponse> apiResponse, Retrofit requestInfo) {
                if (apiResponse.isSuccess() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                    GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_circle_detail_send_success));
                    // With at least 10 items loaded and more pages left, the new reply is not
                    // inserted locally and load-more is enabled instead. Otherwise it is appended,
                    // e.g. 4 items become 5.
                    if (adapter.getItems().size() >= 10 && !isAllDataLoaded) {
                        //超过默认的一页是10
                        //进行上啦加载
                        oDetailBinding.listView.setPullLoadEnable(true);
                    } else {
                        //新增数据,需要刷新数据
                        refreshReplyData(apiResponse.body().getData());
                    }
                }
                // Runs whether or not the body carried an error message, so topicType always
                // returns to 0 and the dialog closes.
                doSomeSendDataSuccess();
                sendBegin = true;
                if (null != keyboardPopupWindow) {
                    keyboardPopupWindow.resetPopupWindow();
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                GCommonToast.show(mContext, msg);
                sendBegin = true;
                dismissLoadingDialog();
                if (null != keyboardPopupWindow) {
                    keyboardPopupWindow.resetPopupWindow();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_circle_detail_send_fail));
                sendBegin = true;
                dismissLoadingDialog();
                if (null != keyboardPopupWindow) {
                    keyboardPopupWindow.resetPopupWindow();
                }
            }

        });
    }

    //处理更新数据时候,恢复各种数据为默认
    private void finalOperateForReply() {
        //进行数据恢复
        FileUtils.deleteDir();// 删除所有旧图片
        // The lists are cleared in place, so a photoPath list received from the keyboard dialog is
        // emptied as well; this method runs only from onDestroy.
        photoPath.clear();
        imageUrl.clear();
    }

    /**
     * Sends a sub-reply under replyId, aimed at the sub-reply beReplyId, or at the parent when
     * beReplyId is null.
     */
    private void sendSecondReplyTopic() {
        TopicSubReplyRequestBody requestBody = new TopicSubReplyRequestBody();
        requestBody.setTopicId(topicId);
        requestBody.setTopicReplyId(replyId);
        requestBody.setContent(content);
        requestBody.setTopicSubReplyId(beReplyId);
        Call<SecondReplyResponse> call = topicDetailServer.secondReply(requestBody);
        showLoadingDialog();
        call.enqueue(new ApiCallback<SecondReplyResponse>() {
            @Override
            protected void onSuccess(Response<SecondReplyResponse> apiResponse, Retrofit requestInfo) {
                if (apiResponse.isSuccess() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                    GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_circle_detail_send_success));
                    refreshSecondReplyData(apiResponse.body().getData());
                }
                dismissLoadingDialog();
                sendBegin = true;
                if (null != keyboardPopupWindow) {
                    keyboardPopupWindow.resetPopupWindow();
                }
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                GCommonToast.show(mContext, msg);
                // On failure, topic mode forgets the sub-reply target; reply-thread mode keeps the
                // intent's target.
                clearReplyParmas();
                dismissLoadingDialog();
                sendBegin = true;
                if (null != keyboardPopupWindow) {
                    keyboardPopupWindow.resetPopupWindow();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                clearReplyParmas();
                dismissLoadingDialog();
                sendBegin = true;
                if (null != keyboardPopupWindow) {
                    keyboardPopupWindow.resetPopupWindow();
                }
            }

        });
    }

    /**
     * Builds a local row from the server's reply, but uses the sent content field as its text. The
     * current user id must be a decimal string, or Long.parseLong throws NumberFormatException.
     */
    private void refreshReplyData(ReplyTopic entity) {
        TopicReplyEntity topicReply = new TopicReplyEntity();
        topicReply.setContent(content);
        topicReply.setCreateTime(entity.getCreateTime());
        UserEntity userInfoEntity = entity.getUser();
        if (null != userInfoEntity)
            topicReply.setUser(userInfoEntity);
        topicReply.setId(entity.getId());
        topicReply.setReplyType(entity.getReplyType());
        topicReply.setTopicId(entity.getTopicId());
        topicReply.setPics(entity.getPics());
        // 自己回复
        topicReply.setCreatorId(Long.parseLong(GomeUser.user().getUserId()));

        // Starts with an empty sub-reply list, so refreshSecondReplyData can append to it
        // directly.
        topicReply.setTopicSubReplys(new ArrayList<TopicSubReplysEntity>());
        //设置相应的商品或者店铺信息
        ExpertInfoEntity expertInfo = entity.getExpertInfo();
        if (null != expertInfo)
            topicReply.setExpertInfo(expertInfo);
        // The local row gets product data for reply type 1 and shop data for type 2; other types
        // copy neither.
        switch (entity.getReplyType()) {
            // 商品回复
            case 1:
                ProductEntity product = entity.getItem();
                if (null != product)
                    topicReply.setItem(product);
                break;
            // 店铺回复
            case 2:
                ShopEntity shop = entity.getShop();
                if (null != shop)
                    topicReply.setShop(shop);
                break;

            default:
                break;
        }

        // Appended after the loaded items; the empty-state view is hidden once the adapter holds
        // any item.
        adapter.addItem(topicReply);
        if (adapter.getCount() > 0) {
            headBinding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared close-out for a first-level send: hides the dialog and resets the reply type to plain
     * text.
     */
    private void doSomeSendDataSuccess() {
        dismissLoadingDialog();
        topicType = 0;
    }

    // 第二次回复返回的数据
    private void refreshSecondReplyData(TopicSubReplysEntity sub) {
        List<TopicSubReplysEntity> replys = tempItem.getTopicSubReplys();
        if (null == replys) {
            replys = new ArrayList<>();
            tempItem.setTopicSubReplys(replys);
        }
        //增加这个第二次评论
        replys.add(sub);
        adapter.notifyDataSetChanged();


        refreshGroupCircleHomePage();
        // 如果是从帖子详情进来的,那么第二次编辑,需要为空
        if (TextUtils.isEmpty(firstReplyId))
            isSecondReply = false;
        clearReplyParmas();
    }

    // 回复状态评论
    private void clearReplyParmas() {
        // 如果是从帖子详情进来的,那么第二次编辑,需要为空
        if (TextUtils.isEmpty(firstReplyId))
            beReplyId = null;
    }

    // 删除第一次回复
    private void deleteTopicReply() {
        // Deletes the reply in replyId and removes the adapter row at position, both set on the
        // last tap; tempItem still refers to the removed entity when its audit state is checked.
        Call<MResponse> call = topicDetailServer.deltetTopicReply(replyId);
        showLoadingDialog();
        call.enqueue(new ApiCallback<MResponse>() {

            @Override
            protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                if (apiResponse.isSuccess() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                    adapter.removeItem(position);
                    // 如果回复的个数为0时,刷新列表
                    // 审核状态是2
                    if (adapter.getCount() == 0) {
                        onRefresh();
                    } else if (tempItem.getAuditState() == 2) {
                        initReplyData();
                    }
                    replyBackTopicId = null;
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                GCommonToast.show(mContext, msg);
                dismissLoadingDialog();
                replyBackTopicId = null;
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                GCommonToast.show(mContext, "");
                dismissLoadingDialog();
                replyBackTopicId = null;
            }

        });
    }

    // 删除第二次回复
    private void deleteSubTopicReply() {
        // Deletes replyBackTopicId, then removes index replyPosition from tempItem's list.
        // Example: the third sub-reply (position 2) of the tapped parent is removed locally once
        // the server confirms.
        Call<MResponse> call = topicDetailServer.deltetSubTopicReply(replyBackTopicId);
        showLoadingDialog();
        call.enqueue(new ApiCallback<MResponse>() {

            @Override
            protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                if (apiResponse.isSuccess() && TextUtils.isEmpty(apiResponse.body().getMessage())) {
                    tempItem.getTopicSubReplys().remove(replyPosition);
                    adapter.notifyDataSetChanged();
                }
                replyBackTopicId = null;
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String msg, Retrofit requestInfo) {
                GCommonToast.show(mContext, msg);
                dismissLoadingDialog();
                replyBackTopicId = null;
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                GCommonToast.show(mContext, "");
                dismissLoadingDialog();
                replyBackTopicId = null;
            }

        });
    }

    /**
     * Forwards every result to the keyboard dialog's listener first, then reloads only the header
     * for the join and collect codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != keyboardPopupWindow && null != keyboardPopupWindow.getPopupWindowOnActivity4ResultListener()) {
            keyboardPopupWindow.getPopupWindowOnActivity4ResultListener().onActivity4Result(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_JOIN_GROUP) {
                initData(REQUEST_JOIN_GROUP, false, false);
            } else if (requestCode == REQUEST_COLLECT) {
                initData(REQUEST_COLLECT, false, false);
            }
        }
    }

    /**
     * Maps each chosen photo to SDPATH plus its base name plus ".JPEG". Example: "/x/y/IMG_01.png"
     * gives nameStart 5 and nameEnd 11, so "IMG_01.JPEG". A name without a dot after the last
     * slash keeps the whole name.
     */
    private void compressedImageToPath() {
        showLoadingDialog("");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                pathList.clear();
                for (int i = 0; i < photoPath.size(); i++) {
                    int nameStart = photoPath.get(i).lastIndexOf("/") + 1, nameEnd = photoPath.get(i).lastIndexOf(".");
                    String name = photoPath.get(i)
                            .substring(nameStart, nameEnd >= nameStart ? nameEnd : photoPath.get(i).length());
                    pathList.add(FileUtils.SDPATH + name + ".JPEG");
                }
                commitData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Deletes the temporary images, unregisters the receiver from initView and clears Glide's
        // memory cache before the base teardown.
        finalOperateForReply();
        mContext.unregisterReceiver(dissolveReceiver);
        Glide.get(mContext).clearMemory();
        super.onDestroy();
    }

    /**
     * Resets the upload counter and URLs, and keeps only paths that name existing files in files,
     * leaving the other slots null. Any images are uploaded first; with none, the reply is posted
     * directly.
     */
    private void commitData() {
        count = 0;
        if (!ListUtils.isEmpty(imageUrl))
            imageUrl.clear();
        int imageSize = pathList.size();
        // 有图片，需要添加
        if (imageSize > 0) {
            // 构建一个相应大小的file数组
            files = new File[imageSize];

            for (int i = 0; i < imageSize; i++) {
                File file = new File(pathList.get(i));
                if (file.isFile())
                    files[i] = file;
            }
            sendPic(imageSize);
        } else {
            sendTopicReply();
        }
    }

    /**
     * Uploads files[count] one at a time, appends the returned URLs and recurses until count
     * reaches imageSize. Example: with 3 images, count goes 0, 1, 2, 3 and the third success posts
     * the reply. A rejected upload resets the URLs and the counter.
     */
    private void sendPic(final int imageSize) {
        if (files == null)
            GCommonToast.show(mContext, "");
        ServiceFactory.getInstance().getUpLoadPicService().upLoadPicService(RequestBody.create(MediaType.parse("image/*"), files[count])).enqueue(new Callback<UpLoadPicEntity>() {

            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit requestInfo) {
                if (response.isSuccess() && response.body() != null) {
                    if (response.body().isSuccess() && response.body().getCode() == 0) {
                        ++count;
                        imageUrl.addAll(response.body().getData());
                        // 如果等于图片的数量,说明图片已经传完,开始提交数据

                        if (count < imageSize)
                            sendPic(imageSize);
                        else
                            sendTopicReply();
                    } else {
                        GCommonToast.show(mContext, "图片上传失败，请稍后再试");
                        imageUrl.clear();
                        count = 0;
                        sendBegin = true;
                        dismissLoadingDialog();
                    }
                } else {
                    imageUrl.clear();
                    count = 0;
                    sendBegin = true;
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The URLs and counter are left as they are here; commitData resets both on the
                // next send.
                sendBegin = true;
                GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                dismissLoadingDialog();
            }

        });
    }

    /**
     * Image URL array last sent by sendTopicReply.
     */
    private String[] pic;

    /**
     * Returns an empty array for a null or empty list, so the request never carries a null pics
     * value.
     */
    public String[] getStringArray(List<String> imageList) {
        String[] strImageArray = new String[0];
        if (imageList != null && !ListUtils.isEmpty(imageList)) {
            strImageArray = imageList.toArray(new String[imageList.size()]);
        }
        return strImageArray;
    }

    /**
     * Acts only when the broadcast's groupId matches the loaded topic's group, so broadcasts
     * before the header loads are ignored. A flagged broadcast marks the group dissolved and
     * blocks clicks; any other broadcast closes the screen.
     */
    public class GroupDissolveReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("groupId")) {
                String groupId = intent.getStringExtra("groupId");
                boolean initiative = intent.getBooleanExtra("groupId_dissolve_initiative", false);
                if (!TextUtils.isEmpty(TopicReplyDetailActivity.this.groupId)
                        && TopicReplyDetailActivity.this.groupId.equals(groupId)) {
                    if (initiative)
                        isGroupDissolve = true;
                    else
                        finish();
                }
            }
        }

    }

    /**
     * On every layout pass, the hidden height is the root height minus the visible frame height.
     * Example: root 1920 with a frame from 72 to 1200 gives 792. Only a change is saved to
     * AppShare and triggers a rescroll of the list.
     */
    private void setViewTreeObserver() {
        oDetailBinding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(

                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect tReactContext = new Rect();

                        oDetailBinding.rootView.getWindowVisibleDisplayFrame(tReactContext);

                        int tRootInvisibleHeight = oDetailBinding.rootView.getRootView().getHeight() - (tReactContext.bottom - tReactContext.top);

                        if (tRootInvisibleHeight != mKeyBoardH) {
                            mKeyBoardH = tRootInvisibleHeight;

                            AppShare.set("mKeyBoardH", mKeyBoardH);

                            mScreenHeight = oDetailBinding.rootView.getRootView().getHeight();

                            AppShare.set("mScreenHeight", mScreenHeight);

                            mEditTextBodyHeight = oDetailBinding.contentLayout.getHeight();

                            AppShare.set("mEditTextBodyHeight", mEditTextBodyHeight);

                            if (null != mCirclePublicCommentControl) {
                                mCirclePublicCommentControl.handleListViewScroll();
                            }
                        }
                    }
                }
        );

    }

    /**
     * Keeps the first occurrence of each entry in order, using TopicSubReplysEntity's equals and
     * hashCode through HashSet. Example: [a, b, a, c] becomes [a, b, c].
     */
    private List<TopicSubReplysEntity> removeDuplicate(List<TopicSubReplysEntity> list) {
        Set<TopicSubReplysEntity> set = new HashSet();
        List<TopicSubReplysEntity> newList = new ArrayList();
        for (TopicSubReplysEntity entity : list) {
            if (set.add(entity)) {
                newList.add(entity);
            }
        }
        return newList;
    }

}
