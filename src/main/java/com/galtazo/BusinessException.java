/*
 * Checked exception carrying a message and, optionally, the underlying cause of a payment-platform
 * failure.
 */
package com.galtazo;

/**
 * 与支付平台交互失败（如签到失败）
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
