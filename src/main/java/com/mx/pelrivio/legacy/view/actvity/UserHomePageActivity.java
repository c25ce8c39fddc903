/*
 * Shows a user's profile page: a collapsible header with avatar, name or remark, counts and action
 * labels above a two-tab pager holding the topic and circle fragments obtained through the Router.
 * The launch helpers send the signed-in user's own id to the personal-info screen instead. Loading
 * runs as a chain: the remark is fetched, any Realm-cached profile JSON is rendered, then the
 * network profile replaces it and is written back to the cache. Scrolling the header fades the
 * title bar between transparent and white. Actions that need a login resume in onActivityResult
 * through the request codes declared here.
 */
package com.mx.pelrivio.legacy.view.actvity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.UserService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.mine.view.activity.MinePersonalInfoActivity;
import cn.com.cyroza.meixin.ui.mine.adapter.MyFragmentPagerAdapter;
import cn.com.cyroza.meixin.ui.mine.fragment.ScrollCallback;
import cn.com.cyroza.meixin.utils.StatisticsUtil;
import cn.com.cyroza.meixin.utils.WatchImageUtils;

import app.databinding.ActivityMinehomepageBinding;
import app.databinding.MineHomePageRightBinding;

import com.facebook.imagepipeline.common.Priority;
import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.AppShare;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.ShopEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoRealm;
import com.cyroza.fxbim.domain.entity.im_entity.UserInfoResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mx.engine.utils.ScreenUtils;
import com.mx.im.history.IMModule;
import com.mx.im.history.model.IMUseCase;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.router.Route;
import com.mx.router.Router;
import com.mx.draterix.xpop.view.ui.ShopBaseActivity;
import com.mx.tmp.common.view.ui.ScrollAbleFragment;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.pelrivio.friends.FriendBean;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.NewFriendBean;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.pelrivio.remark.callback.OnRemarkGetListener;
import com.mx.pelrivio.ui.activity.AddFriendVerifyActivity;
import com.mx.pelrivio.ui.activity.PersonInfoSetActivity;
import com.mx.pelrivio.ui.activity.PersonRemarksActivity;
import com.mx.widget.GCommonDefaultView;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import retrofit.Response;
import retrofit.Retrofit;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.UserInfoLabelLayout;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;
import org.cyroza.widget.scrollablelayout.ScrollableHelper;
import org.cyroza.widget.scrollablelayout.ScrollableLayout;

/**
 * Serves as the click listener for the more icon and the header counts, as the Router callback
 * that receives the two tab fragments, and as the click listener of the header's label layout.
 */
public class UserHomePageActivity extends GBaseActivity implements View.OnClickListener, com.mx.router.Callback<Object>, UserInfoLabelLayout.OnLabelClickListener {

    private ActivityMinehomepageBinding oBinding;
    private MineHomePageRightBinding rightBinding;
    /**
     * Title pairs are ordered topic first, circle second, matching the order onRouteSuccess keeps
     * in fragmentList; isMaster picks which pair is used.
     */
    private String[] tableBtnStrMine = new String[]{"我的话题", "我的圈子"};
    private String[] tableBtnStrOther = new String[]{"TA的话题", "TA的圈子"};
    /**
     * Holds the topic fragment at index 0 and the circle fragment at index 1; the scroll listener
     * and the restore path both index it directly by 0 and 1.
     */
    private List<ScrollAbleFragment> fragmentList = new ArrayList<>();
    private boolean isMaster = false;
    /**
     * False while a profile request is in flight and set back to true by refreshStop; onZoomFinish
     * only starts a pull-to-refresh when this is true.
     */
    private boolean isLoadingFinish = true;

    /**
     * 个人信息
     */
    private UserEntity user;
    private boolean isExpert;
    private long userId;
    /**
     * Set from the profile's shop and used by the shop label click (type 1); stays 0 when the
     * profile has no shop.
     */
    private long shopId;
    /**
     * Remembers the remark string last passed to initData, so the one-argument overload can reload
     * with the same remark.
     */
    private String nickName;

    /**
     * Each of the 1000 to 1005 request codes ties a started login or sub-screen to the step that
     * onActivityResult runs when it returns RESULT_OK.
     */
    private static final int REQUEST_ADD_FRIEND_FOR_LOGIN = 1000;//登录后加好友
    private static final int REQUEST_SEND_MESSAGE = 1001;
    private static final int REQUEST_LOGIN_REMARK = 1002;
    private static final int REQUEST_NORMAL = 1003;
    private static final int REQUEST_REMARK = 1004;
    private static final int REQUEST_ADD_FRIEND = 1005;
    private boolean isAddFriend;

    public static void intoPersonHomePage(Context context, long uId) {
        // A requestCode of -1 means a plain startActivity with no result expected.
        intoPersonHomePageForResult(context, uId, -1);
    }

    /**
     * 进入个人信息
     */
    public static void intoPersonHomePageForResult(Context context, long uId, int requestCode) {
        if (context != null) {
            Intent intent = new Intent();
            // Compares the id as a decimal string with the signed-in user's id; on a match the
            // personal-info screen opens and no "uId" extra is attached.
            if (String.valueOf(uId).equals(GomeUser.user().getUserId())) {
                intent.setClass(context, MinePersonalInfoActivity.class);
            } else {
                intent.setClass(context, UserHomePageActivity.class);
                intent.putExtra("uId", uId);
            }

            if (requestCode == -1) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void intoPersonHomePage(GBaseLifecycleViewModel baseViewModel, long uId) {
        intoPersonHomePageForResult(baseViewModel, uId, -1);

    }

    /**
     * Same routing as the Context overload, except the ViewModel's context picks the target class
     * and the ViewModel starts the activity.
     */
    public static void intoPersonHomePageForResult(GBaseLifecycleViewModel baseViewModel, long uId, int requestCode) {
        if (baseViewModel != null && baseViewModel.getContext() != null) {
            Intent intent = new Intent();
            if (String.valueOf(uId).equals(GomeUser.user().getUserId())) {
                intent.setClass(baseViewModel.getContext(), MinePersonalInfoActivity.class);
            } else {
                intent.setClass(baseViewModel.getContext(), UserHomePageActivity.class);
                intent.putExtra("uId", uId);
            }
            if (requestCode == -1) {
                baseViewModel.startActivity(intent);
            } else {
                baseViewModel.startActivityForResult(intent, requestCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, which reads and wires its views.
        oBinding = DataBindingUtil.setContentView(this, R.layout.activity_minehomepage);
        initViews(savedInstanceState);
        // Runs after initViews so the event's master_id carries the resolved userId.
        statistics("达人详情页 计数统计","P000A009");
    }

    /**
     * 初始化导航
     */
    private void setUpViewPager() {
        // rightBinding is created only here, so every later use of moreIcon depends on this method
        // having run once.
        rightBinding = DataBindingUtil.bind(oBinding.titleBar.getRightCustomView());
        oBinding.titleBar.getButtomLine().setAlpha(0);
        // Needs two entries in fragmentList; this runs only on restore or once both routed
        // fragments have arrived.
        initFragmentPager(oBinding.viewPager, oBinding.tabStrip, oBinding.scrollLayout, fragmentList, isMaster ? tableBtnStrMine : tableBtnStrOther);
        GImageLoader.displayRes(this, oBinding.header.background, R.drawable.userinfo_background);
        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    onBackPressed();
                }
            }
        });
        rightBinding.moreIcon.setOnClickListener(this);
        // The follow and fans counts are clickable only on the owner's page; otherwise onClick
        // never receives their ids.
        if (isMaster) {
            // my follows and fans (the click cases open my own lists)
            oBinding.header.followNum.setOnClickListener(this);
            oBinding.header.fansNum.setOnClickListener(this);
        }
        // The more icon stays hidden until initPersonInfoData finds the viewer is a logged-in
        // friend.
        rightBinding.moreIcon.setVisibility(View.GONE);

        setScrollListener(oBinding.scrollLayout);
        ViewTreeObserver vto = oBinding.scrollLayout.getViewTreeObserver();
        // The listener is never removed, so the offset is recomputed on every layout pass; it lets
        // the layout stop collapsing one dp short of the title bar's height, for example 143 px
        // for a 144 px bar at 1 dp per px.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int titbarHeight = oBinding.titleBar.getHeight();
                oBinding.scrollLayout.setOffset(titbarHeight - ScreenUtils.dp2PxInt(mContext, 1));
            }
        });
        setTitleBarTransparent();
    }

    /**
     * userId stays 0 when the intent has neither a "uId" nor a (Router) "userId" extra.
     */
    protected void initViews(Bundle savedInstanceState) {
        // "uId" comes from the launch helpers and "userId" from other launchers; "uId" wins when
        // both are present.
        if (getIntent().hasExtra("uId")) {
            userId = getIntent().getLongExtra("uId", 0);
        } else if (getIntent().hasExtra("userId")) {
            userId = getIntent().getLongExtra("userId", 0);
        }
        // On restore the fragment manager hands back the fragments saved under "fragment0" and
        // "fragment1", and the saved userId overrides the intent value.
        if (savedInstanceState != null) {
            ScrollAbleFragment topicFragment = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState,"fragment0");
            ScrollAbleFragment circleFragment = (ScrollAbleFragment) getSupportFragmentManager().getFragment(savedInstanceState,"fragment1");
            fragmentList.add(topicFragment);
            fragmentList.add(circleFragment);
            userId = savedInstanceState.getLong("userId");
            setUpViewPager();
        } else {
            //圈子
            Router.getDefault().newRoute()
                    .uri("circle/userCircleFragment")
                    .from(this)
                    .callback(this)
                    .buildAndRoute();
            //话题
            Router.getDefault().newRoute()
                    .uri("topic/userTopicFragment")
                    .from(this)
                    .callback(this)
                    .buildAndRoute();
        }
        // Starts the remark, then cache, then network loading chain.
        initDataWithReMark();
        initFragmentPager(oBinding.viewPager, oBinding.tabStrip, oBinding.scrollLayout, fragmentList, isMaster ? tableBtnStrMine : tableBtnStrOther);
        oBinding.header.labelLayout.setListener(this);

        // Paired with the unregister call in onDestroy so friendship changes stop reaching a
        // destroyed page.
        FriendsManager.getInstance().registerFriendShipChangedObserver(observer);
        setTitleBarTransparent();
        rightBinding.moreIcon.setVisibility(View.GONE);
    }

    /**
     * Whatever the remark lookup returns becomes the nickName argument for the cache and network
     * loads; a failure carries on with an empty remark, so the profile still loads.
     */
    private void initDataWithReMark() {
        RemarkManager.getInstance().getRemarkNote(userId,new OnRemarkGetListener() {
            @Override
            public void onSuccess(String remark) {
                loadCache(remark);
            }
            @Override
            public void onFailure(String errorInfo) {
                loadCache("");
            }
        });
    }

    @Override
    public void onRouteSuccess(Route route, Object dest) {
        // Each routed fragment gets the profile's uId and the current isMaster value as arguments
        // before it is listed.
        if (dest != null && dest instanceof ScrollAbleFragment) {
            Bundle args = new Bundle();
            args.putLong("uId", userId);
            args.putBoolean("isMaster", isMaster);
            ScrollAbleFragment fragment = (ScrollAbleFragment) dest;
            fragment.setArguments(args);
            // The topic fragment is inserted at index 0 and the circle fragment appended, so
            // arrival order does not matter: circle then topic yields [topic, circle], as does
            // topic then circle.
            if(route.getUriWithoutQuery().toString().equals("circle/userCircleFragment")){
                fragmentList.add(fragment);
            }else if(route.getUriWithoutQuery().toString().equals("topic/userTopicFragment")){
                fragmentList.add(0,fragment);
            }
            // setUpViewPager waits for the second fragment; with only one listed nothing is built
            // yet.
            if (fragmentList.size() > 1) {
                setUpViewPager();
            }
        }
    }

    @Override
    public void onRouteFailure(Route route) {

    }

    private boolean isScroll;

    private void setScrollListener(final ScrollableLayout mScrollLayout) {
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Both fragments must already be in fragmentList when the first scroll event
                // arrives.
                ScrollCallback listViewPullRefreshListener1 = fragmentList.get(0).getListViewPullRefreshListener();
                ScrollCallback listViewPullRefreshListener2 = fragmentList.get(1).getListViewPullRefreshListener();
                if (listViewPullRefreshListener1 != null && listViewPullRefreshListener2 != null) {
                    // isScroll is false only when the header is fully collapsed (currentY equals
                    // maxY, for example 300 and 300), and each list is told this through isScrool.
                    isScroll = maxY == currentY ? false : true;
                    listViewPullRefreshListener1.isScrool(isScroll);
                    listViewPullRefreshListener2.isScrool(isScroll);
                }
            }
        });
        setOnHeightChangeListener(mScrollLayout);
        // Enables the pull-to-zoom header whose release triggers onZoomFinish below.
        mScrollLayout.setZoom(true);
    }

    private void setOnHeightChangeListener(ScrollableLayout mScrollLayout) {
        mScrollLayout.setOnHeightChangeListener(new ScrollableLayout.OnHeightChangeListener() {
            @Override
            public void onHeightChangeListener(int y, int maxY) {
                // The alpha (0 to 255) becomes the leading byte of a white ARGB colour, padded to
                // two hex digits: y=150 of maxY=300 gives 127, "7F" and "#7Fffffff", while an
                // alpha of 10 gives "A" padded to "0A".
                int alpha = getAlpha(y, maxY);
                String hexString = Integer.toString(alpha, 16).toUpperCase();
                String colorStr = "#" + (hexString.length() == 1 ? "0" + hexString : hexString) + "ffffff";
                oBinding.titleBar.setBackgroundColor(Color.parseColor(colorStr));
                // The bottom divider appears only once the bar is nearly opaque (alpha over 200);
                // below that it stays hidden.
                if (alpha > 200) {
                    oBinding.titleBar.getButtomLine().setAlpha(alpha);
                } else {
                    oBinding.titleBar.getButtomLine().setAlpha(0);
                }
                new StringBuilder().append("maxY:").append(maxY).append(" toY:").append(y);
            }

            @Override
            public void onScrollTopOrBottom(int position) {
                // Position 1 resets the bar to the transparent style; any other value applies the
                // white style.
                if (position == 1) {
                    setTitleBarTransparent();
                } else {
                    setTitleBraWhite();
                }
            }
        });
        mScrollLayout.setPullZoomListener(new ScrollableLayout.OnPullZoomListener() {
            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                super.onPullZoom(originHeight, currentHeight);
                new StringBuilder().append("originHeight: = ").append(originHeight).append(" currentHeight = :").append(originHeight).append("currentHeight - originHeight: = ").append(currentHeight - originHeight);
            }

            @Override
            public void onZoomFinish(boolean finishDrag) {
                super.onZoomFinish(finishDrag);
                // A released pull refreshes only when no profile request is running;
                // isLoadingFinish turns false in initData and true again in refreshStop.
                if (finishDrag && isLoadingFinish) {
                    oBinding.header.loadingView.setVisibility(View.VISIBLE);
                    onRefresh();
                }
            }
        });
    }

    /**
     * Clears isScrollableLayoutScrollToBottom so onResume does not force the white style back; the
     * white icons suit the header image behind a transparent bar.
     */
    public void setTitleBarTransparent() {
        oBinding.titleBar.getButtomLine().setAlpha(0);
        oBinding.titleBar.setBackgroundColor(Color.parseColor("#00ffffff"));
        rightBinding.moreIcon.setImageResource(com.mx.pay.R.drawable.comm_titlebar_more_white);
        oBinding.titleBar.getLeftImageButton().setImageResource(com.mx.pay.R.drawable.comm_titlebar_white);
        oBinding.titleBar.getCenterLayout().setClickable(false);
        isScrollableLayoutScrollToBottom = false;
    }

    /**
     * Sets isScrollableLayoutScrollToBottom so onResume can reapply this white style after
     * returning from another screen.
     */
    public void setTitleBraWhite() {
        oBinding.titleBar.getButtomLine().setAlpha(1);
        oBinding.titleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
        rightBinding.moreIcon.setImageResource(com.mx.pay.R.drawable.comm_titlebar_more_black);
        oBinding.titleBar.getLeftImageButton().setImageResource(com.mx.pay.R.drawable.comm_titlebar_back_normal);
        isScrollableLayoutScrollToBottom = true;
        oBinding.titleBar.getCenterLayout().setClickable(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("userId", userId);
        // Keys are "fragment" plus the list index, matching the "fragment0" and "fragment1"
        // lookups in initViews.
        for (int i = 0; i < fragmentList.size(); i++) {
            ScrollAbleFragment fragment = fragmentList.get(i);
            getSupportFragmentManager().putFragment(outState, "fragment" + i, fragment);
        }
    }

    protected void initData(final int requestCode) {
        initData(requestCode,nickName);
    }

    protected void initData(final int requestCode, final String nickName) {
        this.nickName = nickName;
        // The viewer's id is sent as 0 when no user is signed in; otherwise its string id is
        // parsed to long.
        ServiceFactory.getInstance().createService(UserService.class).getOtherUserInfoWithFriend(userId,TextUtils.isEmpty(GomeUser.user().getUserId()) ? 0 : Long.parseLong(GomeUser.user().getUserId())).enqueue(new ApiCallback<UserInfoResponse>() {
            @Override
            protected void onSuccess(Response<UserInfoResponse> o, Retrofit info) {
                // A response only counts as good when it succeeded and carries an empty message;
                // the profile is then cached in Realm, saved through the IM use case and drawn.
                if(o.isSuccess() && TextUtils.isEmpty(o.body().getMessage())){
                    UserInfoEntity personEntity = o.body().getData();
                    savePeronInfoJson(new Gson().toJson(personEntity));
                    //更新处理普通信息
                    IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).saveUser(personEntity);
                    initPersonInfoData(nickName,personEntity,requestCode);
                } else {
                    GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                }
                refreshStop();
            }

            @Override
            protected void onError(int i, String s, Retrofit requestInfo) {
                refreshStop();
                // The error message from the server is shown in the full-page default view.
                showDefaultErrorView(s);
            }
            @Override
            public void onFailure(Throwable e) {
                GCommonToast.show(mContext, getResources().getString(R.string.comm_request_network_unavaliable));
                refreshStop();
                e.printStackTrace();
                // On a transport failure the default view is hidden, so any cached profile already
                // drawn stays visible behind the toast.
                oBinding.defaultView.setVisibility(View.GONE);
                setTitleBarTransparent();
            }
        });
        // Set after enqueue; refreshStop in every callback turns it back to true.
        isLoadingFinish = false;
    }

    /**
     * Draws the header from one profile, used for both the cached copy and the network copy;
     * nickName here is the remark passed down the loading chain.
     */
    private void initPersonInfoData(String nickName,UserInfoEntity personEntity, int requestCode) {
        boolean isFriend = false;
        if (personEntity != null) {
            user = personEntity.getUser();
            if (user != null) {
                user.setReMarkName(nickName);
                UserInfoEntity.FriendshipBean  isFriendEntity = personEntity.getFriendship();
                if ( isFriendEntity != null ) {
                    // By De Morgan this is isIsFriend or status not 0: isIsFriend false with
                    // status 0 gives false, and isIsFriend false with status 1 gives true.
                    isFriend = !( !isFriendEntity.isIsFriend() && isFriendEntity.getStatus() == 0 );
                    // A logged-out viewer is never treated as a friend, whatever the server
                    // reports.
                    if ( GomeUser.user().isLogined() == false ) {
                        isFriend = false;
                    }
                    if (isFriend && GomeUser.user().isLogined()) {
                        rightBinding.moreIcon.setVisibility(View.VISIBLE);
                    } else {
                        rightBinding.moreIcon.setVisibility(View.GONE);
                    }
                }
                String nickname = user.getNickname();
                // A friend with a remark gets the remark as the main name and the real nickname on
                // the secondary line; everyone else sees only the nickname.
                if ( !TextUtils.isEmpty(nickName) && isFriend) {
                    oBinding.header.remarkName.setVisibility(View.VISIBLE);
                    oBinding.header.remarkName.setText("昵称：" + nickname);
                    oBinding.header.nickname.setText(nickName);
                } else {
                    oBinding.header.nickname.setText(nickname);
                    oBinding.header.remarkName.setVisibility(View.GONE);
                }
                int genderState = user.getGender();
                // Gender 1 uses the women icon, 2 the man icon, and any other value hides the
                // icon.
                if (1 == genderState) {
                    oBinding.header.genderIcon.setBackgroundResource(R.drawable.women);
                } else if (2 == genderState) {
                    oBinding.header.genderIcon.setBackgroundResource(R.drawable.man);
                } else {
                    oBinding.header.genderIcon.setVisibility(View.GONE);
                }

                String headUrl = user.getFacePicUrl();
                if (!headUrl.isEmpty()) {
                    GImageLoader.displayPriorityUrl(this, oBinding.header.headImage, user.getFacePicUrl(), Priority.HIGH, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                    // Tapping the avatar opens the image viewer on a one-item list holding this
                    // face URL.
                    oBinding.header.headImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WatchImageUtils watchImageUtils = new WatchImageUtils(mContext);
                            List<String> urls = new ArrayList<>();
                            urls.add(user.getFacePicUrl());
                            watchImageUtils.injectPicsOverflow(urls, 0);
                        }
                    });
                } else {
                    oBinding.header.headImage.setBackgroundResource(R.drawable.userhead);
                }
                UserInfoEntity.UserOwnedTopicQuantityBean topic = personEntity.getUserOwnedTopicQuantity();
                if (topic != null) {
                    oBinding.header.topicCount.setText(topic.getOwnedTopicQuantity() + "");
                }
                UserInfoEntity.UserOwnedGroupQuantityBean group = personEntity.getUserOwnedGroupQuantity();
                if (group != null) {
                    oBinding.header.groupCount.setText(group.getOwnedGroupQuantity() + "");
                }
                UserInfoEntity.AttentionStatusBean attention = personEntity.getAttentionStatus();
                if (attention != null) {
                    oBinding.header.followNum.setText(getString(R.string.friends_follow) + " " + attention.getAttentionQuantity());
                    oBinding.header.fansNum.setText(getString(R.string.im_fans, " ", attention.getFansQuantity(), ""));
                }
                ExpertInfoEntity expert = personEntity.getExpertInfo();
                if (expert != null) {
                    isExpert = expert.isExpert();
                    if (isExpert) {
                        oBinding.header.expertIcon.setVisibility(View.VISIBLE);
                    } else {
                        oBinding.header.expertIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                oBinding.header.nickname.setText("");
                oBinding.header.genderIcon.setVisibility(View.GONE);
                oBinding.header.headImage.setBackgroundResource(R.drawable.userhead);
            }

            ShopEntity shopEntity = personEntity.getShop();
            if (shopEntity != null) {
                shopId = shopEntity.getId();
            }
            // Runs even when user is null, so the action labels still reflect the shop and
            // friendship data.
            initLabelLayout(shopEntity, isFriend, nickName);

            // After a login started from the add-friend label: another user who is not yet a
            // friend opens the verify screen, and the viewer's own id replaces this page with the
            // personal-info screen.
            if (requestCode == REQUEST_ADD_FRIEND_FOR_LOGIN) {//登录后加好友
                if (!(userId + "").equals(GomeUser.user().getUserId())) {
                    if (!isFriend) {
                        startActivity(new Intent(mContext, AddFriendVerifyActivity.class).putExtra("uId", userId));
                    }
                } else {
                    startActivity(new Intent(mContext, MinePersonalInfoActivity.class));
                    finish();
                }
            }
            // Hides any error or loading view once a profile has been drawn; a null profile leaves
            // it as it was.
            oBinding.defaultView.setVisibility(View.GONE);
        }
    }

    /**
     * New friend requests are ignored; an accepted request reloads only when it concerns this
     * profile's userId, while any friend deletion reloads regardless of which user was removed.
     */
    FriendsManager.OnFriendShipChangedObserver observer = new FriendsManager.OnFriendShipChangedObserver() {
        @Override
        public void newFriendRequest(NewFriendBean impNewFriendsNoticeBean) {
        }

        @Override
        public void agreeFriendRequest(FriendBean impFriendListBean) {
            if (impFriendListBean.getUserId() == userId) {
                initData(REQUEST_NORMAL);
            }

        }

        @Override
        public void onDelFriend(long pouUserId) {
            UserHomePageActivity.this.initData(REQUEST_NORMAL);
        }
    };

    /**
     * Draws the cached profile for userId first when a row exists, then the transaction's
     * onSuccess starts the network load, so the page can show cached data before fresh data
     * arrives.
     */
    public void loadCache(final String nickName) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserInfoRealm userInfoRealm = realm.where(UserInfoRealm.class)
                        .equalTo("userId", userId).findFirst();
                if (userInfoRealm != null) {
                    final String jsonStr = userInfoRealm.getDataWitJsonStr();
                    final UserInfoEntity userInfoEntity = new Gson().fromJson(jsonStr, new TypeToken<UserInfoEntity>() {
                    }.getType());
                    // Rendering is posted with runOnUiThread so it runs on the main thread
                    // whichever thread executes the transaction.
                    UserHomePageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPersonInfoData(nickName,userInfoEntity,REQUEST_NORMAL);
                        }
                    });
                }
            }
        }, new Realm.Transaction.Callback() {
            @Override
            public void onSuccess() {
                initData(REQUEST_NORMAL,nickName);
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * An empty JSON string is skipped; otherwise the profile JSON is stored under userId, and
     * copyToRealmOrUpdate updates any existing row sharing the primary key.
     */
    public void savePeronInfoJson(final String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    UserInfoRealm userInfoRealm = new UserInfoRealm();
                    userInfoRealm.setUserId(userId);
                    userInfoRealm.setDataWitJsonStr(jsonStr);
                    realm.copyToRealmOrUpdate(userInfoRealm);
                }
            }, new Realm.Transaction.Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }


    /**
     * Picks one of six label states from shop presence, friendship and whether a remark exists: a
     * shop with a friend but an empty remark gives REMARK_NULL_SEND_MESSAGE_SHOP, and no shop and
     * no friendship gives ADD_FRIEND.
     */
    private void initLabelLayout(ShopEntity shopEntity, boolean isFriend, String nickName) {
        if (shopEntity != null) {
            if (isFriend) {
                if (!TextUtils.isEmpty(nickName)) {
                    oBinding.header.labelLayout.createUIView(UserInfoLabelLayout.MultStatus.REMARK_SEND_MESSAGE_SHOP);
                } else {
                    oBinding.header.labelLayout.createUIView(UserInfoLabelLayout.MultStatus.REMARK_NULL_SEND_MESSAGE_SHOP);
                }
            } else {
                oBinding.header.labelLayout.createUIView(UserInfoLabelLayout.MultStatus.SHOP_FRIEND);
            }
        } else {
            if (isFriend) {
                if (!TextUtils.isEmpty(nickName)) {
                    oBinding.header.labelLayout.createUIView(UserInfoLabelLayout.MultStatus.REMARK_SEND_MESSAGE);
                } else {
                    oBinding.header.labelLayout.createUIView(UserInfoLabelLayout.MultStatus.REMARK_NULL_SEND_MESSAGE);
                }
            } else {
                oBinding.header.labelLayout.createUIView(UserInfoLabelLayout.MultStatus.ADD_FRIEND);
            }
        }
    }

    /**
     * Ends a load: reopens pull-to-refresh and hides the header's loading spinner.
     */
    private void refreshStop() {
        isLoadingFinish = true;
        oBinding.header.loadingView.setVisibility(View.GONE);
    }

    public void initFragmentPager(final ViewPager mViewPager, final PagerSlidingTabStrip mTabStrip, final ScrollableLayout mScrollLayout, final List<ScrollAbleFragment> fragmentList, String[] title) {
        MyFragmentPagerAdapter mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, title);
        mViewPager.setAdapter(mFragmentPagerAdapter);
        // The ScrollableLayout decides collapse from the current container's scroll position, so
        // it starts on the first tab's fragment and follows every page change.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mScrollLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragmentList.get(position));
            }
        });
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The follow and fans cases open the viewer's own lists; those listeners are only attached
        // when isMaster is true.
        switch (v.getId()) {
            case R.id.iv_user_background://背景
                intent.setClass(this, MinePersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_follow_num://关注人数
                intent.setClass(this, UserAttentionActivity.class);
                intent.putExtra("user_resource_from", "user_resource_from_minehome");
                startActivity(intent);
                break;
            case R.id.tv_user_fans_num://粉丝人数
                intent.setClass(this, UserFansOrPhoneActivity.class);
                intent.putExtra("user_type","user_type_fans");
                startActivity(intent);
                break;
            case R.id.iv_home_page_more:
                // Opens the settings screen with REQUEST_REMARK so a changed remark reloads the
                // page in onActivityResult.
                PersonInfoSetActivity.intoPersonInfoSetActivity(mContext, user, REQUEST_REMARK);
                break;
        }
    }

    private void gotoLogin(int requestCode) {
        // The login screen returns through onActivityResult with the requestCode given here, which
        // resumes the action that needed the login.
        GomeUser.user().requestLogin(this, requestCode);
    }

    /**
     * Replies RESULT_OK to this screen's caller with the profile id and an attention flag.
     */
    private void setResultOk(long uId, boolean isAttention) {
        Intent data = new Intent();
        data.putExtra("uId", uId);
        data.putExtra("isAttention", isAttention);
        setResult(RESULT_OK, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FriendsManager.getInstance().unRegisterFriendShipChangedObserver(observer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs only for RESULT_OK; a cancelled login or sub-screen changes nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ADD_FRIEND_FOR_LOGIN:
                    initData(REQUEST_ADD_FRIEND_FOR_LOGIN);
                    break;
                case REQUEST_LOGIN_REMARK:
                    // The is_refresh flag makes onRestart reload the profile when the viewer comes
                    // back from the screen opened next.
                    AppShare.set("is_refresh", true);
                    PersonRemarksActivity.intoPersonRemarksActivity(mContext, user, REQUEST_REMARK);
                    break;
                case REQUEST_SEND_MESSAGE:
                    AppShare.set("is_refresh", true);
                    ChatActivity.start(this, 1, IMSDKManager.getInstance().getGroupIdBySuc( userId), 1);
                    break;
                case REQUEST_REMARK:
                    // A returned intent reloads through the remark lookup; without one the profile
                    // reloads with an empty remark.
                    if (data != null) {
                        initDataWithReMark();
                    } else {
                        initData(REQUEST_NORMAL,"");
                    }
                    break;
                case REQUEST_ADD_FRIEND:
                    if (data != null) {
                        // Passes the add-friend screen's reply on as this activity's own result.
                        setResult(RESULT_OK, data);
                    }
                    break;
            }
        }
    }

    //是否已滚动到最底部
    private boolean isScrollableLayoutScrollToBottom;

    /**
     * Maps the header offset to an alpha: y=0 gives 0 with the transparent style, y equal to maxY
     * gives 255 with the white style, and otherwise y=75 of maxY=300 gives 63; the y==0 test comes
     * first, so a zero maxY never reaches the division.
     */
    private int getAlpha(int y, int maxY) {
        int a = 0;
        if (y == 0) {
            setTitleBarTransparent();
        } else if (y == maxY) {
            setTitleBraWhite();
            a = 255;
        } else {
            // Any position between the ends clears the flag, so onResume does not repaint a
            // half-faded bar white.
            if (isScrollableLayoutScrollToBottom) {
                isScrollableLayoutScrollToBottom = false;
            }
            a = (int) ((float) y / maxY * 255);
        }
        return a;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is consumed once: reset to false right after the reload.
        if (AppShare.get("is_refresh", false)) {
            initData(REQUEST_NORMAL);
            AppShare.set("is_refresh", false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        OrderOrigin.saveOrderOrigin(this, "002");
        // Reapplies the white bar when the header was collapsed before the viewer left.
        if (isScrollableLayoutScrollToBottom) {
            setTitleBraWhite();
        }
    }

    @Override
    public void onClick(View labelLayout, int type) {
        // Label types: 1 opens the shop, 2 edits the remark, 3 opens the chat and 4 starts an
        // add-friend request; types 2 to 4 fall back to login with a code that onActivityResult
        // resumes.
        switch (type) {
            case 1:
                ShopBaseActivity.gotoShopDetail(this, shopId);
                break;
            case 2:
                if (GomeUser.user().isLogined()) {
                    PersonRemarksActivity.intoPersonRemarksActivity(mContext, user, REQUEST_REMARK);
                } else {
                    gotoLogin(REQUEST_LOGIN_REMARK);
                }
                break;
            case 3:
                statistics("达人详情页 发送消息按钮","B000A005");
                //私聊
                if (GomeUser.user().isLogined() && GomeUser.user().isLogined()) {
                    ChatActivity.start(this, 1, IMSDKManager.getInstance().getGroupIdBySuc( userId), 1);
                } else {
                    gotoLogin(REQUEST_SEND_MESSAGE);
                }
                break;
            case 4:
                if (GomeUser.user().isLogined()) {
                    // Started for a result so the verify screen's reply can be passed back through
                    // REQUEST_ADD_FRIEND.
                    startActivityForResult(new Intent(mContext, AddFriendVerifyActivity.class).putExtra("uId", userId), REQUEST_ADD_FRIEND);
                } else {
                    gotoLogin(REQUEST_ADD_FRIEND_FOR_LOGIN);
                }
                break;
        }
    }
    /* 事件统计 */
    public void statistics(String page_name, String event_id){
        // Sends one event holding a single property map with the page name and the viewed userId
        // as master_id.
        ArrayList<HashMap<String, String>> eventBeanList = new ArrayList<>();
        HashMap<String, String> pros = new HashMap<>();
        pros.put("page_name", page_name);
        pros.put("master_id", userId + "");
        eventBeanList.add(pros);
        StatisticsUtil.onEvent(this, event_id, eventBeanList);
    }

    /**
     * Reruns the remark, cache and network chain and refreshes only the tab fragments that report
     * themselves shown.
     */
    public void onRefresh() {
        initDataWithReMark();
        if (!ListUtils.isEmpty(fragmentList)) {
            for (ScrollAbleFragment fragment : fragmentList) {
                if (fragment != null && fragment.getFragmentIsShow()) {
                    fragment.onRefresh();
                }
            }
        }
    }

    public void showLoadingView() {
        if (oBinding.defaultView != null) {
            setTitleBraWhite();
            oBinding.defaultView.setMode(GCommonDefaultView.Mode.LOADING);
            // The retry view's refresh action reruns the whole page refresh.
            oBinding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
                @Override
                public void onRetry(int mode) {
                }

                @Override
                public void onRefresh(int mode) {
                    UserHomePageActivity.this.onRefresh();
                }
            });
        }
    }

    /**
     * Shows the server's message with a fixed image and no retry button, switches the bar to white
     * so the message stays readable, and hides the more icon.
     */
    public void showDefaultErrorView(String errMsg) {
        if (oBinding.defaultView != null) {
            setTitleBraWhite();
            oBinding.defaultView.setVisibility(View.VISIBLE);
            oBinding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            oBinding.defaultView.setRetryButtonVisiable(false);
            oBinding.defaultView.setCustomCenterTitle(errMsg);
            oBinding.defaultView.setCustomImageResource(R.drawable.im_circle_topic_delete);
            rightBinding.moreIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the default view to its network mode with a white bar and hides the more icon.
     */
    public void showDefaultNetWorkUnAvailableView() {
        if (oBinding.defaultView != null) {
            setTitleBraWhite();
            oBinding.defaultView.setVisibility(View.VISIBLE);
            oBinding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            rightBinding.moreIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
