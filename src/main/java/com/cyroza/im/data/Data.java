/*
 * Carries one message across the process boundary as a Parcelable. The constructors and setters
 * fill it, writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance
 * through readFromParcel in that same order. The payload is always held as a string, so setData is
 * where objects become JSON.
 */
package com.cyroza.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * What travels between the app and the IM service through IMRemote/IMAidlCallback: a type, a
 * trace id that pairs a request with its answer, the payload as a JSON string (setData turns any
 * object into JSON; a String is kept as it is) and the consult fields of a customer message.
 */
public class Data implements Parcelable {

    private int type;
    private int traceid;
    private String data;
    private long customerID;
    private String customerExtra;
    private long shopId;
    private byte[] fileContent;
    private long fileLength;

    public Data() {
    }

    public Data(int type) {
        this.type = type;
    }

    public Data(int type, Object data) {
        this.type = type;
        setData(data);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTraceid() {
        return traceid;
    }

    public void setTraceid(int traceid) {
        this.traceid = traceid;
    }

    public String getData() {
        return data;
    }

    public void setData(Object data) {
        // A String, or null, is stored unchanged, so JSON that is already encoded is not quoted a
        // second time; anything else, such as a Map, goes through fastjson, e.g. a map holding
        // only offset 0 becomes {"offset":0}.
        if (data == null || data instanceof String) {
            this.data = (String) data;
        } else {
            this.data = JSON.toJSONString(data);
        }
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public String getCustomerExtra() {
        // A missing extra reads as an empty string, so callers never see null here.
        return customerExtra == null ? "" : customerExtra;
    }

    public void setCustomerExtra(String customerExtra) {
        this.customerExtra = customerExtra;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match readFromParcel exactly, since a Parcel has no field
        // names; moving or adding a field on one side only shifts every later read.
        dest.writeInt(type);
        dest.writeInt(traceid);
        dest.writeString(data);
        dest.writeLong(customerID);
        dest.writeString(customerExtra);
        dest.writeLong(shopId);
        dest.writeByteArray(fileContent);
        dest.writeLong(fileLength);
    }

    public void readFromParcel(Parcel in) {
        type = in.readInt();
        traceid = in.readInt();
        data = in.readString();
        customerID = in.readLong();
        customerExtra = in.readString();
        shopId = in.readLong();
        // createByteArray returns null when writeByteArray was given null, so an absent
        // fileContent comes back as null after the round trip.
        fileContent = in.createByteArray();
        fileLength = in.readLong();
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            Data d = new Data();
            d.readFromParcel(in);
            return d;
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the file bytes and the customer fields, so logging a chunk does not print its
        // content.
        return "Data{type=" + type + ", traceid=" + traceid + ", data=" + data + "}";
    }
}
