/*
 * Wraps one uploaded image URL so it can sit in a spec row's image list and be written to a
 * Parcel. The public field and the accessors reach the same value.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 规格行的一张已上传图片
 */
public class ImageUrl implements Parcelable {
    public String imageUrl;

    public ImageUrl() {
    }

    /**
     * Reads back the single string that writeToParcel writes; a null URL stays null.
     */
    protected ImageUrl(Parcel in) {
        imageUrl = in.readString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
    }

    /**
     * PropertyRuleReturnInfo's parcel constructor passes this CREATOR to readTypedList to rebuild
     * its image list.
     */
    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel in) {
            return new ImageUrl(in);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };
}
