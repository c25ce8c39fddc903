/*
 * Declares one RPC operation, bound by its annotated name, that returns a String.
 */
package app.alipay.errorlog;

import rpc.RpcOperation;

public interface ErrorLogService {
    @RpcOperation(name = "alipay.security.errorLog.collect")
    String collectErrorLog();
}
