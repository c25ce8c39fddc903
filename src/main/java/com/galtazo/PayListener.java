package com.galtazo;

/**
 * 支付结果的回调：onAuthComplete 报告授权结果，onPayComplete 报告支付结果（payResult 在只有提示信息时为 null）
 */
public interface PayListener {

	void onAuthComplete(AuthResult result);

	void onPayComplete(CompleteResult completeResult, PayResult payResult);
}
