/*
 * Wraps a VShopInfoEntity as the data of an MResponse so it can be sent in Android Parcels.
 * writeToParcel writes only data, and CREATOR rebuilds an instance through the protected
 * constructor, which reads that one value back.
 */
package cn.com.cyroza.meixin.utils;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.cyroza.meixin.api.response.MResponse;

public class VShopInfo extends MResponse implements Parcelable {

    private VShopInfoEntity data;

    public VShopInfoEntity getData() {
        return data;
    }

    protected VShopInfo(Parcel in) {
        // This must read exactly what writeToParcel writes, in the same order. The entity's class
        // loader lets readParcelable locate that type's CREATOR.
        data = in.readParcelable(VShopInfoEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(data, flags);
    }

    public static final Creator<VShopInfo> CREATOR = new Creator<VShopInfo>() {
        @Override
        public VShopInfo createFromParcel(Parcel in) {
            return new VShopInfo(in);
        }

        @Override
        public VShopInfo[] newArray(int size) {
            return new VShopInfo[size];
        }
    };

    public void setData(VShopInfoEntity data) {
        this.data = data;
    }
}
