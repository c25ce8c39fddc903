/*
 * Shows one circle's home page: a header with the group's details, two tabbed topic lists, join,
 * chat and publish actions, and a title bar that fades from transparent to white as the page
 * scrolls. onCreate either restores the two GroupCircleFragment instances from saved state or
 * builds them, then initFragment sets the content view, registers the dissolve receiver and calls
 * initData. initData fetches the page info through CircleService and passes it to initCircleInfo,
 * which fills the header and picks the buttons that match the membership state. A pull-zoom on the
 * scrollable layout calls onRefresh, which reloads the page info and the visible fragments, while
 * the isRefresh, isRefreshOnStart and isLoadingFinish flags keep the refresh sources from
 * clashing. Actions that need a login call requestLogin with a request code, and onActivityResult
 * resumes the action once the login returns RESULT_OK.
 */
package com.mx.velrivex.legacy.view.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.CircleHomepageBinding;
import app.databinding.ImCircleTitleRightBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.ui.mine.adapter.MyFragmentPagerAdapter;
import cn.com.cyroza.meixin.ui.mine.fragment.ScrollCallback;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.FastBlur;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.CategoryEntity;
import com.cyroza.fxbim.domain.entity.im_entity.JoinGroupRequestBody;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.share.entity.ShareReq;
import com.mx.velrivex.CircleModule;
import com.mx.velrivex.legacy.model.bean.GroupEntity;
import com.mx.velrivex.legacy.model.bean.GroupPageEntity;
import com.mx.velrivex.legacy.model.bean.JoinGroupResponse;
import com.mx.velrivex.legacy.view.ui.fragment.GroupCircleFragment;
import com.mx.velrivex.model.CircleHomePagerUserCase;
import com.mx.velrivex.model.CircleService;
import com.mx.common.share.ui.CircleShareActivity;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.router.Router;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.tmp.common.view.ui.ScrollAbleFragment;
import com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicSearchInGroupActivity;
import com.obdelin.imlibrary.IMSDKHelper;
import com.obdelin.imlibrary.IMSDKManager;

import retrofit.Response;
import retrofit.Retrofit;

import gselectphoto.com.selectphotos.SelectPhotosActivity;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.NewerGuideDialog;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;
import org.cyroza.widget.scrollablelayout.ScrollableHelper;
import org.cyroza.widget.scrollablelayout.ScrollableLayout;
import org.cyroza.widget.xlistview.XScrollView;

/**
 * Also listens for XScrollView refresh and load-more callbacks, and handles clicks from every
 * header, title-bar and bottom button registered in onCreate and initCircleInfo.
 */
public class GroupCircleHomePageActivity extends GBaseActivity implements View.OnClickListener, XScrollView.IXScrollViewListener {
    /**
     * onActivityResult uses these request codes to tell which flow to resume. REQUEST_NORMAL marks
     * a plain reload in initData, and REQUEST_JOIN_GROUP makes initCircleInfo retry the join after
     * a login.
     */
    private static final int REQUEST_CODE_SELECT_PHOTO = 1004;
    private static final int REQUEST_GOTO_CHAT = 1002;
    private static final int REQUEST_JOIN_GROUP = 1003;
    private static final int REQUEST_MESSAGE = 1001;
    private static final int REQUEST_NORMAL = 1000;
    /**
     * onClick allows publishing only when this value is 2.
     */
    private int auditState;
    private long categoryId;
    private GroupDissolveReceiver dissolveReceiver;
    private List<ScrollAbleFragment> fragmentList;
    private String groupClassName;
    private String groupIntro;
    private String groupName;
    private boolean groupUnapprove;
    private String iconUrl;
    private String imId;
    private String introduction;
    private int isApproval;
    /**
     * Set by GroupDissolveReceiver when a dissolve broadcast marked as initiative arrives for this
     * group. Once it is true, every click in onClick shows the dissolved toast and does nothing
     * else.
     */
    private boolean isGroupDissolve;
    /**
     * True while a reload started by pull-zoom, onStart or a returning join login is in flight.
     * When it is set, the 410 and 403 errors in initData only show a toast and do not close the
     * page. Each initData callback clears it.
     */
    private boolean isRefresh;
    private boolean isScroll;
    /**
     * setTitleBarWhite sets this and getAlpha clears it during a mid-range scroll, so onResume can
     * put the white bar back after another screen was on top.
     */
    private boolean isScrollableLayoutScrollToBottom;
    /**
     * True between onStop and the next onStart. GroupDissolveReceiver finishes the activity for a
     * passive dissolve only while it is true.
     */
    private boolean isStop;
    private ImCircleTitleRightBinding layoutImCircleTitleRightBinding;
    private CircleService mGroupService;
    private int memberQuantity;
    private CircleHomepageBinding oCircleHomepageBinding;
    private String tableBtnStrs[] = null;
    private String groupId = "";
    private String tempUserId;
    private String topicId;
    private int topicQuantity;
    /**
     * Starts at 100, which matches no membership branch, so getIsMember is false until
     * initCircleInfo stores the server's memberType. There, 0 means member and 1 means non-member,
     * and any other value for a logged-in user is shown as a pending application.
     */
    private int isMember = 100;
    private long userId;
    private String activityId = "";
    /**
     * Set to false while a page-info request is in flight and back to true in stopRefresh.
     * onZoomFinish only starts a pull refresh while this is true, so pulls do not stack.
     */
    private boolean isLoadingFinish = true;
    /**
     * Blocks the login-change reload in onStart during the join-after-login flow. Each initData
     * callback sets it back to true.
     */
    private boolean isRefreshOnStart = true;

    /**
     * Opens the page with an empty topicId.
     */
    public static void intoCircleHomePage(Context context, String groupId) {
        intoCircleHomePage(context, groupId, "");
    }

    /**
     * The context is cast to Activity, so this needs an Activity context. Request code 0 makes
     * onBackPressed's result intent, with groupId and group_unapprove, go back to the caller.
     */
    public static void intoCircleHomePage(Context context, String groupId, String topicId) {
        Intent intent = new Intent(context, GroupCircleHomePageActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("topicId", topicId);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The user id seen at creation, compared in getUserLoginState so that onStart can tell
        // when someone logged in or out on another screen.
        tempUserId = GomeUser.user().getUserId();
        // The restored path reads the fragments back under the keys "fragment0" and "fragment1",
        // which onSaveInstanceState writes. The order must stay all-topics first, essence second,
        // because the tab titles and setScrollListener index by position.
        if (bundle != null) {
            fragmentList = new ArrayList<ScrollAbleFragment>();
            ScrollAbleFragment allTopicsFragment = (ScrollAbleFragment) getSupportFragmentManager().getFragment(bundle, "fragment0");
            ScrollAbleFragment essenceFragment = (ScrollAbleFragment) getSupportFragmentManager().getFragment(bundle, "fragment1");
            fragmentList.add(allTopicsFragment);
            fragmentList.add(essenceFragment);
            // Load listeners are plain fields on the fragments and are not part of the saved
            // state, so restored instances need them attached again.
            setOnDataLoadListener();
            groupId = bundle.getString("groupId");
            topicId = bundle.getString("topicId");
            activityId = bundle.getString("activityId");
        } else {
            Intent intent = getIntent();
            groupId = intent.getStringExtra("groupId");
            topicId = intent.getStringExtra("topicId");
            // activityId keeps its default "" when the extra is absent, so it is never null on
            // this path.
            if (intent.hasExtra("activityId")) {
                activityId = intent.getStringExtra("activityId");
            }
            // Newly created fragments get the data load listener attached here. Restored
            // fragments get it in the branch above.
            initFragmentBundle();
        }
        // Always read from the launching intent, on the restored path as well, so the entry event
        // is sent again after recreation.
        String source = getIntent().getStringExtra("source");
        if (!TextUtils.isEmpty(source)) {
            ArrayList arraylist = new ArrayList();
            HashMap hashmap = new HashMap();
            hashmap.put("source", source);
            hashmap.put("group_id", groupId);
            hashmap.put("topic_id", topicId);
            hashmap.put("page_name", "圈子详情");
            arraylist.add(hashmap);
            StatisticsUtil.onEvent(mContext, "NZYZ0A01", arraylist);
        }
        // Must exist before initFragment, because initFragment calls initData, which enqueues a
        // request on this service.
        mGroupService = ServiceFactory.getInstance().createService(CircleService.class);
        // initFragment sets the content view and assigns oCircleHomepageBinding, so every step
        // below that touches the binding depends on this call coming first.
        initFragment();
        setScrollListener(oCircleHomepageBinding.scrollableLayout);
        View rightCustomView = oCircleHomepageBinding.titleBar.getRightCustomView();
        GImageLoader.displayRes(mContext, oCircleHomepageBinding.header.backgroundImage, R.drawable.circle_home_page_default_background);
        // Fades the default header background in from 10% to full opacity over one second.
        // initCircleInfo replaces it with the group icon and a shorter fade.
        AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
        alphaanimation.setDuration(1000L);
        oCircleHomepageBinding.header.backgroundImage.setAnimation(alphaanimation);
        // Binds the title bar's right custom view. isShowEmptyView, initCircleInfo and both
        // title-bar color methods read this binding, so it has to be set before
        // setTitleBarTransparent runs below.
        layoutImCircleTitleRightBinding = (ImCircleTitleRightBinding) DataBindingUtil.bind(rightCustomView);
        layoutImCircleTitleRightBinding.searchIcon.setOnClickListener(this);
        oCircleHomepageBinding.header.getRoot().setOnClickListener(this);
        oCircleHomepageBinding.header.joinButton.setOnClickListener(this);
        oCircleHomepageBinding.sendTopicButton.setOnClickListener(this);
        oCircleHomepageBinding.header.memberStatusView.setOnClickListener(this);
        oCircleHomepageBinding.header.creatorText.setOnClickListener(this);
        oCircleHomepageBinding.header.avatarImage.setOnClickListener(this);
        oCircleHomepageBinding.header.categoryText.setOnClickListener(this);
        oCircleHomepageBinding.gotoChatButton.setOnClickListener(this);
        oCircleHomepageBinding.header.inviteFriendLayout.setOnClickListener(this);
        oCircleHomepageBinding.header.deleteInviteButton.setOnClickListener(this);
        oCircleHomepageBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            public void onClicked(View view, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON)
                    GroupCircleHomePageActivity.this.onBackPressed();
            }
        });
        // A double tap on the title bar scrolls the outer layout and each tab's list back to the
        // top, then resets the bar to its transparent look.
        oCircleHomepageBinding.titleBar.setDoubleClickListener(new GCommonTitleBar.OnTitleBarDoubleClickListener() {
            public void onClicked(View view) {
                oCircleHomepageBinding.scrollableLayout.scrollTo(0, 0);
                GroupCircleFragment groupcirclefragment;
                // The update clause runs scroolToTop after the body has cast the current entry, so
                // each element of fragmentList is handled in turn as a GroupCircleFragment.
                for (Iterator iterator = fragmentList.iterator(); iterator.hasNext(); groupcirclefragment.scroolToTop()) {
                    ScrollAbleFragment scrollablefragment = (ScrollAbleFragment) iterator.next();
                    groupcirclefragment = (GroupCircleFragment) scrollablefragment;
                }

                setTitleBarTransparent();
            }
        });
        setTitleBarTransparent();
        statistics();
        // Runs on every layout pass and feeds the current title bar height to the layout as its
        // offset, so the value stays right if the bar's height changes.
        oCircleHomepageBinding.scrollableLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int titleBarHeight = oCircleHomepageBinding.titleBar.getHeight();
                oCircleHomepageBinding.scrollableLayout.setOffset(titleBarHeight);
            }
        });
    }

    /**
     * Before the guide opens, only the chat button shows. Step STEP_TOPIC of guide type 1 swaps to
     * the publish button, and STEP_CLOSE shows both again.
     */
    private void initGuideDialog() {
        NewerGuideDialog.OnGuideClickListener onguideclicklistener = new NewerGuideDialog.OnGuideClickListener() {
            public void onClick(int type, int step) {
                if (type == 1) {
                    if (step == NewerGuideDialog.STEP_TOPIC) {
                        oCircleHomepageBinding.gotoChatButton.setVisibility(View.INVISIBLE);
                        oCircleHomepageBinding.sendTopicButton.setVisibility(View.VISIBLE);
                    } else if (step == NewerGuideDialog.STEP_CLOSE) {
                        oCircleHomepageBinding.gotoChatButton.setVisibility(View.VISIBLE);
                        oCircleHomepageBinding.sendTopicButton.setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }

        };
        NewerGuideDialog newerguidedialog = new NewerGuideDialog(mContext, 1, onguideclicklistener);
        oCircleHomepageBinding.gotoChatButton.setVisibility(View.VISIBLE);
        oCircleHomepageBinding.sendTopicButton.setVisibility(View.INVISIBLE);
        newerguidedialog.showCircleMainGuide();
    }

    /**
     * Gets a CircleHomePagerUserCase keyed by this activity's info from the module's use-case
     * manager and asks it for this group's topic count.
     */
    private void updateTopicView() {
        CircleModule.getInstance().getUserCaseManager().obtainUseCase(CircleHomePagerUserCase.class, getActivityInfo()).getTopicCount(groupId);
    }

    private void initFragment() {
        // Tab titles in the same order as fragmentList: all topics, then essence.
        tableBtnStrs = (new String[]{
                getResources().getString(com.mx.pay.R.string.im_circle_all_topic),
                getResources().getString(com.mx.pay.R.string.im_circle_boutique_topic)
        });
        // Assigns the binding that every other view method uses, so this must run before any view
        // access.
        oCircleHomepageBinding = (CircleHomepageBinding) DataBindingUtil.setContentView(this, R.layout.activity_circle_homepage);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("groupId_dissolve_success");
        dissolveReceiver = new GroupDissolveReceiver();
        // Registered here and unregistered in onDestroy. The broadcast also comes from this
        // class's own 410 path in initData.
        registerReceiver(dissolveReceiver, intentfilter);
        // The request is asynchronous, so the pager is built right away and the header fills in
        // when the response arrives.
        initData(REQUEST_NORMAL);
        initFragmentPager(oCircleHomepageBinding.viewPager, oCircleHomepageBinding.tabStrip, oCircleHomepageBinding.scrollableLayout, fragmentList, tableBtnStrs);
    }

    /**
     * Builds both tabs as GroupCircleFragment with the same groupId, topicId, activityId, uId and
     * isMaster arguments. Only the second one gets essenceType 1 and shopsIdentifier "1".
     */
    private void initFragmentBundle() {
        fragmentList = new ArrayList();
        Bundle bundle = new Bundle();
        Bundle essenceBundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("topicId", topicId);
        bundle.putString("activityId", activityId);
        // With no logged-in user this falls back to "0", so Long.parseLong gets a number instead
        // of an empty string. A user id that is not numeric would throw NumberFormatException.
        String allTopicsUserId;
        if (!TextUtils.isEmpty(GomeUser.user().getUserId()))
            allTopicsUserId = GomeUser.user().getUserId();
        else
            allTopicsUserId = "0";
        bundle.putLong("uId", Long.parseLong(allTopicsUserId));
        bundle.putBoolean("isMaster", true);
        essenceBundle.putString("groupId", groupId);
        essenceBundle.putString("topicId", topicId);
        essenceBundle.putString("activityId", activityId);
        String essenceUserId;
        if (!TextUtils.isEmpty(GomeUser.user().getUserId()))
            essenceUserId = GomeUser.user().getUserId();
        else
            essenceUserId = "0";
        essenceBundle.putLong("uId", Long.parseLong(essenceUserId));
        essenceBundle.putBoolean("isMaster", true);
        // Index 0 is the all-topics list. setScrollListener reads its callback through get(0), and
        // it is saved as "fragment0".
        GroupCircleFragment allTopicsFragment = new GroupCircleFragment();
        allTopicsFragment.setArguments(bundle);
        fragmentList.add(allTopicsFragment);
        // Index 1 is the essence list, read through get(1) and saved as "fragment1".
        GroupCircleFragment essenceFragment = new GroupCircleFragment();
        essenceBundle.putInt("essenceType", 1);
        essenceBundle.putString("shopsIdentifier", "1");
        essenceFragment.setArguments(essenceBundle);
        fragmentList.add(essenceFragment);
        setOnDataLoadListener();
    }

    /**
     * Saves each fragment under "fragment" plus its index, for example "fragment0" and
     * "fragment1", which are the keys onCreate reads back on restore.
     */
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("groupId", groupId);
        bundle.putString("activityId", activityId);
        bundle.putString("topicId", topicId);
        for (int i = 0; i < fragmentList.size(); i++) {
            ScrollAbleFragment scrollablefragment = fragmentList.get(i);
            getSupportFragmentManager().putFragment(bundle, (new StringBuilder()).append("fragment").append(i).toString(), scrollablefragment);
        }

    }

    /**
     * requestCode is passed through to initCircleInfo, which retries the join only when it is
     * REQUEST_JOIN_GROUP. Every callback path resets isRefresh to false and isRefreshOnStart to
     * true.
     */
    public void initData(final int requestCode) {
        // Stays false on a successful response, because that path does not call stopRefresh. The
        // pull spinner and this flag are cleared there when a fragment reports loadFinish.
        isLoadingFinish = false;
        mGroupService.getCircleHomePageInfo(groupId).enqueue(new ApiCallback<GroupPageEntity>() {
            protected void onSuccess(Response<GroupPageEntity> apiresponse, Retrofit requestinfo) {
                // The page is filled only when the status is 200, a body is present and its
                // message is empty. A 200 response that carries a message leaves the views as they
                // were.
                if (apiresponse.code() == 200 && apiresponse.body() != null && TextUtils.isEmpty(apiresponse.body().getMessage())) {
                    isShowEmptyView(false);
                    initCircleInfo(apiresponse, requestCode);
                }
                isRefresh = false;
                isRefreshOnStart = true;
            }

            protected void onError(int code, String message, Retrofit requestinfo) {
                isShowEmptyView(true);
                // 410: during a refresh only a toast is shown. On a first load the page closes
                // after 1000 ms through onBackPressed and broadcasts a dissolve with initiative
                // false. This activity's own receiver then takes no action, because isStop is
                // false while the page is visible.
                if (code == 410) {
                    if (isRefresh) {
                        GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_group_dissolved));
                    } else {
                        postDelayedFinisHActivity(new Handler(), 1000);
                        Intent intent = new Intent();
                        intent.setAction("groupId_dissolve_success");
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("groupId_dissolve_initiative", false);
                        sendBroadcast(intent);
                    }
                } else if (code == 403) {
                    if (!isRefresh)
                        postDelayedFinisHActivity(new Handler(), 1000);
                    isShowEmptyView(true);
                    groupUnapprove = true;
                    GCommonToast.show(mContext, message);
                } else {
                    GCommonToast.show(mContext, message);
                }
                stopRefresh();
                isRefresh = false;
                isRefreshOnStart = true;
            }

            // Transport failure: shows the empty view and a network toast, and clears the loading
            // state so another pull can retry.
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                isShowEmptyView(true);
                stopRefresh();
                GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                isRefresh = false;
                isRefreshOnStart = true;
            }
        });
    }

    /**
     * true shows the empty view with a white title bar and hides the right icons, the content and
     * the bottom bar. false shows the icons, the content and the title bar but leaves bottomLayout
     * alone, because initCircleInfo decides it from the membership state.
     */
    public void isShowEmptyView(boolean showEmpty) {
        if (showEmpty) {
            setTitleBarWhite();
            layoutImCircleTitleRightBinding.getRoot().setVisibility(View.GONE);
            oCircleHomepageBinding.emptyView.getRoot().setVisibility(View.VISIBLE);
            oCircleHomepageBinding.scrollableLayout.setVisibility(View.GONE);
            oCircleHomepageBinding.bottomLayout.setVisibility(View.GONE);
            return;
        } else {
            layoutImCircleTitleRightBinding.getRoot().setVisibility(View.VISIBLE);
            oCircleHomepageBinding.emptyView.getRoot().setVisibility(View.GONE);
            oCircleHomepageBinding.scrollableLayout.setVisibility(View.VISIBLE);
            oCircleHomepageBinding.titleBar.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Copies the group fields into activity state that the click handlers and share requests use
     * later, then sets the header text, images and membership buttons.
     */
    private void initCircleInfo(Response<GroupPageEntity> apiresponse, int requestCode) {
        oCircleHomepageBinding.header.groupInfoLayout.setVisibility(View.VISIBLE);
        oCircleHomepageBinding.header.avatarImage.setVisibility(View.VISIBLE);
        GroupEntity groupentity = apiresponse.body().getData();
        isApproval = groupentity.getApprovalType();
        auditState = groupentity.getAuditState();
        iconUrl = groupentity.getIcon();
        groupIntro = groupentity.getIntroduction();
        groupName = groupentity.getName();
        userId = groupentity.getCreaterId();
        introduction = groupentity.getIntroduction();
        // Builds the IM id by prefixing "b_" to the current user id, so user id "123" gives
        // "b_123".
        imId = (new StringBuilder()).append("b_").append(GomeUser.user().getUserId()).toString();
        CategoryEntity categoryentity = groupentity.getCategory();
        isMember = groupentity.getMemberType();
        if (TextUtils.isEmpty(introduction)) {
            oCircleHomepageBinding.header.introductionLayout.setVisibility(View.GONE);
        } else {
            oCircleHomepageBinding.header.introductionLayout.setVisibility(View.VISIBLE);
            oCircleHomepageBinding.header.introductionText.setText(introduction);
        }
        if (categoryentity != null) {
            groupClassName = categoryentity.getName();
            categoryId = categoryentity.getId();
        }
        // With no icon, the mask is cleared and the avatar shows the default drawable. With an
        // icon, the same URL loads at 1/8 width for the avatar and at full width for the
        // background, behind a black mask of alpha 0xB3, about 70%.
        if (TextUtils.isEmpty(iconUrl)) {
            oCircleHomepageBinding.header.backgroundMask.setBackgroundColor(Color.TRANSPARENT);
            GImageLoader.displayRes(mContext, oCircleHomepageBinding.header.avatarImage, R.drawable.comm_default_group_square_avatar);
        } else {
            oCircleHomepageBinding.header.backgroundMask.setBackgroundColor(Color.parseColor("#B3000000"));
            GImageLoader.displayResizeUrl(mContext, oCircleHomepageBinding.header.avatarImage, iconUrl, ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
            GImageLoader.displayResizeUrl(mContext, oCircleHomepageBinding.header.backgroundImage, iconUrl, ImageWidth.IMAGE_WIDTH_1, AspectRatio.RATIO_1_1);
            AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
            alphaanimation.setDuration(500L);
            oCircleHomepageBinding.header.backgroundImage.setAnimation(alphaanimation);
        }
        // The category label is hidden when the group has no category name. groupClassName keeps
        // its previous value if the category is null on a later reload.
        oCircleHomepageBinding.header.categoryText.setVisibility(TextUtils.isEmpty(groupClassName) ? View.GONE : View.VISIBLE);
        oCircleHomepageBinding.header.categoryText.setText(groupClassName);
        UserEntity userentity = groupentity.getUser();
        if (userentity != null)
            oCircleHomepageBinding.header.creatorText.setText((new StringBuilder()).append("by ").append(userentity.getNickname()).toString());
        memberQuantity = groupentity.getMemberQuantity();
        // Appending "" turns the int count into text, so 42 is shown as "42".
        oCircleHomepageBinding.header.memberCountText.setText((new StringBuilder()).append(memberQuantity).append("").toString());
        topicQuantity = groupentity.getTopicQuantity();
        oCircleHomepageBinding.header.topicCountText.setText((new StringBuilder()).append(topicQuantity).append("").toString());
        oCircleHomepageBinding.titleBar.getCenterTextView().setText(groupentity.getName());
        oCircleHomepageBinding.header.groupNameText.setText(groupentity.getName());
        // The share icon only responds after the first successful load, when groupName, groupIntro
        // and iconUrl are set.
        layoutImCircleTitleRightBinding.shareIcon.setOnClickListener(this);
        // Logged-in member (0): bottom bar and member status shown, and the invite strip shown
        // unless it was dismissed for this groupId. Logged-in with any value other than 0 or 1:
        // pending label on a disabled join button. A logged-out user always falls to the last
        // branch, the join button.
        if (isMember == 0 && GomeUser.user().isLogined()) {
            oCircleHomepageBinding.bottomLayout.setVisibility(View.VISIBLE);
            oCircleHomepageBinding.header.joinButton.setVisibility(View.GONE);
            oCircleHomepageBinding.header.memberStatusView.setVisibility(View.VISIBLE);
            oCircleHomepageBinding.header.inviteLayout.setVisibility(!isShowInviteView() ? View.VISIBLE : View.GONE);
        } else if (isMember != 1 && GomeUser.user().isLogined()) {
            oCircleHomepageBinding.bottomLayout.setVisibility(View.GONE);
            oCircleHomepageBinding.header.memberStatusView.setVisibility(View.GONE);
            oCircleHomepageBinding.header.joinButton.setVisibility(View.VISIBLE);
            oCircleHomepageBinding.header.joinButton.setBackgroundResource(0);
            oCircleHomepageBinding.header.joinButton.setText("申请已发送");
            oCircleHomepageBinding.header.joinButton.setOnClickListener(null);
            oCircleHomepageBinding.header.inviteLayout.setVisibility(View.GONE);
        } else {
            oCircleHomepageBinding.bottomLayout.setVisibility(View.GONE);
            oCircleHomepageBinding.header.joinButton.setVisibility(View.VISIBLE);
            oCircleHomepageBinding.header.memberStatusView.setVisibility(View.GONE);
            oCircleHomepageBinding.header.inviteLayout.setVisibility(View.GONE);
            oCircleHomepageBinding.header.joinButton.setBackgroundResource(R.drawable.shape_homepage_join_black);
            oCircleHomepageBinding.header.joinButton.setText("加入");
            oCircleHomepageBinding.header.joinButton.setOnClickListener(this);
        }
        // After the login started from the join button, the join is retried only if the server
        // still reports this user as a non-member (1).
        if (requestCode == REQUEST_JOIN_GROUP && isMember == 1)
            JoinGroup();
    }

    /**
     * Called from the failure paths of initData and from each fragment's loadFinish. It re-enables
     * pull refresh and hides the spinner.
     */
    private void stopRefresh() {
        isLoadingFinish = true;
        oCircleHomepageBinding.header.refreshProgress.setVisibility(View.GONE);
    }

    /**
     * Builds the tab adapter over fragmentList and makes the first list the layout's scroll
     * target. Each page change then points the layout at the selected fragment, so the header and
     * that list scroll together.
     */
    public void initFragmentPager(final ViewPager viewPager, PagerSlidingTabStrip pagerslidingtabstrip, final ScrollableLayout scrollableLayout, final List<ScrollAbleFragment> fragmentList, String[] atableBtnStrs) {
        MyFragmentPagerAdapter myfragmentpageradapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, atableBtnStrs);
        viewPager.setAdapter(myfragmentpageradapter);
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        pagerslidingtabstrip.setViewPager(viewPager);
        pagerslidingtabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }
        }
        );
        viewPager.setCurrentItem(0);
    }

    private void setScrollListener(final ScrollableLayout scrollableLayout) {
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            public void onScroll(int currentY, int maxY) {
                // Does nothing until both fragments provide a callback. After that, both get the
                // same isScroll value.
                ScrollCallback allTopicsCallback = fragmentList.get(0).getListViewPullRefreshListener();
                ScrollCallback essenceCallback = fragmentList.get(1).getListViewPullRefreshListener();
                if (allTopicsCallback == null || essenceCallback == null) {
                    return;
                } else {
                    // isScroll is false only when currentY equals maxY, that is, when the layout
                    // is fully scrolled.
                    isScroll = maxY != currentY;
                    allTopicsCallback.isScrool(isScroll);
                    essenceCallback.isScrool(isScroll);
                    return;
                }
            }
        }
        );
        scrollableLayout.setOnHeightChangeListener(new ScrollableLayout.OnHeightChangeListener() {
            public void onHeightChangeListener(int currentY, int maxY) {
                // Converts the alpha to two upper-case hex digits and puts them in front of the
                // RGB part. For example, 127 gives "7F" and "#7Fffffff", and 10 gives "A", which
                // is padded to "0A".
                int alpha = getAlpha(currentY, maxY);
                String alphaHex = Integer.toString(alpha, 16).toUpperCase();
                if (alphaHex.length() == 1)
                    alphaHex = (new StringBuilder()).append("0").append(alphaHex).toString();
                String backgroundColor = (new StringBuilder()).append("#").append(alphaHex).append("ffffff").toString();
                String titleColor = (new StringBuilder()).append("#").append(alphaHex).append("333333").toString();
                oCircleHomepageBinding.titleBar.setBackgroundColor(Color.parseColor(backgroundColor));
                oCircleHomepageBinding.titleBar.getCenterTextView().setTextColor(Color.parseColor(titleColor));
                // Integer division: alpha / 255 is 0 for every alpha below 255 and 1 only at 255, so
                // the bottom line is either hidden or fully shown, never partly faded.
                oCircleHomepageBinding.titleBar.getButtomLine().setAlpha(alpha / 255);
            }

            // Position 1 switches to the transparent style. Any other position switches to white,
            // which also sets isScrollableLayoutScrollToBottom.
            public void onScrollTopOrBottom(int position) {
                if (position == 1) {
                    setTitleBarTransparent();
                } else {
                    setTitleBarWhite();
                }
            }
        }
        );
        scrollableLayout.setPullZoomListener(new ScrollableLayout.OnPullZoomListener() {
            public void onPullZoom(int originHeight, int currentHeight) {
                super.onPullZoom(originHeight, currentHeight);
                StringBuilder stringbuilder = new StringBuilder();
                stringbuilder.append("originHeight: = ").append(originHeight).append(" currentHeight = :").append(originHeight).append("currentHeight - originHeight: = ").append((currentHeight - originHeight));
            }

            // A refresh starts only when the drag has ended and no page-info load is in progress.
            // The spinner shown here is hidden by stopRefresh.
            public void onZoomFinish(boolean finishDrag) {
                super.onZoomFinish(finishDrag);
                if (finishDrag && isLoadingFinish) {
                    oCircleHomepageBinding.header.refreshProgress.setVisibility(View.VISIBLE);
                    onRefresh();
                }
            }
        }
        );
        scrollableLayout.setZoom(true);
    }

    /**
     * One intent is shared by the category, search and detail cases. While the group is marked
     * dissolved, every click only shows the dissolved toast.
     */
    public void onClick(View view) {
        Intent intent = new Intent();
        if (isGroupDissolve) {
            GCommonToast.show(mContext, getResources().getString(com.mx.pay.R.string.im_group_dissolved));
        } else {
            switch (view.getId()) {
                // Logged out: the login is requested with REQUEST_GOTO_CHAT, and onActivityResult
                // opens the chat on RESULT_OK.
                case R.id.btn_circle_goto_chat:
                    statisticsChat();
                    if (GomeUser.user().isLogined()) {
                        ChatActivity.start(this, 2, groupId, 1);
                    } else {
                        gotoLogin(REQUEST_GOTO_CHAT);
                    }
                    break;
                case R.id.btn_circle_send_topic:
                    statisticsPublishTopic();
                    // Publishing needs auditState 2. A login started here uses request code 0,
                    // which onActivityResult does not resume. The photo picker result comes back
                    // under REQUEST_CODE_SELECT_PHOTO.
                    if (auditState == 2) {
                        if (GomeUser.user().isLogined()) {
                            startActivityForResult((new Intent(this, SelectPhotosActivity.class)).putExtra("needdefaultpic", true), REQUEST_CODE_SELECT_PHOTO);
                        } else {
                            gotoLogin(0);
                        }
                    } else {
                        GCommonToast.show(mContext, "该圈子审核未通过");
                    }
                    break;
                case R.id.tv_circle_creator:
                    // userId is the creator id from initCircleInfo and is 0 before the first
                    // successful load.
                    Router.getDefault().newRoute().from(mContext).uri("user/userHomePagerOpen")
                            .appendParameter("userId", userId)
                            .buildAndRoute();
                    statisticsPeople();
                    break;
                case R.id.tv_circle_category:
                    intent.setClass(this, GroupSameCategoryActivity.class);
                    // categoryId is a long narrowed to int, so values outside the int range wrap
                    // around.
                    intent.putExtra("categoryId", (int) categoryId);
                    intent.putExtra("className", groupClassName);
                    startActivity(intent);
                    statisticsCategory();
                    break;
                // Logged out: the login is requested with REQUEST_JOIN_GROUP, and onActivityResult
                // reloads the page before the join is retried.
                case R.id.btn_add_circle:
                    if (GomeUser.user().isLogined()) {
                        JoinGroup();
                    } else {
                        gotoLogin(REQUEST_JOIN_GROUP);
                    }
                    break;
                case R.id.rl_circle_page_invite_friend:
                    shareCircle();
                    break;
                case R.id.iv_circle_share:
                    statisticsShare();
                    share();
                    break;
                case R.id.iv_circle_search:
                    intent.setClass(mContext, TopicSearchInGroupActivity.class);
                    intent.putExtra("groupId", groupId);
                    mContext.startActivity(intent);
                    break;
                case R.id.iv_circle_page_delete_invite_layout:
                    // Storing true under the groupId key makes isShowInviteView return true, so
                    // initCircleInfo and JoinGroup keep the invite strip hidden for this group.
                    oCircleHomepageBinding.header.inviteLayout.setVisibility(View.GONE);
                    AppShare.set(groupId, true);
                    break;
                case R.id.circle_detail:
                    intent.setClass(mContext, GroupDetailActivity.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("activityId", activityId);
                    startActivity(intent);
                    statisticsGroup();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * requestCode comes back through onActivityResult, where only REQUEST_GOTO_CHAT and
     * REQUEST_JOIN_GROUP resume an action.
     */
    private void gotoLogin(int requestCode) {
        GomeUser.user().requestLogin(mContext, requestCode);
    }

    /**
     * Same request fields as shareCircle. This one opens ShareMenuActivity and also passes this
     * class's name as fromClassName.
     */
    private void share() {
        ShareReq sharereq = new ShareReq(false);
        sharereq.put("action", 73);
        sharereq.put("type", 4);
        sharereq.put("imId", IMSDKManager.getInstance().getIMid());
        sharereq.put("groupId", groupId);
        sharereq.put("groupIntro", groupIntro);
        sharereq.put("infoID", groupId);
        sharereq.put("groupName", groupName);
        sharereq.put("iconUrl", iconUrl);
        sharereq.put("sharePage", "07");
        Intent intent = new Intent(this, ShareMenuActivity.class);
        intent.putExtra("extra_req", sharereq);
        intent.putExtra("fromClassName", "GroupCircleHomePageActivity");
        startActivity(intent);
    }

    /**
     * Opens CircleShareActivity, from the invite strip, with the same share request fields as
     * share.
     */
    private void shareCircle() {
        ShareReq sharereq = new ShareReq(false);
        sharereq.put("action", 73);
        sharereq.put("type", 4);
        sharereq.put("imId", IMSDKManager.getInstance().getIMid());
        sharereq.put("groupId", groupId);
        sharereq.put("groupIntro", groupIntro);
        sharereq.put("infoID", groupId);
        sharereq.put("groupName", groupName);
        sharereq.put("iconUrl", iconUrl);
        sharereq.put("sharePage", "07");
        Intent intent = new Intent(this, CircleShareActivity.class);
        intent.putExtra("extra_req", sharereq);
        startActivity(intent);
    }

    /**
     * The join button is disabled until a callback runs, so repeated taps cannot send duplicate
     * requests. The loading dialog is shown after the enqueue, and every callback dismisses it.
     */
    private void JoinGroup() {
        oCircleHomepageBinding.header.joinButton.setEnabled(false);
        JoinGroupRequestBody joingrouprequestbody = new JoinGroupRequestBody();
        joingrouprequestbody.setGroupId(groupId);
        joingrouprequestbody.setActivityId(activityId);
        mGroupService.JoinGroup(joingrouprequestbody).enqueue(new ApiCallback<JoinGroupResponse>(JoinGroupResponse.class) {
            protected void onSuccess(Response<JoinGroupResponse> apiresponse, Retrofit requestinfo) {
                // isApproval 0 joins at once and updates the page in place. Any other value leaves
                // an application pending. If the success check fails, only the button and the
                // dialog are restored.
                if (apiresponse.isSuccess() && TextUtils.isEmpty(apiresponse.body().getMessage()))
                    if (isApproval == 0) {
                        oCircleHomepageBinding.bottomLayout.setVisibility(View.VISIBLE);
                        oCircleHomepageBinding.header.joinButton.setVisibility(View.GONE);
                        oCircleHomepageBinding.header.memberStatusView.setVisibility(View.VISIBLE);
                        oCircleHomepageBinding.header.inviteLayout.setVisibility(isShowInviteView() ? View.GONE : View.VISIBLE);
                        GCommonToast.show(mContext, "加入成功");
                        // Informs the IM SDK that this user joined the group's conversation on
                        // their own action.
                        IMSDKManager.getInstance().conversationGroupQuit(groupId, IMSDKHelper.MemberStatus.JoinIn, IMSDKHelper.SelfAction.Initiative);
                        // The flag is stored in AppShare and is not read in this class.
                        AppShare.set("refresh_group_tab", true);
                        // Pre-increments the stored count, so 41 shows as 42 without reloading the
                        // page.
                        oCircleHomepageBinding.header.memberCountText.setText((new StringBuilder()).append(++memberQuantity).append("").toString());
                        if (NewerGuideDialog.ShowCircleMainGuide())
                            initGuideDialog();
                    } else {
                        oCircleHomepageBinding.bottomLayout.setVisibility(View.GONE);
                        oCircleHomepageBinding.header.joinButton.setVisibility(View.VISIBLE);
                        oCircleHomepageBinding.header.joinButton.setBackgroundColor(getResources().getColor(com.mx.pay.R.color.transparent));
                        oCircleHomepageBinding.header.joinButton.setText("申请已发送");
                        oCircleHomepageBinding.header.joinButton.setOnClickListener(null);
                        GCommonToast.show(mContext, "申请成功");
                    }
                oCircleHomepageBinding.header.joinButton.setEnabled(true);
                dismissLoadingDialog();
            }

            protected void onError(int code, String message, Retrofit requestinfo) {
                GCommonToast.show(mContext, message);
                dismissLoadingDialog();
                oCircleHomepageBinding.header.joinButton.setEnabled(true);
            }

            public void onFailure(Throwable throwable) {
                oCircleHomepageBinding.header.joinButton.setEnabled(true);
                throwable.printStackTrace();
                dismissLoadingDialog();
                GCommonToast.show(mContext, "申请失败");
            }

            // A 403 whose error code is "1" marks the group unapproved and switches to the empty
            // view. All 400-range responses show the message and restore the button.
            protected void onResponseWithCode400(Response<JoinGroupResponse> apiresponse, String message, Retrofit requestinfo) {
                if (apiresponse.code() == 403 && apiresponse.body() != null && apiresponse.body().getError() != null && "1".equals(apiresponse.body().getError().getCode())) {
                    groupUnapprove = true;
                    isShowEmptyView(true);
                }
                GCommonToast.show(mContext, message);
                dismissLoadingDialog();
                oCircleHomepageBinding.header.joinButton.setEnabled(true);
            }

        }
        );
        showLoadingDialog();
    }

    /**
     * true only for memberType 0. The initial value of 100 gives false.
     */
    public boolean getIsMember() {
        return isMember == 0;
    }

    public boolean getIsGroupDissolve() {
        return isGroupDissolve;
    }

    /**
     * Setting isRefresh first makes a 410 or 403 during this reload show a toast instead of
     * closing the page. The visible fragments are reloaded in parallel.
     */
    public void onRefresh() {
        isRefresh = true;
        initData(REQUEST_NORMAL);
        reFreshFragmentData();
    }

    /**
     * No paging happens at the activity level, so load-more does nothing here.
     */
    public void onLoadMore() {
    }

    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initFragment.
        mContext.unregisterReceiver(dissolveReceiver);
    }

    protected void onStart() {
        super.onStart();
        // Reloads unless the group is unapproved, when either a topic was just published or, with
        // isRefreshOnStart set, the logged-in user id differs from the one seen in onCreate. For
        // example, logging in elsewhere changes the id from empty to a real id, so the page
        // reloads.
        if (!groupUnapprove && (AppShare.get("startTopicSucceedgroupmain", false).booleanValue() || !getUserLoginState() && isRefreshOnStart)) {
            isRefresh = true;
            initData(REQUEST_NORMAL);
            // Cleared so a later onStart does not reload again for the same published topic.
            AppShare.set("startTopicSucceedgroupmain", false);
        }
        isStop = false;
    }

    protected void onStop() {
        super.onStop();
        // Read by GroupDissolveReceiver to decide whether to finish.
        isStop = true;
    }

    /**
     * Every close, including the delayed ones from initData, goes through here, so the caller
     * always gets groupId and the unapproved flag.
     */
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("groupId", groupId);
        intent.putExtra("group_unapprove", groupUnapprove);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK resumes a flow. Cancelled logins and pickers are ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_GOTO_CHAT:
                    ChatActivity.start(this, 2, groupId, 1);
                    break;

                case REQUEST_JOIN_GROUP:
                    // isRefreshOnStart is set to false so the onStart that follows the login does
                    // not start a second reload. REQUEST_JOIN_GROUP makes initCircleInfo join if
                    // the user is still a non-member.
                    isRefresh = true;
                    isRefreshOnStart = false;
                    initData(REQUEST_JOIN_GROUP);
                    break;

                case REQUEST_CODE_SELECT_PHOTO:
                    // Passes the picked photos under "selectlist" to the topic editor together
                    // with this group's id and name.
                    ArrayList arraylist = (ArrayList) intent.getSerializableExtra("selectlist");
                    PublishTopicActivity.startWithPicUrl(this, groupId, groupName, arraylist);
                    break;

                default:
                    break;
            }
    }

    /**
     * Attaches a listener to each GroupCircleFragment in the list. loadFinish ends a pull refresh,
     * and dataEmpty hides the tabs and locks paging while a list is empty.
     */
    public void setOnDataLoadListener() {
        for (ScrollAbleFragment scrollablefragment : fragmentList) {
            if (scrollablefragment != null && scrollablefragment instanceof GroupCircleFragment) {
                ((GroupCircleFragment) scrollablefragment).setLoadDataLinstener(new GroupCircleFragment.LoadDataLinstener() {
                    public void loadFinish() {
                        stopRefresh();
                    }

                    public void dataEmpty(boolean isEmpty) {
                        if (isEmpty) {
                            oCircleHomepageBinding.tabStrip.setVisibility(View.GONE);
                            oCircleHomepageBinding.viewPager.setCanScroll(false);
                            oCircleHomepageBinding.viewPager.requestDisallowInterceptTouchEvent(false);
                        } else {
                            oCircleHomepageBinding.tabStrip.setVisibility(View.VISIBLE);
                            oCircleHomepageBinding.viewPager.setCanScroll(true);
                            oCircleHomepageBinding.viewPager.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    public void essenceDataEmpty(boolean isEmpty) {
                    }

                });
            }
        }

    }

    /**
     * Only fragments that report they are showing are reloaded, so a hidden tab reloads later on
     * its own terms.
     */
    public void reFreshFragmentData() {
        for (ScrollAbleFragment scrollablefragment : fragmentList) {
            if (scrollablefragment != null && scrollablefragment instanceof GroupCircleFragment && scrollablefragment.getFragmentIsShow()) {
                ((GroupCircleFragment) scrollablefragment).onRefresh();
            }
        }

    }

    /**
     * Returns the title bar alpha for scroll position currentY out of maximum maxY: 0 at the top,
     * 255 at the bottom, and linear in between. For example, currentY = 150 and maxY = 300 give
     * (int)(255 * 0.5) = 127.
     */
    private int getAlpha(int currentY, int maxY) {
        // Ranges from 0 to 255. The two end cases are handled without division.
        int alpha = 0;
        if (currentY == 0) {
            alpha = 0;
        } else if (currentY == maxY) {
            // Reaching the bottom also switches the bar to its white style, which sets
            // isScrollableLayoutScrollToBottom.
            setTitleBarWhite();
            alpha = 255;
        } else {
            // A mid-range position clears the bottom flag, so onResume does not force the white
            // style over a partly faded bar.
            if (isScrollableLayoutScrollToBottom) {
                isScrollableLayoutScrollToBottom = false;
            }
            // maxY is never 0 on this path: currentY == 0 is handled first, and maxY == 0 with a
            // nonzero currentY would need currentY to exceed the maximum.
            float fraction = (float) currentY / maxY;
            alpha = (int) (255F * fraction);
        }
        return alpha;
    }

    private void setTitleBarTransparent() {
        // View.setBackground exists only from API 16, so older devices keep the button's default
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            oCircleHomepageBinding.titleBar.getLeftImageButton().setBackground(new ColorDrawable(0));
        }
        // Fully transparent bar and text, with white back, share and search icons, for use over
        // the header image.
        oCircleHomepageBinding.titleBar.getButtomLine().setAlpha(0.0F);
        oCircleHomepageBinding.titleBar.getCenterTextView().setTextColor(Color.parseColor("#00333333"));
        oCircleHomepageBinding.titleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
        layoutImCircleTitleRightBinding.shareIcon.setImageResource(com.mx.pay.R.drawable.comm_titlebar_share_white);
        oCircleHomepageBinding.titleBar.getLeftImageButton().setImageResource(com.mx.pay.R.drawable.comm_titlebar_white);
        layoutImCircleTitleRightBinding.searchIcon.setImageResource(R.drawable.im_group_search_white);
    }

    /**
     * Opaque white bar with dark icons. It records that state so onResume can put it back.
     */
    private void setTitleBarWhite() {
        oCircleHomepageBinding.titleBar.getButtomLine().setAlpha(1.0F);
        oCircleHomepageBinding.titleBar.getCenterTextView().setTextColor(Color.parseColor("#ff333333"));
        oCircleHomepageBinding.titleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
        layoutImCircleTitleRightBinding.searchIcon.setImageResource(R.drawable.im_group_search);
        layoutImCircleTitleRightBinding.shareIcon.setImageResource(com.mx.pay.R.drawable.comm_titlebar_share_black);
        oCircleHomepageBinding.titleBar.getLeftImageButton().setImageResource(com.mx.pay.R.drawable.comm_titlebar_back_normal);
        isScrollableLayoutScrollToBottom = true;
    }

    protected void onResume() {
        super.onResume();
        // Puts the white style back in case another screen changed the shared title bar views
        // while this page was hidden.
        if (isScrollableLayoutScrollToBottom)
            setTitleBarWhite();
    }

    /**
     * Closes through onBackPressed, so the caller still receives the result intent.
     */
    private void postDelayedFinisHActivity(Handler handler, int delayMillis) {
        handler.postDelayed(new Runnable() {
            public void run() {
                onBackPressed();
            }

        }, delayMillis);
    }

    /**
     * true when the current user id equals the one captured in onCreate, meaning the login state
     * has not changed.
     */
    private boolean getUserLoginState() {
        return tempUserId.equals(GomeUser.user().getUserId());
    }

    /**
     * true once the invite strip for this groupId has been dismissed.
     */
    public boolean isShowInviteView() {
        return AppShare.get(groupId, false).booleanValue();
    }

    /**
     * Decrements and shows the stored topic count, so 10 shows as 9.
     */
    public void setTopicQuantity() {
        oCircleHomepageBinding.header.topicCountText.setText((new StringBuilder()).append(--topicQuantity).append("").toString());
    }

    public void setGroupUnapprove(boolean unapprove) {
        groupUnapprove = unapprove;
    }

    /**
     * Each statistics method sends one map with page_name and group_id under its own event code.
     * This one records the page view from onCreate.
     */
    public void statistics() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈子首页");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "P000A008", arraylist);
    }

    /**
     * Sent from the share icon click just before share().
     */
    public void statisticsShare() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈子首页分享圈子");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "B000A018", arraylist);
    }

    public void statisticsChat() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈子首页_记录按钮：进入群聊");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "B000A004", arraylist);
    }

    public void statisticsPublishTopic() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈子首页_记录按钮：发布话题");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "B000A003", arraylist);
    }

    public void statisticsCategory() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈子主页圈子分类入口");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "M000A020", arraylist);
    }

    public void statisticsGroup() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈子信息页入口");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "M000A019", arraylist);
    }

    public void statisticsPeople() {
        ArrayList arraylist = new ArrayList();
        HashMap hashmap = new HashMap();
        hashmap.put("page_name", "圈主信息入口");
        hashmap.put("group_id", groupId);
        arraylist.add(hashmap);
        StatisticsUtil.onEvent(this, "M000A018", arraylist);
    }

    /**
     * For this group only: a dissolve marked initiative sets isGroupDissolve and blocks clicks,
     * and a passive one finishes the activity only while it is stopped. A passive dissolve while
     * the page is visible is left to the 410 handling in initData.
     */
    public class GroupDissolveReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("groupId")) {
                String dissolvedGroupId = intent.getStringExtra("groupId");
                boolean initiative = intent.getBooleanExtra("groupId_dissolve_initiative", false);
                // Broadcasts with an empty local groupId or a different id are ignored.
                if (!TextUtils.isEmpty(groupId) && groupId.equals(dissolvedGroupId))
                    if (initiative)
                        isGroupDissolve = true;
                    else if (isStop)
                        finish();
            }
        }

    }

    /**
     * Shrinks a bitmap on a background thread, then blurs it on the main thread and shows it with
     * a fade. The ImageView and Resources are held weakly, so a destroyed page is not kept alive,
     * and the result is dropped if either one is gone.
     */
    public static class BitmapCompressTask extends AsyncTask<Void, String, Bitmap> {

        /**
         * Runs on the worker thread. getBitmap returns the original image or a smaller copy.
         */
        @Override
        protected Bitmap doInBackground(Void... voids) {
            return getBitmap(bitmap);
        }

        protected void onPostExecute(Bitmap compressed) {
            super.onPostExecute(compressed);
            // The radius passed to FastBlur.doBlur.
            int blurRadius = 20;
            if (compressed != null) {
                Bitmap blurred = FastBlur.doBlur(compressed, blurRadius, true);
                AlphaAnimation alphaanimation = new AlphaAnimation(0.1F, 1.0F);
                alphaanimation.setDuration(500L);
                ImageView imageview = wrView.get();
                Resources resources = wrResources.get();
                if (imageview != null && resources != null) {
                    imageview.setAnimation(alphaanimation);
                    imageview.setImageDrawable(new BitmapDrawable(resources, blurred));
                }
            }
            return;
        }

        /**
         * Keeps a strong reference to the bitmap only, for use in doInBackground.
         */
        public BitmapCompressTask(Bitmap bitmap, ImageView imageview, Resources resources) {
            this.bitmap = bitmap;
            wrView = new WeakReference<>(imageview);
            wrResources = new WeakReference<>(resources);
        }
        /**
         * Scales the image down until its JPEG at quality 40 is at most 10240 bytes. Because the
         * encoded size roughly follows pixel area, the first scale uses the square root of the
         * size ratio: a 40960-byte result gives sqrt(0.25) = 0.5, so width and height are halved.
         */
        @NonNull
        private Bitmap getBitmap(Bitmap image) {
            Matrix matrix;
            int quality = 40;
            int maxBytes = 10240;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            // 使用compress方法将图片压缩为质量40%的JPEG图片
            image.compress(Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
            // A scale above 1 means the first encode is already under the limit, so the original
            // image is returned unscaled.
            float scale = (float) Math.sqrt((float) maxBytes / (float) bytearrayoutputstream.toByteArray().length);
            if (scale > 1)
                return image;
            // 使用Matrix对图片进行缩放
            matrix = new Matrix();
            matrix.setScale(scale, scale);

            // 压缩了图片的宽和高
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            // 再次compress
            bytearrayoutputstream.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
            // Each further pass halves both sides, a quarter of the area, until the encoded size
            // is at most 10240 bytes.
            while (bytearrayoutputstream.toByteArray().length > maxBytes) {
                System.out.println(bytearrayoutputstream.toByteArray().length);
                matrix.setScale(0.5F, 0.5F);
                image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
                bytearrayoutputstream.reset();
                image.compress(Bitmap.CompressFormat.JPEG, quality, bytearrayoutputstream);
            }

            return image;
        }

        /**
         * The source image, set by the constructor and read in doInBackground.
         */
        private Bitmap bitmap;
        private WeakReference<ImageView> wrView;
        private WeakReference<Resources> wrResources;

    }

}
