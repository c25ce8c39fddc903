/*
 * Declares one RPC operation, bound by its annotated name, that returns an app-list command
 * result.
 */
package app.alipay.dfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

import rpc.RpcOperation;

public interface AppListService {
    @RpcOperation(name = "alipay.security.vkeyDFP.appListCmd.get")
    AppListCmdResult getAppList();
}
