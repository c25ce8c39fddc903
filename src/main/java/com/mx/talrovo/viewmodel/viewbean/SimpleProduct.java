/*
 * Carries the shop id, product id and kid that open a product page, and flattens them into a
 * Parcel so they can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must
 * write and read the same fields in the same order.
 */
package com.mx.talrovo.viewmodel.viewbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What opens a product page: the shop, the product and the kid it was shared under.
 */
public class SimpleProduct implements Parcelable {
    private long shopId;
    private long productId;
    /**
     * Null after either public constructor until setkId is called.
     */
    private String kId;

    public SimpleProduct() {
    }

    public SimpleProduct(long shopId, long productId) {
        this.shopId = shopId;
        this.productId = productId;
    }

    protected SimpleProduct(Parcel in) {
        // The order matches writeToParcel: shopId, productId, then kId.
        shopId = in.readLong();
        productId = in.readLong();
        kId = in.readString();
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getkId() {
        return kId;
    }

    public void setkId(String kId) {
        this.kId = kId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(shopId);
        dest.writeLong(productId);
        dest.writeString(kId);
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<SimpleProduct> CREATOR = new Creator<SimpleProduct>() {
        @Override
        public SimpleProduct createFromParcel(Parcel in) {
            return new SimpleProduct(in);
        }

        @Override
        public SimpleProduct[] newArray(int size) {
            return new SimpleProduct[size];
        }
    };
}
