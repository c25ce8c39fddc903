/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk, an outside billing service): a pay request. The WeChat
 * stand-in takes no pay request (sendReq answers false), so no payment is made and the order stays unpaid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public static final int TYPE = 5;

    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return TYPE;
    }
}
