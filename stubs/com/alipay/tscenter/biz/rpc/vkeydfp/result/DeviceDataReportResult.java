/*
 * Stand-in for a result bean of the Alipay security SDK's device-fingerprint RPC (outside code that
 * can't be had here): the answer to a static device-data report. No caller reads its fields.
 */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

import java.io.Serializable;

public class DeviceDataReportResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
