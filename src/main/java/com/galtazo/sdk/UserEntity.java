/*
 * The wallet user's name, phone number and ID card number, Serializable so it travels inside
 * TradeEntity. Setters store values as given, with no checks.
 */
package com.galtazo.sdk;

import java.io.Serializable;

/**
 * 钱包用户：姓名、手机号、身份证号
 */
public class UserEntity implements Serializable {

	/**
	 * Fixed version ID for serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String userName;// 姓名
	private String phoneNumber;// 手机号
	private String idCard;// 身份证号


	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
