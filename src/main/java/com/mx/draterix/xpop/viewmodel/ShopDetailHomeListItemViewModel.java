/*
 * Holds the two FeedProductInfo cells of one TYPE_PRODUCTS row and exposes them to the layout. The
 * cells are copied from the view bean whenever the item changes. Each cell is an immutable value
 * built by ShopDetailHomePageViewModel.toFeedProduct and carries its own click command, so the row
 * view model itself handles no clicks.
 */
package com.mx.draterix.xpop.viewmodel;

import com.mx.draterix.xpop.event.ShopDeatailGotoProductInfoEvent;
import com.mx.draterix.xpop.viewmodel.viewbean.ShopDetailHomeItemViewBean;
import com.mx.engine.event.EventProxy;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

/**
 * A row of two products on the shop home page.
 */
public class ShopDetailHomeListItemViewModel extends RecyclerItemViewModel<ShopDetailHomeItemViewBean> {

    /**
     * The left cell is set for every row that ShopDetailHomePageViewModel builds.
     */
    private FeedProductInfo left;
    /**
     * May be null: with an odd product count the last row has only a left cell, so 3 products give
     * rows (1,2) and (3, none).
     */
    private FeedProductInfo right;

    public FeedProductInfo getLeft() {
        return left;
    }

    public FeedProductInfo getRight() {
        return right;
    }

    @Override
    protected void onItemChange(ShopDetailHomeItemViewBean oldItem, ShopDetailHomeItemViewBean newItem) {
        // Both cells are replaced together, so a row reused for a one-product item drops its old
        // right cell instead of keeping it.
        left = newItem.getLeft();
        right = newItem.getRight();
        notifyChange();
    }

    /**
     * One product cell; a click opens the product. Prices in cents.
     */
    public static class FeedProductInfo {
        /**
         * The ids and the image are copied into the click event; the name and the price are only
         * read through getters.
         */
        private final long productId;
        private final long shopId;
        private final String name;
        private final String image;
        private final int salePrice;

        public FeedProductInfo(long productId, long shopId, String name, String image, int salePrice) {
            this.productId = productId;
            this.shopId = shopId;
            this.name = name;
            this.image = image;
            this.salePrice = salePrice;
        }

        public long getProductId() {
            return productId;
        }

        public long getShopId() {
            return shopId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getSalePrice() {
            return salePrice;
        }

        public OnClickCommand getClickCommand() {
            return new OnClickCommand() {
                @Override
                public void execute(int id) {
                    // FeedProductInfo is a static nested class with no outer view model, so it
                    // posts through EventProxy.getDefault() instead of postEvent.
                    EventProxy.getDefault().post(new ShopDeatailGotoProductInfoEvent(shopId, productId, image));
                }
            };
        }
    }
}
