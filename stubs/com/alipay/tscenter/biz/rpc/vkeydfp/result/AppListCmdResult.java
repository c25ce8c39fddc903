/*
 * Stand-in for a result bean of the Alipay security SDK's device-fingerprint RPC (outside code that
 * can't be had here): the answer to the app-list command request. No caller reads its fields.
 */
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

import java.io.Serializable;

public class AppListCmdResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
