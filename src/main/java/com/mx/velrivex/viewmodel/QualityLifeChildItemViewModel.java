/*
 * Binds one product tile from a CircleHotTopicTwoInnerViewBean. onItemChange copies the name,
 * price, URL, shop and product ids and the last-item flag, builds a square quarter-width image,
 * then notifies. A click posts a GotoProductDetailEvent carrying the product id, shop id and URL.
 */
package com.mx.velrivex.viewmodel;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.Drawee;
import com.cyroza.common.image.ImageWidth;
import com.mx.velrivex.event.GotoProductDetailEvent;
import com.mx.velrivex.viewmodel.viewbean.CircleHotTopicTwoInnerViewBean;
import com.mx.framework2.viewmodel.RecyclerItemViewModel;
import com.mx.framework2.viewmodel.command.OnClickCommand;

public class QualityLifeChildItemViewModel extends RecyclerItemViewModel<CircleHotTopicTwoInnerViewBean> {
    private String productName;
    private String productPrice;
    private String productUrl;
    /**
     * Taken as is from the bean's isLastProduct; this class never works it out from a position.
     */
    private boolean islast;
    private long shopId;
    private Drawee drawee;
    private long productId;

    public Drawee getDrawee() {
        return drawee;
    }

    public boolean isLast() {
        return islast;
    }


    public String getProductUrl() {
        return productUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    /**
     * The command reads productId, shopId and productUrl when clicked, so it sends the values from
     * the most recent bind.
     */
    public OnClickCommand getCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int view) {
                GotoProductDetailEvent event = new GotoProductDetailEvent();
                event.setProductId(productId);
                event.setShopId(shopId);
                event.setProductUrl(productUrl);
                postEvent(event);
            }
        };
    }


    @Override
    protected void onItemChange(CircleHotTopicTwoInnerViewBean oldItem, CircleHotTopicTwoInnerViewBean item) {
        this.productName = item.getProductName();
        this.productUrl = item.getProductUrl();
        this.productPrice = item.getProductPrice();
        this.shopId = item.getShopId();
        this.productId = item.getProductId();
        this.islast = item.isLastProduct();
        // The product URL serves as the image source here and is also the URL sent in the click
        // event.
        drawee = Drawee.newBuilder().setAspectRatio(AspectRatio.RATIO_1_1).setImageWidth(ImageWidth.IMAGE_WIDTH_1_4).setUrl(item.getProductUrl()).build();
        notifyChange();
    }
}
