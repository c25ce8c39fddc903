/*
 * Builds and keeps the circle home list. onCreate loads cached data through the use case and
 * updateLatestData fetches fresh data. On success each rebuilds items with a strategy picked from
 * login and interest state, and loadMore appends further feed topics to the end. The view model
 * also listens on the event bus: an ad change rebuilds the list, and navigation events sent by its
 * rows open the matching screens.
 */
package com.mx.velrivex.viewmodel;

import android.content.Intent;
import android.os.Bundle;

import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithShare;
import cn.com.cyroza.meixin.ui.lifestyle.activity.GWebViewActivity;
import cn.com.cyroza.meixin.utils.Constant;

import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity;
import com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity;
import com.mx.engine.utils.SubscriberResult;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.talrovo.view.activity.ProductDetailActivity;
import com.mx.talrovo.viewmodel.viewbean.SimpleProduct;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;
import com.mx.velrivex.event.CircleHomeAdvChangeEvent;
import com.mx.velrivex.event.GoToCircleAdvEvent;
import com.mx.velrivex.event.GotoAddInterestEvent;
import com.mx.velrivex.event.GotoGroupCircleHomePageEvent;
import com.mx.velrivex.event.GotoGroupH5Event;
import com.mx.velrivex.event.GotoGroupH5ShareEvent;
import com.mx.velrivex.event.GotoGroupMainEvent;
import com.mx.velrivex.event.GotoLoginEvent;
import com.mx.velrivex.event.GotoProductDetailEvent;
import com.mx.velrivex.event.GotoStartPublishTopicEvent;
import com.mx.velrivex.event.GotoTopicDetailEvent;
import com.mx.velrivex.event.GotoUserHomePageEvent;
import com.mx.velrivex.event.OnCircleHomeScrollEvent;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.mx.velrivex.model.CircleHomeUseCase;
import com.mx.velrivex.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子首页vm：先显示缓存，再取最新的推荐内容和话题流，按登录和兴趣状态选一种转换策略生成列表；
 * 列表各行发出的跳转事件在这里处理
 */
public class CircleHomeViewModel extends GBaseLifecycleViewModel {

    /**
     * Changed in place and never replaced, so whoever holds the list from getItems sees each
     * rebuild after notifyChange.
     */
    private final List<CircleTabHomeBaseItemViewBean> items = new ArrayList<>();
    private CircleHomeUseCase useCase;

    public List<CircleTabHomeBaseItemViewBean> getItems() {
        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useCase = obtainUseCase(CircleHomeUseCase.class);
        // The cached result is used as soon as it arrives. Errors and failures are ignored and
        // leave the list empty.
        useCase.refreshCacheData(new SubscriberResult() {
            @Override
            public void onSuccess(Object result) {
                translate();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /** 取最新数据，成功后重建列表；失败时保留现有列表 */
    public void updateLatestData() {
        useCase.refreshLatestData(new SubscriberResult() {
            @Override
            public void onSuccess(Object result) {
                // Rebuilds from the use case's data, replacing everything loadMore appended
                // before.
                translate();
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * Set while a next-page request is in flight, so repeated bottom-of-list calls send one
     * request at a time.
     */
    private boolean loadingMore;

    /** 列表滚到底：取话题流的下一页，接在列表后（无话题流时不取） */
    public void loadMore() {
        // An empty feed means no paging at all.
        if (loadingMore || useCase.getFeedTopics().isEmpty()) {
            return;
        }
        loadingMore = true;
        useCase.loadMoreData(new SubscriberResult<List<TopicEntity>>() {
            @Override
            public void onSuccess(List<TopicEntity> result) {
                // Cleared on every outcome, so a failed page can be requested again on the next
                // scroll.
                loadingMore = false;
                if (result != null && !result.isEmpty()) {
                    // The strategy is chosen again here, so appended rows follow the login state
                    // when the page arrives. A page arriving after a rebuild is appended to the
                    // new list.
                    items.addAll(strategy().translateLoadMoreData(result));
                    notifyChange();
                }
            }

            @Override
            public void onError(int code, String message) {
                loadingMore = false;
            }

            @Override
            public void onFailure(Throwable throwable) {
                loadingMore = false;
            }
        });
    }

    /**
     * A new strategy is made on every call. Logged out always gives the not-logged-in form. Logged
     * in with isHasInterest true and isAddInterest false gives the interest form, and every other
     * logged-in case, for example no interest, gives the uninterested form.
     */
    private CircleHomeTranslateStrategy strategy() {
        if (!useCase.isUserLogined()) {
            return new TranslateNotLoginStrategy();
        }
        if (useCase.isHasInterest() && !useCase.isAddInterest()) {
            return new TranslateLoginInterestStrategy();
        }
        return new TranslateLoginUninterestingStrategy();
    }

    private void translate() {
        // Without recommend data nothing is rebuilt and the current rows stay, even if feed topics
        // are present.
        if (useCase.getRecommendData() == null) {
            return;
        }
        items.clear();
        // All three inputs are read from the use case at call time, so a rebuild uses whatever ad
        // map the use case holds then.
        items.addAll(strategy().translateRefreshData(useCase.getRecommendData(), useCase.getFeedTopics(), useCase.getAdvDataMap()));
        notifyChange();
    }

    /** 列表滚动：偏移、顶栏高度和一屏高度交给顶栏（滚过一屏后显示更多圈子） */
    public void onListScrolled(float scrollOffset, float headerHeight, float homeHeight) {
        // Only relays the three sizes in an event and keeps none of them.
        OnCircleHomeScrollEvent event = new OnCircleHomeScrollEvent();
        event.setScrollOffset(scrollOffset);
        event.setCircleHomeHeaderHeight(headerHeight);
        event.setCircleHomeHeight(homeHeight);
        postEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvChange(CircleHomeAdvChangeEvent event) {
        // Rebuilds from data already held, so new ads show without any request.
        translate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoTopicDetail(GotoTopicDetailEvent event) {
        TopicDetailActivity.gotoTopicDetailActivity(getContext(), event.getTopicId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoGroup(GotoGroupCircleHomePageEvent event) {
        GroupCircleHomePageActivity.intoCircleHomePage(getContext(), event.getGroupId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoGroupMain(GotoGroupMainEvent event) {
        // Opens the same group home page as gotoGroup, so both events lead to one screen.
        GroupCircleHomePageActivity.intoCircleHomePage(getContext(), event.getGroupId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoUserHomePage(GotoUserHomePageEvent event) {
        UserHomePageActivity.intoPersonHomePage(getContext(), event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoProductDetail(GotoProductDetailEvent event) {
        // Needs the activity rather than the context, and passes the shop and product ids as a
        // pair.
        ProductDetailActivity.to(getActivity(), new SimpleProduct(event.getShopId(), event.getProductId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoH5(GotoGroupH5Event event) {
        GWebViewActivity.start(getContext(), event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoAdv(GoToCircleAdvEvent event) {
        // Ad clicks and plain H5 links open the same web view screen.
        GWebViewActivity.start(getContext(), event.getUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoH5Share(GotoGroupH5ShareEvent event) {
        WebViewActivityWithShare.startWithTitle(getContext(), event.getHtmlTitle(), event.getShareTitle(), event.getShareDesc(),
                event.getShareImg(), event.getUrl(), event.getShareLink(), event.getShareLink());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoLogin(GotoLoginEvent event) {
        // Login is requested from the hosting activity.
        GomeUser.user().requestLogin(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoAddInterest(GotoAddInterestEvent event) {
        // Opens the interest screen, marked as entered from the mine info path.
        startActivity(new Intent(getContext(), MineInterestActivity.class).putExtra(Constant.ENTER_INTEREST_FROM, Constant.INTEREST_FROM_MINEINFO));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoPublishTopic(GotoStartPublishTopicEvent event) {
        startActivity(new Intent(getContext(), PublishTopicActivity.class));
    }
}
