/*
 * Stand-in for the Alipay client SDK (com.alipay.sdk.app), a billing service that can't be had here.
 * No payment is made: a payment is answered "8000" (being processed, outcome unknown) with the order it
 * was given echoed as the result and success="false", so the app asks its own server (which holds the
 * order unpaid unless a test's own call marks it paid). Called off the main thread, as the real one.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "8000");
        answer.put("memo", "支付结果确认中");
        answer.put("result", orderInfo == null ? "" : orderInfo + "&success=\"false\"");
        return answer;
    }
}
