/*
 * Parcelable SPU entry, so it can be passed between Android components. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them: id, name, brandId,
 * categoryId, parentCate. Any change to one side must be mirrored on the other, or the values
 * shift into the wrong fields.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类目下的一个 SPU；parentCate 为选择时拼出的类目路径，只在本地使用
 */
public class VshopSpuEntity implements Parcelable {
    private Long id;
    private String name;
    private Long brandId;
    private Long categoryId;
    private String parentCate;

    public VshopSpuEntity() {
    }

    protected VshopSpuEntity(Parcel in) {
        // readValue is paired with writeValue so that a null boxed Long survives the round trip; a
        // primitive readLong would not keep the null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        brandId = (Long) in.readValue(Long.class.getClassLoader());
        categoryId = (Long) in.readValue(Long.class.getClassLoader());
        parentCate = in.readString();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Long getBrandId() {
        return brandId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getParentCate() {
        return parentCate;
    }

    public void setParentCate(String parentCate) {
        this.parentCate = parentCate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeValue(brandId);
        dest.writeValue(categoryId);
        dest.writeString(parentCate);
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel, so its
     * name must stay CREATOR.
     */
    public static final Creator<VshopSpuEntity> CREATOR = new Creator<VshopSpuEntity>() {
        @Override
        public VshopSpuEntity createFromParcel(Parcel in) {
            return new VshopSpuEntity(in);
        }

        @Override
        public VshopSpuEntity[] newArray(int size) {
            return new VshopSpuEntity[size];
        }
    };
}
