/*
 * setData flattens the shop data into the items list of typed ShopDetailHomeItemViewBean rows,
 * which the list binds through getItems. Two more pieces of state serve the view: a one-shot
 * scrollTop flag, set by the click command and consumed by isScrollTop, and showScrollBar, kept up
 * to date by the cached scroll listener. The static helpers attach that listener to a RecyclerView
 * and scroll it to the top when the flag reads true.
 */
package com.mx.draterix.xpop.viewmodel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.cyroza.common.utils.ListUtils;
import com.mx.draterix.xpop.event.ShopDetailHomePageScrollEvent;
import com.mx.draterix.xpop.model.bean.ShopDetailNewBean;
import com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * Home tab of the self-run shop page: the shop's coupons, then each recommendation group as a
 * title and rows of two products, then the "all products" entry. The scroll-up button shows once
 * the list is scrolled past its first rows.
 */
public class ShopDetailHomePageViewModel extends GBaseLifecycleViewModel {

    /**
     * The button shows when the first visible position is greater than 4, that is from position 5
     * on; position 4 still hides it.
     */
    private static final int SHOW_SCROLL_BAR_POSITION = 4;

    /**
     * The same list instance is kept for the whole lifetime; setData clears and refills it rather
     * than replacing it.
     */
    private final List<ShopDetailHomeItemViewBean> items = new ArrayList<>();
    private boolean scrollTop;
    private boolean showScrollBar;
    private RecyclerView.OnScrollListener scrollListener;

    public void setData(ShopDetailNewBean.ShopDataBean shopData) {
        items.clear();
        // Null data leaves the list fully empty, without even the TYPE_MORE row.
        if (shopData == null) {
            notifyChange();
            return;
        }
        // The coupon row is added only when there is at least one batch.
        if (shopData.getCoupons() != null && !ListUtils.isEmpty(shopData.getCoupons().getBatches())) {
            ShopDetailHomeItemViewBean tickets = new ShopDetailHomeItemViewBean(ShopDetailHomeItemViewBean.TYPE_TICKETS);
            tickets.setBatches(shopData.getCoupons().getBatches());
            items.add(tickets);
        }
        if (shopData.getRecommends() != null) {
            for (ShopDetailNewBean.RecommendBean recommend : shopData.getRecommends()) {
                // A title is added for each group even when the group has no products.
                ShopDetailHomeItemViewBean title = new ShopDetailHomeItemViewBean(ShopDetailHomeItemViewBean.TYPE_TITLE);
                title.setRecommendName(recommend.getName());
                items.add(title);
                List<ShopDetailNewBean.ProductBean> products = recommend.getItems();
                int count = products == null ? 0 : products.size();
                // Products are paired by stepping two at a time: 5 products give rows (0,1), (2,3)
                // and (4) with a null right cell.
                for (int i = 0; i < count; i += 2) {
                    ShopDetailHomeItemViewBean row = new ShopDetailHomeItemViewBean(ShopDetailHomeItemViewBean.TYPE_PRODUCTS);
                    row.setLeft(toFeedProduct(products.get(i)));
                    if (i + 1 < count) {
                        row.setRight(toFeedProduct(products.get(i + 1)));
                    }
                    items.add(row);
                }
            }
        }
        // Appended last for any non-null data; coupons plus one group of 3 products give TICKETS,
        // TITLE, PRODUCTS, PRODUCTS, MORE.
        items.add(new ShopDetailHomeItemViewBean(ShopDetailHomeItemViewBean.TYPE_MORE));
        notifyChange();
    }

    private static ShopDetailHomeListItemViewModel.FeedProductInfo toFeedProduct(ShopDetailNewBean.ProductBean product) {
        return new ShopDetailHomeListItemViewModel.FeedProductInfo(product.getId(), product.getShopId(),
                product.getName(), product.getMainImage(), product.getSalePrice());
    }

    public List<ShopDetailHomeItemViewBean> getItems() {
        return items;
    }

    public boolean isScrollTop() {
        // Reading clears the flag, so one click yields one true read, and every later read returns
        // false until the next click.
        boolean top = scrollTop;
        scrollTop = false;
        return top;
    }

    public boolean isShowScrollBar() {
        return showScrollBar;
    }

    /**
     * The scroll-up button: back to the top of the list.
     */
    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                scrollTop = true;
                notifyChange();
            }
        };
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        // Created once and cached, so every call returns the same instance;
        // shopDetailScrollListener relies on that to remove the listener before adding it again.
        if (scrollListener == null) scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // Only LinearLayoutManager and its subclasses update the button; any other
                    // manager leaves showScrollBar unchanged.
                    boolean show = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() > SHOW_SCROLL_BAR_POSITION;
                    // notifyChange runs only when the flag flips, not on every scroll callback.
                    if (show != showScrollBar) {
                        showScrollBar = show;
                        notifyChange();
                    }
                }
                // The vertical delta is posted on every scroll callback, whatever the layout
                // manager.
                postEvent(new ShopDetailHomePageScrollEvent(dy));
            }
        };
        return scrollListener;
    }

    public static void shopDetailScrollListener(RecyclerView recyclerView, RecyclerView.OnScrollListener listener) {
        if (listener != null) {
            // Removing first keeps a single registration of this listener when the method runs
            // again for the same view.
            recyclerView.removeOnScrollListener(listener);
            recyclerView.addOnScrollListener(listener);
        }
    }

    public static void shopDetailScrollTop(RecyclerView recyclerView, boolean scrollTop) {
        // False does nothing, so the list stays where it is.
        if (scrollTop) {
            recyclerView.scrollToPosition(0);
        }
    }
}
