/*
 * Backs a banner carousel item in the circle home list. When its bean changes, it takes the bean's
 * banner list and collects each banner's image URL in the same order. A click maps the carousel
 * position back to that banner and posts a navigation event chosen by the banner type. The view
 * also reads the carousel height (9/16 of the screen width), a gradient height and the auto-scroll
 * flag copied from the bean.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.utils.AppUtils;
import com.mx.velrivex.event.GoToCircleAdvEvent;
import com.mx.velrivex.event.GotoGroupH5Event;
import com.mx.velrivex.event.GotoGroupH5ShareEvent;
import com.mx.velrivex.event.GotoGroupMainEvent;
import com.mx.velrivex.event.GotoTopicDetailEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerViewBean;
import com.mx.velrivex.widget.BannerListItemCommand;
import com.mx.engine.utils.ScreenUtils;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;

import java.util.LinkedList;
import java.util.List;

/**
 * @describe banner轮播
 */

public class CircleHomeAdBannerListViewModel extends RecyclerItemViewModel<CircleAdBannerListViewBean> {
    /**
     * Banner beans in display order. The list is replaced by the bean's list on each change, so
     * entry n here matches URL n in urls.
     */
    private List<CircleAdBannerViewBean> items = new LinkedList<>();

    /**
     * Image URLs handed to the carousel through getItems; cleared and refilled in place rather
     * than replaced.
     */
    private List<String> urls = new LinkedList<>();

    private BannerListItemCommand bannerListItemCommand = new BannerListItemCommand() {
        @Override
        public void onClickItemCommand(int position) {
            // The position must fall within items, since it indexes that list directly.
            CircleAdBannerViewBean circleAdBannerViewBean = items.get(position);
            // Types other than 2, 6, 7, 8 and 500 post nothing. Each case takes its target from
            // getAdBannerId: a URL for the H5 and ad cases, a topic or group id for the others.
            switch (circleAdBannerViewBean.getAdBannerType()) {
                case 2: // plain H5 page
                    GotoGroupH5Event gotoGroupH5Event = new GotoGroupH5Event();
                    gotoGroupH5Event.setUrl(circleAdBannerViewBean.getAdBannerId());
                    postEvent(gotoGroupH5Event);
                    break;
                case 6: // shareable H5 page
                    GotoGroupH5ShareEvent gotoGroupH5ShareEvent = new GotoGroupH5ShareEvent();
                    gotoGroupH5ShareEvent.setUrl(circleAdBannerViewBean.getAdBannerId());
                    gotoGroupH5ShareEvent.setHtmlTitle(circleAdBannerViewBean.getHtmlTitle());
                    gotoGroupH5ShareEvent.setShareLink(circleAdBannerViewBean.getShareLink());
                    gotoGroupH5ShareEvent.setShareImg(circleAdBannerViewBean.getShareImg());
                    gotoGroupH5ShareEvent.setShareDesc(circleAdBannerViewBean.getShareDesc());
                    gotoGroupH5ShareEvent.setShareTitle(circleAdBannerViewBean.getShareTitle());
                    postEvent(gotoGroupH5ShareEvent);
                    break;
                case 7: // topic
                    GotoTopicDetailEvent topicDetailEvent = new GotoTopicDetailEvent();
                    topicDetailEvent.setTopicId(circleAdBannerViewBean.getAdBannerId());
                    postEvent(topicDetailEvent);
                    break;
                case 8: // group
                    GotoGroupMainEvent gotoGroupMainEvent = new GotoGroupMainEvent();
                    gotoGroupMainEvent.setGroupId(circleAdBannerViewBean.getAdBannerId());
                    postEvent(gotoGroupMainEvent);
                    break;
                case 500: // advertisement
                    GoToCircleAdvEvent goToCircleAdvEvent = new GoToCircleAdvEvent();
                    goToCircleAdvEvent.setAdId(circleAdBannerViewBean.getAdId());
                    goToCircleAdvEvent.setUrl(circleAdBannerViewBean.getAdBannerId());
                    postEvent(goToCircleAdvEvent);
                    break;
            }

        }
    };

    @Override
    protected void onItemChange(CircleAdBannerListViewBean oldBean, CircleAdBannerListViewBean newBean) {
        // Rebuilds the lists when newBean is non-null and oldBean is null or differs from it. A null
        // newBean leaves the lists as they are, because it would be dereferenced.
        if (newBean != null && (oldBean == null || !oldBean.equals(newBean))) {
            items = newBean.getBannerViewBeanList();
            urls.clear();
            for (CircleAdBannerViewBean adBannerViewBean : items) {
                urls.add(adBannerViewBean.getAdBannerUrl());
            }
            // Copied from the bean together with the lists, so a single notifyChange covers both.
            isAutoScroll = newBean.isAutoScroll();
            notifyChange();
        }
    }

    public List<String> getItems() {
        return urls;
    }

    /**
     * 48 dp, plus the status bar height when supportStatusBarLightMode returns true. At a density
     * of 3 that is 144 px, and with a 72 px status bar it becomes 216 px.
     */
    public int getGradientHeight() {
        float dp2Px = ScreenUtils.dp2Px(getContext(), 48);
        return AppUtils.supportStatusBarLightMode(getContext()) ? (int) (dp2Px + AppUtils.getStatusBarHeight(getContext())) : (int) (dp2Px);
    }

    public int getBannerHeight() {
        // On a 1080 px wide screen this is 1080 * 9 / 16 = 607; the integer division drops the .5.
        return ScreenUtils.getScreenWidth(getContext()) * 9 / 16;
    }

    public BannerListItemCommand getBannerListItemCommand() {
        return bannerListItemCommand;
    }

    /**
     * False until the first bean arrives.
     */
    private boolean isAutoScroll = false;

    public boolean isAutoScroll() {
        return isAutoScroll;
    }
}
