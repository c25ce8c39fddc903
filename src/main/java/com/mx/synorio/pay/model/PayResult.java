/*
 * Parcelable record of a payment's outcome, moved between Android components. It carries the
 * result code, total amount, order number, parent order id, group-buy id and platform type. Fields
 * are set through plain setters and written and read in one fixed order.
 */
package com.mx.synorio.pay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayResult implements Parcelable {

    public static final int RESULT_SUCCESSED = 0;                       //支付成功
    public static final int RESULT_FAILED = 1;                          //支付失败

    /**
     * Holds RESULT_SUCCESSED or RESULT_FAILED, but the setter accepts any int. A new object starts
     * at 0, which equals RESULT_SUCCESSED.
     */
    private int payResult;

    private double tradePrice;              //交易总金额

    private String tradeNo;                 //订单号

    private long mergerId;                  //母订单ID

    private String groupBuyId;              //拼购团ID

    private String platformType;             //手机平台类型

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    public double getTradePrice() {
        return tradePrice;
    }

    public void setTradePrice(double tradePrice) {
        this.tradePrice = tradePrice;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public long getMergerId() {
        return mergerId;
    }

    public void setMergerId(long mergerId) {
        this.mergerId = mergerId;
    }

    public String getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(String groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly; swapping two writes would
        // misread every later field.
        dest.writeInt(this.payResult);
        dest.writeDouble(this.tradePrice);
        dest.writeString(this.tradeNo);
        dest.writeLong(this.mergerId);
        dest.writeString(this.groupBuyId);
        dest.writeString(this.platformType);
    }

    public PayResult() {
    }

    /**
     * Reads in the same order writeToParcel wrote; null strings come back as null.
     */
    protected PayResult(Parcel in) {
        this.payResult = in.readInt();
        this.tradePrice = in.readDouble();
        this.tradeNo = in.readString();
        this.mergerId = in.readLong();
        this.groupBuyId = in.readString();
        this.platformType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild PayResult objects from a Parcel.
     */
    public static final Parcelable.Creator<PayResult> CREATOR = new Parcelable.Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source);
        }

        @Override
        public PayResult[] newArray(int size) {
            // Array slots start as null until Android fills them.
            return new PayResult[size];
        }
    };
}
