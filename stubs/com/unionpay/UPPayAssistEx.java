/*
 * Stand-in for the UnionPay payment control (com.unionpay), a billing service that can't be had here:
 * the control is not installed on this device, so no payment starts and the order stays unpaid.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
