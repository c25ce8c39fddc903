/*
 * One mutable bean serves all four row kinds. The type, fixed at construction, decides which
 * fields ShopDetailHomePageViewModel fills and which item view model binds the row. Setters do not
 * check the type, so a field that a kind does not use simply stays null.
 */
package com.mx.draterix.xpop.viewmodel.viewbean;

import java.util.List;

import com.mx.draterix.xpop.model.bean.ShopCouponBatches;
import com.mx.draterix.xpop.viewmodel.ShopDetailHomeListItemViewModel;

/**
 * A row of the shop home page: the coupons, a recommendation title, a pair of products, or the
 * "all products" entry at the end.
 */
public class ShopDetailHomeItemViewBean {
    /**
     * Values 0 to 3, one per row kind; setData emits them in the order tickets, titles with their
     * product rows, then more.
     */
    public static final int TYPE_TICKETS = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_PRODUCTS = 2;
    public static final int TYPE_MORE = 3;

    private final int type;
    /**
     * Filled only for TYPE_TICKETS.
     */
    private List<ShopCouponBatches> batches;
    /**
     * Filled only for TYPE_TITLE.
     */
    private String recommendName;
    private ShopDetailHomeListItemViewModel.FeedProductInfo left;
    /**
     * For TYPE_PRODUCTS this is null when the row holds the last product of an odd count.
     */
    private ShopDetailHomeListItemViewModel.FeedProductInfo right;

    public ShopDetailHomeItemViewBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<ShopCouponBatches> getBatches() {
        return batches;
    }

    public void setBatches(List<ShopCouponBatches> batches) {
        this.batches = batches;
    }

    public String getRecommendName() {
        return recommendName;
    }

    public void setRecommendName(String recommendName) {
        this.recommendName = recommendName;
    }

    public ShopDetailHomeListItemViewModel.FeedProductInfo getLeft() {
        return left;
    }

    public void setLeft(ShopDetailHomeListItemViewModel.FeedProductInfo left) {
        this.left = left;
    }

    public ShopDetailHomeListItemViewModel.FeedProductInfo getRight() {
        return right;
    }

    public void setRight(ShopDetailHomeListItemViewModel.FeedProductInfo right) {
        this.right = right;
    }
}
