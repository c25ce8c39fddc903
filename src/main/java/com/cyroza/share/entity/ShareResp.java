/*
 * Result defaults to 0, the failure code, until setResult is called. errorMsg stays null unless a
 * handler sets it.
 */
package com.cyroza.share.entity;

/**
 * 分享结果：1 成功、0 失败、3 拒绝授权、4 取消
 */
public class ShareResp extends ShareBase {

	private int result;
	private String errorMsg;

	public ShareResp(int channel, boolean hasRebate) {
		super(channel, hasRebate);
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
