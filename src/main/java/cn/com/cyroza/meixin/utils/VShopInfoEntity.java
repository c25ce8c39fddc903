/*
 * Holds a vshop's nine text fields and carries them across a Parcel, so the object can travel in
 * intents and bundles. Vshop keeps one instance, and its upDataVshop copies in only the fields
 * that an update holds as non-null. In an update object, a null field therefore means "keep the
 * old value". Writing and reading the Parcel use one fixed field order.
 */
package cn.com.cyroza.meixin.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The seller's vshop as the shop screens show and edit it (data of VShopInfo); kept by Vshop.
 */
public class VShopInfoEntity implements Parcelable {

    private String vshopId;
    private String vshopName;
    private String vshopIcon;
    private String vshopArea;
    private String vshopDesc;
    private String vshopBgimage;
    private String displayTemplate;
    private String recommendCode;
    private String localIconPath;

    public VShopInfoEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or moving
     * a field on one side only shifts every later value into the wrong field.
     */
    protected VShopInfoEntity(Parcel in) {
        vshopId = in.readString();
        vshopName = in.readString();
        vshopIcon = in.readString();
        vshopArea = in.readString();
        vshopDesc = in.readString();
        vshopBgimage = in.readString();
        displayTemplate = in.readString();
        recommendCode = in.readString();
        localIconPath = in.readString();
    }

    public String getVshopId() {
        return vshopId;
    }

    public void setVshopId(String vshopId) {
        this.vshopId = vshopId;
    }

    public String getVshopName() {
        return vshopName;
    }

    public void setVshopName(String vshopName) {
        this.vshopName = vshopName;
    }

    public String getVshopIcon() {
        return vshopIcon;
    }

    public void setVshopIcon(String vshopIcon) {
        this.vshopIcon = vshopIcon;
    }

    public String getVshopArea() {
        return vshopArea;
    }

    public void setVshopArea(String vshopArea) {
        this.vshopArea = vshopArea;
    }

    public String getVshopDesc() {
        return vshopDesc;
    }

    public void setVshopDesc(String vshopDesc) {
        this.vshopDesc = vshopDesc;
    }

    public String getVshopBgimage() {
        return vshopBgimage;
    }

    public void setVshopBgimage(String vshopBgimage) {
        this.vshopBgimage = vshopBgimage;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public void setDisplayTemplate(String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        this.recommendCode = recommendCode;
    }

    public String getLocalIconPath() {
        return localIconPath;
    }

    public void setLocalIconPath(String localIconPath) {
        this.localIconPath = localIconPath;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null fields are written as null strings and read back as null, so the field order stays
     * intact.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vshopId);
        dest.writeString(vshopName);
        dest.writeString(vshopIcon);
        dest.writeString(vshopArea);
        dest.writeString(vshopDesc);
        dest.writeString(vshopBgimage);
        dest.writeString(displayTemplate);
        dest.writeString(recommendCode);
        dest.writeString(localIconPath);
    }

    /**
     * Android looks up this static field by name to rebuild the object on the receiving side, so
     * it must stay public and static.
     */
    public static final Creator<VShopInfoEntity> CREATOR = new Creator<VShopInfoEntity>() {
        @Override
        public VShopInfoEntity createFromParcel(Parcel in) {
            return new VShopInfoEntity(in);
        }

        @Override
        public VShopInfoEntity[] newArray(int size) {
            // Returns empty slots, which Parcel fills when it reads arrays of this type.
            return new VShopInfoEntity[size];
        }
    };
}
