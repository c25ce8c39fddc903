/*
 * Describes one spec row that can be written to a Parcel and read back. equals and hashCode look
 * only at the two property ids and their value ids. The parcel constructor and writeToParcel must
 * list the fields in the same order.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行商品规格：一或两个属性（属性名 key、属性 id keyId、值的名称 name、值的 id value），价格、库存和图片。
 * 两行相等当且仅当它们的属性 id 和值 id 相同，重选属性时据此保留已填的价格、库存和图片。
 * localPath 为尚未上传的本地图片。
 */
public class PropertyRuleReturnInfo implements Parcelable {
    private String title;
    private String attributeKey1;
    private String attributeKeyId1;
    private String attributeName1;
    private String attributeValue1;
    private String attributeKey2;
    private String attributeKeyId2;
    private String attributeName2;
    private String attributeValue2;
    /**
     * Starts as an empty string rather than null, so a new row reads as having no price yet.
     */
    private String price = "";
    // "-1" until the seller enters a stock (the spec rows' unset marker)
    private String stockQuantity = "-1";
    private String localPath;
    /**
     * Starts as an empty list. The parcel constructor fills this same list, and setImageList can
     * replace it with any list, including null.
     */
    private List<ImageUrl> imageList = new ArrayList<ImageUrl>();

    public PropertyRuleReturnInfo() {
    }

    /**
     * Each field is read in writeToParcel's order; one mismatch shifts every later string into the
     * wrong field.
     */
    protected PropertyRuleReturnInfo(Parcel in) {
        title = in.readString();
        attributeKey1 = in.readString();
        attributeKeyId1 = in.readString();
        attributeName1 = in.readString();
        attributeValue1 = in.readString();
        attributeKey2 = in.readString();
        attributeKeyId2 = in.readString();
        attributeName2 = in.readString();
        attributeValue2 = in.readString();
        price = in.readString();
        stockQuantity = in.readString();
        localPath = in.readString();
        // readTypedList appends into the existing list. Field initializers run before the
        // constructor body, so the list is already there to fill.
        in.readTypedList(imageList, ImageUrl.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttributeKey1() {
        return attributeKey1;
    }

    public void setAttributeKey1(String attributeKey1) {
        this.attributeKey1 = attributeKey1;
    }

    public String getAttributeKeyId1() {
        return attributeKeyId1;
    }

    public void setAttributeKeyId1(String attributeKeyId1) {
        this.attributeKeyId1 = attributeKeyId1;
    }

    public String getAttributeName1() {
        return attributeName1;
    }

    public void setAttributeName1(String attributeName1) {
        this.attributeName1 = attributeName1;
    }

    public String getAttributeValue1() {
        return attributeValue1;
    }

    public void setAttributeValue1(String attributeValue1) {
        this.attributeValue1 = attributeValue1;
    }

    public String getAttributeKey2() {
        return attributeKey2;
    }

    public void setAttributeKey2(String attributeKey2) {
        this.attributeKey2 = attributeKey2;
    }

    public String getAttributeKeyId2() {
        return attributeKeyId2;
    }

    public void setAttributeKeyId2(String attributeKeyId2) {
        this.attributeKeyId2 = attributeKeyId2;
    }

    public String getAttributeName2() {
        return attributeName2;
    }

    public void setAttributeName2(String attributeName2) {
        this.attributeName2 = attributeName2;
    }

    public String getAttributeValue2() {
        return attributeValue2;
    }

    public void setAttributeValue2(String attributeValue2) {
        this.attributeValue2 = attributeValue2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public List<ImageUrl> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageUrl> imageList) {
        this.imageList = imageList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PropertyRuleReturnInfo)) {
            return false;
        }
        PropertyRuleReturnInfo other = (PropertyRuleReturnInfo) o;
        // Title, names, price, stock, localPath and images are ignored. For example, two rows with
        // keyId1 "5", value1 "12" and no second property are equal even if their prices are "9.9"
        // and "". For rows with one property, both second pairs are null, and same() treats two
        // nulls as equal.
        return same(attributeKeyId1, other.attributeKeyId1) && same(attributeValue1, other.attributeValue1)
                && same(attributeKeyId2, other.attributeKeyId2) && same(attributeValue2, other.attributeValue2);
    }

    /**
     * Compares two strings without failing on null: two nulls match, and a single null matches
     * nothing.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal rows get equal hashes; a
        // null field adds 0. Example: with all four null the result is 17 × 31⁴ = 15699857.
        int result = 17;
        for (String s : new String[]{attributeKeyId1, attributeValue1, attributeKeyId2, attributeValue2}) {
            result = 31 * result + (s == null ? 0 : s.hashCode());
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(attributeKey1);
        dest.writeString(attributeKeyId1);
        dest.writeString(attributeName1);
        dest.writeString(attributeValue1);
        dest.writeString(attributeKey2);
        dest.writeString(attributeKeyId2);
        dest.writeString(attributeName2);
        dest.writeString(attributeValue2);
        dest.writeString(price);
        dest.writeString(stockQuantity);
        dest.writeString(localPath);
        // The image list is written last, so the parcel constructor must also read it last.
        dest.writeTypedList(imageList);
    }

    /**
     * Android rebuilds rows from a Parcel through this CREATOR; it is required by Parcelable.
     */
    public static final Creator<PropertyRuleReturnInfo> CREATOR = new Creator<PropertyRuleReturnInfo>() {
        @Override
        public PropertyRuleReturnInfo createFromParcel(Parcel in) {
            return new PropertyRuleReturnInfo(in);
        }

        @Override
        public PropertyRuleReturnInfo[] newArray(int size) {
            return new PropertyRuleReturnInfo[size];
        }
    };
}
