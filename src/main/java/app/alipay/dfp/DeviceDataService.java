/*
 * Declares one RPC operation, bound by its annotated name, that reports static data and returns a
 * report result.
 */
package app.alipay.dfp;

import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

import rpc.RpcOperation;

public interface DeviceDataService {
    @RpcOperation(name = "alipay.security.vkeyDFP.staticData.report")
    DeviceDataReportResult reportStaticData();
}
