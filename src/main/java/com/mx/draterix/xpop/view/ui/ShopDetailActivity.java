/*
 * Shows one shop's detail screen: a collapsible header above a four-page pager, with an indicator
 * and a bottom bar that follow scrolling. onCreate reads the shop id and start tab from the intent
 * and binds the layout and two view models. The pager itself is built only when an
 * InitShopNavEvent arrives over the event bus. After that, page scrolls and indicator clicks keep
 * the header pinned collapsed whenever the target page's list is already scrolled. A main-thread
 * Handler carries the exit and scroll-to-top actions, and other bus events drive icon animations,
 * statistics calls and the share fields kept by the base activity.
 */
package com.mx.draterix.xpop.view.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import com.mx.engine.event.EventProxy;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.ShopDetailInfo;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopXPOPNewPageFragment;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopXPOPSaleVolumeFragment;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.ShopXPOPTotalProductFragment;
import cn.com.cyroza.meixin.logic.shopdetail.xpop.view.shop_interface.ShopInnerScrollChangeListener;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.cyroza.common.utils.ListUtils;
import com.cyroza.fxbim.domain.entity.im_entity.FavourEntity;
import com.cyroza.common.utils.ScreenUtils;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.draterix.ShopDetailModule;
import com.mx.draterix.xpop.event.FinishActivityEvent;
import com.mx.draterix.xpop.event.InitShopNavEvent;
import com.mx.draterix.xpop.event.PageIndicatorClickEvent;
import com.mx.draterix.xpop.event.ShopDetaiCollectAnimEvent;
import com.mx.draterix.xpop.event.ShopDetailHomePageScrollEvent;
import com.mx.draterix.xpop.event.ShopDetailInitForShareEvent;
import com.mx.draterix.xpop.event.ShopDetailLikeAnimEvent;
import com.mx.draterix.xpop.event.ShopDetailstatisticsThumbsUp;
import com.mx.draterix.xpop.event.ShopStatisticsCollectEvent;
import com.mx.draterix.xpop.event.StickyNavLayScrollEvent;
import com.mx.draterix.xpop.model.bean.ShopDataInfo;
import com.mx.draterix.xpop.model.bean.ShopDetailNewBean;
import com.mx.draterix.xpop.viewmodel.ShopDetailViewModel;
import com.mx.draterix.xpop.viewmodel.ShopDetailViewPageNavViewModel;
import com.mx.draterix.xpop.viewmodel.proxy.PopupWindowProxy;
import com.obdelin.statisticslibrary.utils.OrderOrigin;

import app.databinding.ActivityShopDetailF2Binding;
import app.databinding.ShopDetailHeaderTopLayoutBinding;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GViewAnimationWapper;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ShopDetailActivity extends ShopBaseActivity implements ShopInnerScrollChangeListener {
    /**
     * Index 0 to 3 of this list and of navTextViews matches pager positions 0 to 3. initNavRes
     * adds the four tabs in that order, and the indicator receives both lists in
     * initXPopShopDetail.
     */
    List<ImageView> navImageViews          = new ArrayList<>(); // 页面导航的imageview
    List<TextView>  navTextViews           = new ArrayList<>(); // 页面导航的TextView
    private ShopDetailInfo                shopDetailInfo;
    private ShopDetailHeaderTopLayoutBinding mViewPageNavBinding;
    /**
     * Start page from the "iCode" extra, 0 when absent; it is also passed to the view model and
     * used for the pager's first setCurrentItem.
     */
    private int iSelectTab = 0;
    private            FavourEntity                favourEntity        = null;
    /**
     * Collapse distance of the header, read once in onCreate from the top view's layout params. It
     * is the scroll target when pinning and the divisor in StickyNavLayScroll.
     */
    private int topHeight;
    private ActivityShopDetailF2Binding          mBinding;
    /**
     * Set by messages 3 and 4, so that a message 1 or 2 handled later skips its own navigation and
     * finish.
     */
    private boolean ifCancel = false;
    protected boolean ifFirst = true;
    private ShopDetailViewModel                   shopDetailViewModel;
    private ShopDetailHomePageFragment            homePageFragment;
    private ShopXPOPTotalProductFragment          totalProductFragment;
    private ShopXPOPSaleVolumeFragment            saleVolumeFragment;
    private ShopXPOPNewPageFragment               newPageFragment;

    /**
     * Runs page-level actions on the main thread, keyed by msg.what. 1 opens the main screen with
     * tag 1 and finishes, and 2 just finishes, both unless ifCancel is set. 3 and 4 do the same
     * without that check but set ifCancel first. 5 resets the header to fully expanded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (!ifCancel) { // 用户不在进行操作
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("main_activity_tag", 1);
                    startActivity(intent);
                    finish();
                }
            } else if (msg.what == 2) {
                if (!ifCancel) { // 用户不在进行操作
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
                ShopDetailActivity.this.finish();
            } else if (msg.what == 5) {
                // Scrolling to 0 expands the header, the indicator switches to its expanded top
                // bar, and the bottom view returns to its untranslated position.
                mBinding.stickyNavLayout.scrollTo(0, 0);
                mBinding.viewPagerIndicator.changeTopBar(true);
                mBinding.llShopDetailBottomView.setTranslationY(0);
            }
        }
    };

    /**
     * 进入店铺详情
     *
     * @param context
     * @param shopId
     */
    public static void intoShop(Context context, long shopId) {
        // The id travels as a long extra under "shopId"; onCreate reads it back with a default of
        // 0.
        Intent intent = new Intent(context, ShopDetailActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the nav, tab and scroll events of this page's view models arrive through the event bus
        EventProxy.getDefault().register(this);
        shopId = this.getIntent().getLongExtra("shopId", 0);
        iSelectTab = this.getIntent().getIntExtra("iCode", 0);
        ViewModelFactory vmFactory = ShopDetailModule.getInstance().getViewModelFactory();
        // The content view must be bound before topView's layout params are read and before the
        // view model is set on it.
        mBinding = (ActivityShopDetailF2Binding) DataBindingFactory.setContentView(this, R.layout.activity_shop_detail_f2);
        shopDetailViewModel = vmFactory.createViewModel("shop_detail_viewModel", ShopDetailViewModel.class, this);
        shopDetailViewModel.setInitData(shopId, iSelectTab);
        mBinding.setViewModel(shopDetailViewModel);
        getViewModelManager().addViewModel(shopDetailViewModel);
        // This uses the declared layout height, not a measured one. If that height is a
        // MATCH_PARENT or WRAP_CONTENT constant it is negative, and StickyNavLayScroll then
        // ignores every scroll event.
        topHeight = mBinding.topView.getLayoutParams().height;
        // The nav header is inflated on its own rather than set as content; it is handed to the
        // indicator as a view in initXPopShopDetail.
        mViewPageNavBinding = (ShopDetailHeaderTopLayoutBinding) DataBindingFactory.inflate(getContext(), R.layout.activity_shop_detail_header_top_layout_f2);
        ShopDetailViewPageNavViewModel pageNavViewModel = vmFactory.createViewModel("shop_detail_viewpageNav_viewModel", ShopDetailViewPageNavViewModel.class, this);
        mViewPageNavBinding.setViewModel(pageNavViewModel);
        getViewModelManager().addViewModel(pageNavViewModel);
        initNavLay();
        initNavRes(mViewPageNavBinding);
    }


    private void initNavLay() {
        // 页面导航栏占满宽度，高度70dp
        LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(getContext(), 70));
        mViewPageNavBinding.getRoot().setLayoutParams(navParams);
        // 将每个页面指示的img的params设为一样
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewPageNavBinding.ivTabOne.setLayoutParams(itemParams);
        mViewPageNavBinding.ivTabTwo.setLayoutParams(itemParams);
        mViewPageNavBinding.ivTabThree.setLayoutParams(itemParams);
        mViewPageNavBinding.ivTabFour.setLayoutParams(itemParams);

        // All four tab labels use a fixed 14dp size, so they do not scale with the user's
        // font-size setting.
        mViewPageNavBinding.tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mViewPageNavBinding.tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mViewPageNavBinding.tvTabThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mViewPageNavBinding.tvTabFour.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    private void initNavRes(ShopDetailHeaderTopLayoutBinding mViewPageNavBinding) {
        navImageViews.add(mViewPageNavBinding.ivTabOne);
        navImageViews.add(mViewPageNavBinding.ivTabTwo);
        navImageViews.add(mViewPageNavBinding.ivTabThree);
        navImageViews.add(mViewPageNavBinding.ivTabFour);

        navTextViews.add(mViewPageNavBinding.tvTabOne);
        navTextViews.add(mViewPageNavBinding.tvTabTwo);
        navTextViews.add(mViewPageNavBinding.tvTabThree);
        navTextViews.add(mViewPageNavBinding.tvTabFour);
    }

    /**
     * Called on every onResume, so a new PopupWindowProxy replaces the previous one each time. It
     * is anchored at the share icon in the right title bar with x offset 0 and y offset -8.
     */
    private void initPopupProxy(ShopDetailViewModel shopDetailViewModel) {
        initPopupWindow();
        View anchorView = mBinding.rightTitleBar.findViewById(R.id.iv_shop_detail_share);
        shopDetailViewModel.setPopupWindowProxy(new PopupWindowProxy(mPopupWindow, anchorView, 0, -8));
    }

    /**
     * The pager has no adapter or current item until this event arrives; each such event sets the
     * indicator titles again and installs a fresh adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initXPopShopDetail(InitShopNavEvent event) {
        // Every subscriber here except ShopDetailHomePageScroll and ShopDetailInitForShareEvent
        // opens with this guard, ignoring events the proxy reports as coming from another page.
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        mBinding.viewPagerIndicator.setTitles(navImageViews, navTextViews, mViewPageNavBinding.getRoot(), mBinding.llShopDetailBottomView);
        initEvents();
    }

    private void initEvents() {
        // getItem creates each page once and caches it in a field, so the adapter and
        // switchIfScrollOutTopHeight see the same instance. Positions outside 0 to 3 would give
        // null; getCount of 4 keeps them from being asked.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                if (position == 0) {
                    if (homePageFragment == null) {
                        // The home page gets whatever shop data the use case holds when position 0
                        // is first requested; later changes to that data are not passed in here.
                        homePageFragment = ShopDetailHomePageFragment.getInstance(shopId, shopDetailViewModel.getShopDetailUseCase().getShopDetailInfo());
                    }
                    fragment = homePageFragment;
                } else if (position == 1) {
                    if (totalProductFragment == null) {
                        totalProductFragment = ShopXPOPTotalProductFragment.getInstance(shopId);
                        // Pages 1 to 3 report inner scrolling back to this activity through
                        // onScrollChange; the home page is not registered.
                        totalProductFragment.setScrollChangeListener(ShopDetailActivity.this);
                    }
                    fragment = totalProductFragment;
                } else if (position == 2) {
                    if (saleVolumeFragment == null) {
                        saleVolumeFragment = ShopXPOPSaleVolumeFragment.getInstance(shopId);
                        saleVolumeFragment.setScrollChangeListener(ShopDetailActivity.this);
                    }
                    fragment = saleVolumeFragment;
                } else if (position == 3) {
                    if (newPageFragment == null) {
                        newPageFragment = ShopXPOPNewPageFragment.getInstance(shopId);
                        newPageFragment.setScrollChangeListener(ShopDetailActivity.this);
                    }
                    fragment = newPageFragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 4;
            }

            // With an empty body the adapter never detaches pages that leave the offscreen range,
            // so visited pages keep their views and scroll state.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }
        });
        mBinding.viewPager.setOffscreenPageLimit(1);
        // ViewPager clamps an iSelectTab outside 0 to 3 to the nearest valid page.
        mBinding.viewPager.setCurrentItem(iSelectTab);
        mBinding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge during a drag. In a drag from page 1 to
                // page 2, the check below keeps looking at page 1 until page 2 takes over.
                mBinding.viewPagerIndicator.scroll(position, positionOffset);
                switchIfScrollOutTopHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 切换到全部商品页
    public void switchToTotalFragment() {
        mBinding.viewPager.setCurrentItem(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled; long-press repeats reach super.
        // Message 4 sets ifCancel and finishes, and returning true keeps the default back handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handler.sendEmptyMessage(4);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void scrollTop() {
        // The 100 ms delay posts the header reset as message 5, so it runs after work already
        // queued on the main thread.
        handler.sendEmptyMessageDelayed(5, 100);
    }

    /**
     * Example: on page 2 with saleVolumeFragment's list scrolled, the sticky layout is pinned at
     * topHeight (header fully collapsed) and the collapsed top bar is shown. If that fragment is
     * not created yet or its list is at the top, nothing changes; this method never expands the
     * header.
     */
    private void switchIfScrollOutTopHeight(int position) {
        switch (position) {
            case 0:
                if (homePageFragment != null && homePageFragment.isIfScrollOutTopHeight()) {
                    mBinding.stickyNavLayout.scrollTo(0, topHeight);
                    mBinding.viewPagerIndicator.changeTopBar(false);
                }
                break;

            case 1:
                if (totalProductFragment != null && totalProductFragment.isIfScrollOutTopHeight()) {
                    mBinding.stickyNavLayout.scrollTo(0, topHeight);
                    mBinding.viewPagerIndicator.changeTopBar(false);
                }
                break;

            case 2:
                if (saleVolumeFragment != null && saleVolumeFragment.isIfScrollOutTopHeight()) {
                    mBinding.stickyNavLayout.scrollTo(0, topHeight);
                    mBinding.viewPagerIndicator.changeTopBar(false);
                }
                break;

            case 3:
                if (newPageFragment != null && newPageFragment.isIfScrollOutTopHeight()) {
                    mBinding.stickyNavLayout.scrollTo(0, topHeight);
                    mBinding.viewPagerIndicator.changeTopBar(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 分享
     */
    @Override
    protected void popupShare() {
        super.popupShare();
    }

    @Override
    protected void onDestroy() {
        EventProxy.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an order origin code on every resume, before the popup proxy is rebuilt.
        OrderOrigin.saveOrderOrigin(this, "003");
        initPopupProxy(shopDetailViewModel);
    }

    /**
     * Receives dy from pages 1 to 3 but takes no action.
     */
    @Override
    public void onScrollChange(int dy) {
    }

    /**
     * 关闭activity
     *
     * @param mFinishActivityEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishActivityEvent mFinishActivityEvent) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StickyNavLayScroll(StickyNavLayScrollEvent mStickyNavLayScrollEvent) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        // Example with topHeight 300: scrolly 150 gives 0.5, so changeTopBar(true). Scrolly 300 or
        // 450 gives 1 after clamping, so changeTopBar(false). A zero or negative topHeight skips
        // the update and avoids dividing by it.
        if (topHeight > 0) {
            float y = mStickyNavLayScrollEvent.getScrolly() / (float) topHeight;
            if (y > 1) {
                y = 1f;
            }
            mBinding.viewPagerIndicator.changeTopBar(y < 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PageIndicatorClickEvent(PageIndicatorClickEvent pageIndicatorClickEvent) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        // The collapse check runs at once with the clicked index itself rather than waiting for
        // onPageScrolled positions.
        mBinding.viewPager.setCurrentItem(pageIndicatorClickEvent.getClickIndex());
        switchIfScrollOutTopHeight(pageIndicatorClickEvent.getClickIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopStatisticsCollectEvent(ShopStatisticsCollectEvent mShopStatisticsCollectEvent) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        statisticsCollectButton(mShopStatisticsCollectEvent.getShopId(), mShopStatisticsCollectEvent.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetailstatisticsThumbsUp(ShopDetailstatisticsThumbsUp mShopDetailstatisticsThumbsUp) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        statisticsThumbsUpButton(mShopDetailstatisticsThumbsUp.getShopId(), mShopDetailstatisticsThumbsUp.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetailLikeAnimEvent(ShopDetailLikeAnimEvent mShopDetailLikeAnimEvent) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        // Scales the like icon with ratio 2.0 through the animation wrapper; the collect handler
        // below does the same for the collect icon.
        GViewAnimationWapper mWapper = new GViewAnimationWapper.Builder()
                .target(mBinding.ivLike)
                .scaleRatio(2.0f)
                .build();
        mWapper.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetaiCollectAnimEvent(ShopDetaiCollectAnimEvent mShopDetaiCollectAnimEvent) {
        if (EventProxy.getDefault().isFromOtherPage(this)) return;
        GViewAnimationWapper mWapper = new GViewAnimationWapper.Builder()
                .target(mBinding.ivCollect)
                .scaleRatio(2.0f)
                .build();
        mWapper.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetailHomePageScroll(ShopDetailHomePageScrollEvent mShopDetailHomePageScrollEvent) {
    }

    /**
     * 获取社交分享所需参数等
     *
     * @param mShopDetailInitForShareEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShopDetailInitForShareEvent(ShopDetailInitForShareEvent mShopDetailInitForShareEvent) {
        // Fills the inherited share fields from the use case's current shop data. With no shop
        // data or no shop in it, name, logo and description keep their previous values.
        ShopDetailNewBean.ShopDataBean shopData = shopDetailViewModel.getShopDetailUseCase().getShopDetailInfo();
        if (shopData != null && shopData.getShop() != null) {
            ShopDataInfo shopDataInfo = shopData.getShop();
            shopAdvet = shopDataInfo.getDescription();
            shopLogo = shopDataInfo.getIcon();
            shopName = shopDataInfo.getName();
        }
        // shopCoupons is only set to true here. With, say, 3 batches it becomes true; with null
        // coupons or an empty batch list it keeps whatever value it had before.
        if (shopData != null && shopData.getCoupons() != null && !ListUtils.isEmpty(shopData.getCoupons().getBatches())) {
            shopCoupons = shopData.getCoupons().getBatches().size() > 0 ? true : false;
        }
    }
}
