/*
 * Shows one shop's detail screen: it loads the shop by id, fills a header with logo, name, grade,
 * advert and a numbered background, and hosts a two-page pager of product lists under a sticky
 * header that can collapse into a top bar. The collect, like, contact-seller and category actions
 * send network calls and update icons and counters from the results. When these actions need a
 * login, the login result re-enters the loader in a different mode. A Handler carries every exit
 * from the screen, and the ifCancel flag it sets stops delayed exits from firing after the user
 * has already left. Scroll callbacks from the pages and the sticky layout decide which bar the
 * indicator shows, using the header height captured on the first load.
 */
package cn.com.cyroza.meixin.logic.shopdetail.beautiful.view;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.IMService;
import cn.com.cyroza.meixin.api.service.ShoppingService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.ShopCollectV2;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailBean;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopDetailCategoryActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopSearchMenuActivity;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.imagepipeline.common.Priority;
import com.cyroza.common.base.GBaseFragment;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.cyroza.common.utils.ListUtils;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourListEntity;
import com.cyroza.fxbim.domain.entity.im_entity.FavourRequestBody;
import com.mx.engine.utils.SubscriberResult;
import com.mx.im.history.view.activity.ChatActivity;
import com.mx.draterix.xpop.view.ui.ShopBaseActivity;
import com.mx.elnedex.legacy.model.TopicService1;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.friends.FriendshipBean;
import com.mx.pelrivio.ui.activity.AddFriendVerifyActivity;
import com.obdelin.imlibrary.IMSDKManager;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.ShopDetailBeautifulLayoutBinding;
import app.databinding.ActivityShopDetailBinding;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.GViewAnimationWapper;
import org.cyroza.widget.StickyNavLayout;

/**
 * Implements the click, title bar and two scroll listener interfaces itself, so this same instance
 * is handed to the views, the title bar, the sticky layout and both page fragments.
 */
public class ShopDetailBeautyActivity extends ShopBaseActivity implements View.OnClickListener, ShopInnerScrollChangeListener, GCommonTitleBar.OnTitleBarListener, StickyNavLayout.InnerScrollListener {


    /**
     * Request code for the add-friend verification screen that startContactSeller opens when the
     * seller is not yet a friend.
     */
    public static final int REQUEST_CODE_ADD = 666;
    /**
     * Binding for the main layout; it is set in onCreate before any request is sent, because every
     * callback writes through it.
     */
    private ActivityShopDetailBinding mBinding;

    /**
     * Latest shop detail from the server; null until the first successful load and replaced on
     * each reload. Its collect flag is also flipped locally after a collect or uncollect succeeds,
     * so the next tap picks the opposite call.
     */
    private ShopDetailInfo shopDetailInfo;

    /**
     * Set by handler messages 3 and 4 when the user leaves; the delayed messages 1 and 2 check it,
     * so they neither finish a second time nor open the main screen after the user has gone.
     */
    private boolean ifCancel = false;

    /**
     * Like state and like count for this shop; null until the favour list arrives, and like taps
     * are ignored while it is null.
     */
    private FavourEntity favourEntity;

    /**
     * Height of the collapsible header, read on the first load; it stays 0 before that, and
     * setScrollY treats 0 as not yet known.
     */
    private int topHeight;


    /***********************************************功能方法*************************************************/

    public static void intoShop(Context activity, long id) {
        // Starts the screen with the shop id as its only extra; onCreate reads it back with 0 as
        // the default.
        Intent intent = new Intent(activity, ShopDetailBeautyActivity.class);
        intent.putExtra("shopId", id);
        activity.startActivity(intent);
    }


    /***********************************************生命周期方法*************************************************/

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initDatas runs, because its callbacks and toasts touch
        // these views.
        mBinding = (ActivityShopDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_shop_detail);

        shopId = getIntent().getLongExtra("shopId", 0);
        // Mode 1 is the full first load that builds the header and pager; modes 2 and 3 come only
        // from onActivityResult after a login.
        initDatas(1);
        // Listeners are wired while the request is still in flight; the request is asynchronous,
        // so this order cannot race with the response.
        initCommonView();
        statistics(shopId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Stores the order origin tag each time the screen comes to the front, so orders placed
        // after returning here are tagged again.
        OrderOrigin.saveOrderOrigin(this, "003");
    }



    /***********************************************初始化方法*************************************************/

    private void initCommonView() {
        mBinding.stickyNavLayout.setInnerScrollListener(this);
        // All four bottom actions share onClick, which dispatches by view id.
        mBinding.layoutContactSeller.setOnClickListener(this);
        mBinding.layoutCollect.setOnClickListener(this);
        mBinding.layoutLike.setOnClickListener(this);
        mBinding.layoutBottomCategory.setOnClickListener(this);
        mBinding.tabBar.setBackgroundColor(Color.parseColor("#F9F9F9"));
    }

    private void initEvents() {
        // Builds a fixed two-page adapter: page 0 is the product list and page 1 the new page,
        // each created once and cached in a field.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            // With an empty body, the adapter never detaches a page's fragment when the page
            // leaves the offscreen range, so both fragments keep their views and scroll positions.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Fragment getItem(int position) {
                GBaseFragment fragment = null;
                if (position == 0) {
                    // The fragment is kept in a field so switchIfScrollOutTopHeight can ask
                    // whether it has scrolled past the header; the activity also becomes its
                    // scroll listener.
                    if (overProFragment == null) {
                        overProFragment = ShopDetailBeautyProductListFragment.getInstance(shopId);
                        overProFragment.setScrollChangeListener(ShopDetailBeautyActivity.this);
                    }
                    fragment = overProFragment;

                } else if (position == 1) {
                    if (newProFragment == null) {
                        newProFragment = ShopDetailBeautyNewPageFragment.getInstance(shopId);
                        newProFragment.setScrollChangeListener(ShopDetailBeautyActivity.this);
                    }
                    fragment = newProFragment;

                }
                return fragment;
            }
        };

        mBinding.viewPager.setAdapter(adapter);
        // With two pages and a limit of one, the neighbour of either page always stays created.
        mBinding.viewPager.setOffscreenPageLimit(1);

        mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the indicator in step with the swipe fraction; for example, position 0
                // with offset 0.5 is halfway to the second tab.
                mBinding.indicator.scroll(position, positionOffset);
                // Runs on every scroll frame: if the page coming into view has already scrolled
                // past the header, the sticky layout is pinned at the header height so the tabs
                // stay at the top.
                switchIfScrollOutTopHeight(position);


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(final View v) {
        // The collect, like and contact cases need a logged-in user; otherwise they request login
        // with codes 20, 30 and 22, and onActivityResult uses those codes to resume the action.
        switch (v.getId()) {
            case R.id.layout_shop_detail_collect:
                if (GomeUser.user().isLogined()) {
                    // A collect flag of 0 means not collected, so the tap adds; any other value
                    // removes. The collect calls update this flag when they succeed.
                    if (shopDetailInfo.getVshopCollect() == 0) {
                        addCollect();
                        statisticsCollectButton(shopId, 1);
                    } else {

                        cancelCollect();
                        statisticsCollectButton(shopId, 0);

                    }
                } else {
                    GomeUser.user().requestLogin(mContext, 20);
                }

                break;

            case R.id.layout_shop_detail_like:
                if (GomeUser.user().isLogined()) {
                    // Taps are dropped until initLikeView has loaded the like state.
                    if (favourEntity != null) {
                        if (favourEntity.isLike()) {
                            deleteLike();
                            statisticsThumbsUpButton(shopId, 0);
                        } else {
                            addLike();
                            statisticsThumbsUpButton(shopId, 1);

                        }
                    }
                } else {
                    GomeUser.user().requestLogin(mContext, 30);
                }
                break;

            case R.id.ll_shop_detail_bottom_category:
                gotoCateAndAll();
                break;
            case R.id.ll_shop_detail_IM:
                // Contacting is allowed only when there is no user id or the shop's IM id differs
                // from the current user's id; on the user's own shop the tap does nothing. The
                // empty check runs first, so Long.parseLong never receives an empty id.
                if (TextUtils.isEmpty(GomeUser.user().getUserId()) || shopDetailInfo.getVshopIM() != Long.parseLong(GomeUser.user().getUserId())) {
                    if (GomeUser.user().isLogined()) {
                        startContactSeller();
                    } else {
                        GomeUser.user().requestLogin(mContext, 22);
                    }
                }
                break;
            case R.id.iv_shop_detail_share:
                showPopup(v);
                break;
            case R.id.iv_shop_detail_category:
                gotoCateAndAll();
                break;

        }
    }

    /**
     * True until the first load finishes; showDialog and dismiss use it to show the inline loading
     * view once and the dialog on later loads.
     */
    protected boolean ifFirst = true;

    /**
     * Loads the shop detail and renders it by mode: 1 builds the full screen, 2 refreshes the
     * collect state and collects if the shop is not yet collected, and 3 refreshes the state and
     * lets initLikeView add a like. Any failed request shows a toast and finishes the screen after
     * two seconds through message 2.
     */
    private void initDatas(final int initType) {
        // With no network, no request is sent and no loading view is shown, so this path does not
        // need dismiss.
        if (!TelephoneUtil.isNetworkAvailable(mContext)) {
            GCommonToast.show(mContext, "请检查网络");
            handler.sendEmptyMessageDelayed(2, 2000);
        } else {
            // Shown before the request is sent; dismiss closes it on every response branch and on
            // failure.
            showDialog();
            ServiceFactory.getInstance().createService(ShoppingService.class).getShopDetailInfo
                    (shopId).enqueue(new Callback<ShopDetailBean>() {
                @Override
                public void onResponse(Response<ShopDetailBean> response, Retrofit requestInfo) {
                    if (response.isSuccess() && response.body() != null && response.body().isSuccess()) {
                        shopDetailInfo = response.body().getData();
                        // Status 0 is an open shop; any other status shows the closed layout
                        // instead of the content.
                        if (shopDetailInfo.getStatus() == 0) {
                            if (initType == 1) {
                                // Copies header values into the shop fields that gotoCateAndAll
                                // later forwards to the category screen.
                                shopAdvet = shopDetailInfo.getVshopAdvert();
                                shopLogo = shopDetailInfo.getVshopTx();
                                shopName = shopDetailInfo.getVshopName();
                                shopType = shopDetailInfo.getVshopType();
                                // shopCoupons becomes true only when the coupon list has entries;
                                // an empty or missing list leaves its value unchanged.
                                if (!ListUtils.isEmpty(shopDetailInfo.getCoupons())) {
                                    shopCoupons = shopDetailInfo.getCoupons().size() > 0 ? true : false;
                                }


                                // shopDiscount is set when any index section's title equals the
                                // fixed title string; the loop stops at the first match and never
                                // clears the flag.
                                if (!ListUtils.isEmpty(shopDetailInfo.getIndexItemsInfo())) {
                                    if (shopDetailInfo.getIndexItemsInfo().size() > 0) {
                                        for (int i = 0; i < shopDetailInfo.getIndexItemsInfo().size(); i++) {
                                            if (shopDetailInfo.getIndexItemsInfo().get(i).getTitle().equals("直降商品")) {
                                                shopDiscount = true;
                                                break;
                                            }
                                        }
                                    }
                                }

                                mBinding.contentLayout.setVisibility(View.VISIBLE);
                                mBinding.closedLayout.setVisibility(View.GONE);
                                // Builds the title bar and tabs and sets up the pager; this
                                // happens only in mode 1, so later reloads do not rebuild them.
                                initBeautifulShop();

                                // The collect icon is selected only for a logged-in user whose
                                // collect flag is 1.
                                if (GomeUser.user().isLogined() && shopDetailInfo.getVshopCollect() == 1) {
                                    mBinding.ivCollect.setSelected(true);
                                } else {
                                    mBinding.ivCollect.setSelected(false);
                                }
                                int imageResId = 0;
                                // The background field is parsed as a number and shifted down by
                                // one, so "1" to "6" select the six drawables; for example, "3"
                                // gives case 2 and vshop_bg3. Any other number leaves imageResId
                                // at 0.
                                switch (Integer.parseInt(shopDetailInfo.getVshopBackgroundUrl()) - 1) {

                                    case 0:
                                        imageResId = R.drawable.vshop_bg1;
                                        break;

                                    case 1:
                                        imageResId = R.drawable.vshop_bg2;
                                        break;

                                    case 2:
                                        imageResId = R.drawable.vshop_bg3;
                                        break;

                                    case 3:
                                        imageResId = R.drawable.vshop_bg4;
                                        break;

                                    case 4:
                                        imageResId = R.drawable.vshop_bg5;
                                        break;

                                    case 5:
                                        imageResId = R.drawable.vshop_bg6;
                                        break;
                                }

                                GImageLoader.displayRes(mContext, mBinding.ivShopBackground, imageResId);
                                GImageLoader.displayPriorityUrl(mContext, mBinding.ivShopLogo, shopDetailInfo.getVshopTx(), Priority.HIGH, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                                mBinding.tvShopName.setText(shopDetailInfo.getVshopName());
                                mBinding.gradeView.setGrade(shopDetailInfo.getShopLevel());
                                mBinding.tvShopAdvert.setText(shopDetailInfo.getVshopAdvert());

                                // The like state is fetched by a separate call using the shop's id
                                // as text; the mode is passed through so that mode 3 can add a
                                // like once the state is known.
                                initLikeView(shopDetailInfo.getVshopID() + "", initType);


                                // Uses the header's layout-parameter height rather than a measured
                                // size; setScrollY and switchIfScrollOutTopHeight rely on it, and
                                // setScrollY ignores it unless it is above 0.
                                topHeight = mBinding.topView.getLayoutParams().height;


                                // Same owner check as onClick: when the shop's IM id equals the
                                // current user's id, the contact button is greyed out and given
                                // the no-IM icon.
                                if (!TextUtils.isEmpty(GomeUser.user().getUserId()) && shopDetailInfo.getVshopIM() == Long.parseLong(GomeUser.user().getUserId())) {

                                    mBinding.tvContactSeller.setTextColor(Color.parseColor("#bbbbbb"));
                                    mBinding.ivContactSeller.setImageResource(R.drawable.shop_detail_no_im);
                                } else {
                                    mBinding.tvContactSeller.setTextColor(Color.parseColor("#666666"));
                                    mBinding.ivContactSeller.setImageResource(R.drawable.shop_detail_connection_seller);
                                }
                            } else {

                                // Modes 2 and 3 skip the header and pager setup and only refresh
                                // the collect icon and the like state.
                                if (GomeUser.user().isLogined() && shopDetailInfo.getVshopCollect() == 1) {
                                    mBinding.ivCollect.setSelected(true);
                                } else {
                                    mBinding.ivCollect.setSelected(false);
                                }
                                // Mode 2 follows a login that a collect tap started; if the fresh
                                // state says not collected, the collect completes without a second
                                // tap.
                                if (initType == 2 && shopDetailInfo.getVshopCollect() == 0) {
                                    addCollect();
                                }

                                initLikeView(shopDetailInfo.getVshopID() + "", initType);
                            }


                        } else {
                            // A closed shop returns to the main screen after three seconds unless
                            // the user leaves first, which sets ifCancel and voids this message.
                            handler.sendEmptyMessageDelayed(1, 3000);
                            mBinding.contentLayout.setVisibility(View.GONE);
                            mBinding.closedLayout.setVisibility(View.VISIBLE);
                            // The back-to-main button sends message 3 at once; message 3 also sets
                            // ifCancel, so the delayed message 1 then does nothing.
                            mBinding.btnBackToMain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handler.sendEmptyMessage(3);
                                }
                            });
                            mBinding.closedTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
                                @Override
                                public void onClicked(View view, int action, String extra) {
                                    // Back sends message 4, as onKeyDown does, so ifCancel is
                                    // set and the screen closes; onClicked just finishes.
                                    if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                                        handler.sendEmptyMessage(4);
                                    }
                                }
                            });
                        }


                    } else {
                        // Covers HTTP failures, a null body and a body that reports failure; the
                        // screen closes after two seconds.
                        GCommonToast.show(mContext, response.message(), 0);
                        handler.sendEmptyMessageDelayed(2, 2000);
                    }
                    // Runs after every response branch, so the loading view or dialog always
                    // closes.
                    dismiss();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    GCommonToast.show(mContext, throwable.getMessage());
                    handler.sendEmptyMessageDelayed(2, 2000);
                    dismiss();
                }
            });
        }
    }


    /**
     * Fetches the like count and like flag for the shop and shows them on the like icon and
     * counter; the shopId parameter shadows the shop field and carries the id as text.
     */
    private void initLikeView(final String shopId, final int initType) {
        ServiceFactory.getInstance().createService(IMService.class).
                getFavourList(shopId, 0, 0, 0, GomeUser.user().getUserId(), GomeUser.user().getToken(), "simple")
                .enqueue(new ApiCallback<FavourListEntity>() {
                    @Override
                    protected void onSuccess(Response<FavourListEntity> response, Retrofit requestInfo) {
                        favourEntity = response.body() != null ? response.body().getData() : null;
                        // shopDetailInfo is checked as well, because addLike reads the shop id
                        // from it.
                        if (favourEntity != null && shopDetailInfo != null) {
                            // Counts above 9999 show "9999+", and addLike and deleteLike leave
                            // that text as it is; for example, 10000 shows 9999+ and 42 shows 42.
                            if (favourEntity.getUserQuantity() > 9999) {
                                mBinding.tvLikeCount.setText("9999+");
                            } else {
                                mBinding.tvLikeCount.setText(favourEntity.getUserQuantity() + "");
                            }
                            if (GomeUser.user().isLogined() && favourEntity.isLike()) {
                                mBinding.ivLike.setSelected(true);
                            } else {
                                mBinding.ivLike.setSelected(false);
                            }

                            // Mode 3 follows a login that a like tap started; the like is added
                            // only when the fresh state says not liked, so an existing like is not
                            // sent again.
                            if (initType == 3 && !favourEntity.isLike()) {
                                addLike();
                            }
                        } else {
                            mBinding.ivLike.setSelected(false);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                        // Errors and failures only clear the icon; favourEntity keeps its previous
                        // value, so like taps stay ignored if it was still null.
                        mBinding.ivLike.setSelected(false);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        mBinding.ivLike.setSelected(false);
                    }
                });
    }


    /***********************************************美女店铺设置方法*************************************************/


    private void initBeautifulShop() {
        //标题部分
        mBinding.titleBar.getCenterSearchEditText().setHint("搜索店铺内商品");
        mBinding.titleBar.getCenterSearchEditText().setFocusable(false); // a press opens the in-shop search (action 5)
        // Title bar button and center text events go to onClicked.
        mBinding.titleBar.setListener(this);
        // The category and share icons sit in the title bar's right custom view and share onClick
        // with the bottom actions.
        mBinding.titleBar.getRightCustomView().findViewById(R.id.iv_shop_detail_category).setOnClickListener(this);
        mBinding.titleBar.getRightCustomView().findViewById(R.id.iv_shop_detail_share).setOnClickListener(this);


        //滑动部分
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 56));
        // Inflates the tab strip with no parent, so the 56dp layout params set next are applied by
        // hand before the strip is handed to the indicator.
        ShopDetailBeautifulLayoutBinding shopDetailBeautifulLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.activity_shop_detail_beautiful_layout, null, false);

        shopDetailBeautifulLayoutBinding.getRoot().setLayoutParams(params);

        // Tab taps go to listener, which switches pages.
        shopDetailBeautifulLayoutBinding.tabOne.setOnClickListener(listener);
        shopDetailBeautifulLayoutBinding.tabTwo.setOnClickListener(listener);

        // A single wrap-content params object is shared by both tab icons.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shopDetailBeautifulLayoutBinding.ivTabOne.setLayoutParams(params1);
        shopDetailBeautifulLayoutBinding.ivTabTwo.setLayoutParams(params1);
        shopDetailBeautifulLayoutBinding.tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        shopDetailBeautifulLayoutBinding.tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(shopDetailBeautifulLayoutBinding.ivTabOne);
        imageViews.add(shopDetailBeautifulLayoutBinding.ivTabTwo);

        List<TextView> textViews = new ArrayList<>();
        textViews.add(shopDetailBeautifulLayoutBinding.tvTabOne);
        textViews.add(shopDetailBeautifulLayoutBinding.tvTabTwo);

        // The indicator receives the icons and texts in page order, index 0 for the first page,
        // together with the tab strip and the bar it can show at the top.
        mBinding.indicator.setTitles(imageViews, textViews, shopDetailBeautifulLayoutBinding.getRoot(), mBinding.tabBar);

        // The pager is set up only after the tabs exist, so early page scroll callbacks reach an
        // indicator that already has its titles.
        initEvents();
    }


    /**
     * Tab click handler: it selects the page and immediately applies the same header pin check
     * that a swipe does.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_viewpagerindicator_one:
                    mBinding.viewPager.setCurrentItem(0);
                    switchIfScrollOutTopHeight(0);
                    break;
                case R.id.id_viewpagerindicator_two:
                    mBinding.viewPager.setCurrentItem(1);
                    switchIfScrollOutTopHeight(1);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Cached page fragments; each stays null until the pager first asks for its page.
     */
    private ShopDetailBeautyProductListFragment overProFragment;
    private ShopDetailBeautyNewPageFragment newProFragment;

    /**
     * Handles screen exits and the header reset on the main thread: messages 1 and 2 are delayed
     * exits that ifCancel can void, 3 and 4 are immediate exits that set ifCancel, and 5 brings
     * the header back into view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 opens the main screen with tag 1 and finishes this one.
            if (msg.what == 1) {
                if (!ifCancel) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("main_activity_tag", 1);
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == 2) {
                if (!ifCancel) {
                    finish();
                }
            } else if (msg.what == 3) {
                ifCancel = true;
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("main_activity_tag", 1);
                startActivity(intent);
                finish();
            } else if (msg.what == 4) {
                ifCancel = true;
                finish();
            } else if (msg.what == 5) {


                // Message 5 resets the sticky layout to offset 0, switches the indicator back to
                // its in-header bar and returns the tab bar to its resting position.
                mBinding.stickyNavLayout.scrollTo(0, 0);
                mBinding.indicator.changeTopBar(true);
                mBinding.tabBar.setTranslationY(0);


            }
        }
    };

    @Override
    public void onClicked(View v, int action, String tag) {
        if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
            finish();
        } else if (action == GCommonTitleBar.ACTION_CENTER_TEXT) {
            Bundle bundle = new Bundle();
            bundle.putLong("shopId", shopId);
            bundle.putInt("vShopType", 1);
            activitySwitchWithBundle(ShopSearchMenuActivity.class, bundle);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed and routed through message 4; repeats while the
        // key is held fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handler.sendEmptyMessage(4);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result resumes an action; the codes match the requestLogin calls in
        // onClick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 20://收藏
                    // Code 20 reloads in mode 2, so the collect completes using fresh state.
                    initDatas(2);
                    break;
                case 22://商家
                    // After login the user id is known, so the owner check runs again: a seller
                    // returning to their own shop gets the greyed-out button instead of a chat.
                    if (TextUtils.isEmpty(GomeUser.user().getUserId()) || shopDetailInfo.getVshopIM() != Long.parseLong(GomeUser.user().getUserId())) {
                        startContactSeller();
                    } else {
                        mBinding.tvContactSeller.setTextColor(Color.parseColor("#bbbbbb"));
                        mBinding.ivContactSeller.setImageResource(R.drawable.shop_detail_no_im);
                    }
                    break;
                case 30://点赞
                    // Code 30 reloads in mode 3, so a like can be added once the like state is
                    // fetched.
                    initDatas(3);
                    break;
            }
        }
    }

    /**
     * Posts message 5 with a 100 ms delay, so the header reset runs on a later pass of the main
     * looper rather than inside the caller.
     */
    public void scrollTop() {
        handler.sendEmptyMessageDelayed(5, 100);
    }

    /**
     * Asks FriendsManager whether the seller's IM account is a friend: a friend opens the chat for
     * the group id that the IM SDK returns; otherwise the add-friend verification screen opens for
     * a result.
     */
    private void startContactSeller() {


        // Read once into a final local, so the callbacks use the id from the moment of the tap.
        final long vshopIM = shopDetailInfo.getVshopIM();

        showLoadingDialog();


        FriendsManager.getInstance().getFriendship(vshopIM,
                new SubscriberResult<FriendshipBean.Friendship>() {
                    @Override
                    public void onSuccess(FriendshipBean.Friendship friendship) {
                        dismissLoadingDialog();
                        // Both error paths below show the same network toast and close the dialog.
                        if (friendship.isFriend) {

                            String personGroupId = IMSDKManager.getInstance().
                                    getGroupIdBySuc(vshopIM);
                            ChatActivity.start(mContext, 1, personGroupId, 1);

                        } else {

                            Intent infoIntent = new Intent(mContext, AddFriendVerifyActivity.class);
                            infoIntent.putExtra("uId", vshopIM);
                            startActivityForResult(infoIntent, REQUEST_CODE_ADD);
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);

                        dismissLoadingDialog();

                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                        dismissLoadingDialog();
                    }
                }
        );


    }

    /**
     * Forwards the id and the header fields captured in mode 1, plus the discount and coupon
     * flags, to the category screen.
     */
    private void gotoCateAndAll() {
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        bundle.putString("SHOPNMAE", shopName);
        bundle.putString("SHOPADVET", shopAdvet);
        bundle.putString("SHOPLOGO", shopLogo);
        bundle.putBoolean("SHOPDISCOUNTS", shopDiscount);
        bundle.putBoolean("SHOPCOUPONS", shopCoupons);
        activitySwitchWithBundle(ShopDetailCategoryActivity.class, bundle);
    }


    /**
     * Collects the shop; on success it selects the icon, sets the local flag to 1 so the next tap
     * uncollects, and plays a 2x scale animation.
     */
    private void addCollect() {
        ShopCollectV2 shopCollectV2 = new ShopCollectV2();
        shopCollectV2.setShopId(shopId);
        Call<MResponse> apiCall = ServiceFactory.getInstance().createService(ShoppingService.class).collectShopV2(shopCollectV2);
        showLoadingDialog();
        apiCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                mBinding.ivCollect.setSelected(true);
                shopDetailInfo.setVshopCollect(1);
                new GViewAnimationWapper.Builder().target(mBinding.ivCollect).scaleRatio(2f).build().start();
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, "收藏失败", 0);

            }

            // A failure shows a toast only when the device is offline; any other failure just
            // closes the dialog.
            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, "请检查网络", 0);
                }
            }
        });
    }


    /**
     * Mirror of addCollect, sending the shop id directly; success clears the icon and sets the
     * local flag to 0.
     */
    private void cancelCollect() {
        Call<MResponse> apiCall = ServiceFactory.getInstance().createService(ShoppingService.class).unCollectShopV2(shopId);
        showLoadingDialog();
        apiCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                mBinding.ivCollect.setSelected(false);
                shopDetailInfo.setVshopCollect(0);
                new GViewAnimationWapper.Builder().target(mBinding.ivCollect).scaleRatio(2f).build().start();
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                dismissLoadingDialog();
                GCommonToast.show(mContext, "取消收藏失败", 0);

            }

            @Override
            public void onFailure(Throwable throwable) {
                dismissLoadingDialog();
                if (!TelephoneUtil.isNetworkAvailable(mContext)) {
                    GCommonToast.show(mContext, "请检查网络", 0);
                }
            }
        });
    }


    /**
     * Adds a like of type 0 for the shop id; only an empty message in the response body counts as
     * success.
     */
    private void addLike() {
        TopicService1 topicService = ServiceFactory.getInstance().createService(TopicService1.class);
        FavourRequestBody favourRequestBody = new FavourRequestBody();
        favourRequestBody.setId(shopDetailInfo.getVshopID() + "");
        favourRequestBody.setType(0);

        Call<MResponse> apiCall = topicService.createTopicLike(favourRequestBody);
        showLoadingDialog();

        apiCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> mResponseApiResponse, Retrofit requestInfo) {
                if (mResponseApiResponse.body() != null) {
                    if (TextUtils.isEmpty(mResponseApiResponse.body().getMessage())) {
                        favourEntity.setLike(true);
                        mBinding.ivLike.setSelected(true);
                        // The count lives only in the label text: it is parsed and raised by one,
                        // so "41" becomes "42", while a "9999+" label stays as it is.
                        String countText = mBinding.tvLikeCount.getText().toString();
                        if (!countText.endsWith("+")) {
                            int count = Integer.parseInt(countText);
                            mBinding.tvLikeCount.setText((count + 1) + "");
                        }
                        new GViewAnimationWapper.Builder().target(mBinding.ivLike).scaleRatio(2f).build().start();


                    }

                }
                // Closes the dialog on every success path, including a body that carries a
                // message.
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                GCommonToast.show(mContext, "点赞失败");
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, "点赞失败");
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Removes the like using type 0 and the shop id as text; success follows the same
     * empty-message rule as addLike.
     */
    private void deleteLike() {
        Call<MResponse> apiCall = ServiceFactory.getInstance().createService(TopicService1.class)
                .cancleTopicLike(0, shopDetailInfo.getVshopID() + "");
        showLoadingDialog();

        apiCall.enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(Response<MResponse> mResponseApiResponse, Retrofit requestInfo) {
                if (mResponseApiResponse.body() != null) {
                    if (TextUtils.isEmpty(mResponseApiResponse.body().getMessage())) {
                        favourEntity.setLike(false);
                        mBinding.ivLike.setSelected(false);
                        // Lowers the label by one, so "42" becomes "41", and leaves "9999+"
                        // untouched.
                        String countText = mBinding.tvLikeCount.getText().toString();
                        if (!countText.endsWith("+")) {
                            int count = Integer.parseInt(countText);
                            mBinding.tvLikeCount.setText((count - 1) + "");
                        }
                        new GViewAnimationWapper.Builder().target(mBinding.ivLike).scaleRatio(2f).build().start();
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                GCommonToast.show(mContext, "取消点赞失败");
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable throwable) {
                GCommonToast.show(mContext, "取消点赞失败");
                dismissLoadingDialog();
            }
        });


    }

    @Override
    protected void popupShare() {
        // After the base share handling, logs a share event that carries the page name and shop id
        // as one map in a list.
        super.popupShare();

        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page_name", "店铺详情页分享店铺");
        hashMap.put("shop_id", shopId + "");
        arrayList.add(hashMap);
        StatisticsUtil.onEvent(this, "B000A016", arrayList);
    }

    /***********************************美女店铺滑动监听*****************************************/


    @Override
    public void onScrollChange(int scrollY) {

    }

    /**
     * Pins the sticky layout at the header height and switches the indicator to its top bar. This
     * happens only when the page at this position has been created and reports that it has
     * scrolled past the header; otherwise the layout stays where it is.
     */
    private void switchIfScrollOutTopHeight(int position) {
        switch (position) {
            case 0:
                if (overProFragment != null) {
                    if (overProFragment.isIfScrollOutTopHeight()) {
                        mBinding.stickyNavLayout.scrollTo(0, topHeight);
                        mBinding.indicator.changeTopBar(false);


                    }
                }

                break;

            case 1:
                if (newProFragment != null && newProFragment.isIfScrollOutTopHeight()) {
                    mBinding.stickyNavLayout.scrollTo(0, topHeight);
                    mBinding.indicator.changeTopBar(false);
                }
                break;
        }
    }


    /**
     * Turns the sticky layout offset into a ratio of the header height, capped at 1. With
     * topHeight 300, scrollY 150 gives 0.5 and keeps the in-header bar; a scrollY of 300 or more
     * gives 1 and switches to the top bar.
     */
    @Override
    public void setScrollY(int scrollY) {
        // Skipped while topHeight is 0, that is before the first load, which avoids dividing by
        // zero.
        if (topHeight > 0) {

            float instance = (float) scrollY / topHeight;
            instance = instance > 1 ? 1F : instance;
            mBinding.indicator.changeTopBar(instance < 1F);
        }
    }

    //用来判断加载框是否加载
    private void showDialog() {
        // The first load shows the full-screen inline loading view; later reloads, such as modes 2
        // and 3, use the dialog instead.
        if (ifFirst) {
            mBinding.loadingView.setVisibility(View.VISIBLE);
        } else {
            showLoadingDialog();
        }
    }

    //用来判断加载框是否dismiss
    private void dismiss() {
        // Clears ifFirst on the first dismissal, so only the opening load ever uses the inline
        // view.
        if (ifFirst) {
            ifFirst = false;
            mBinding.loadingView.setVisibility(View.GONE);
        } else {
            dismissLoadingDialog();
        }
    }

}
