/*
 * Serializable payment channel, either a wallet balance or a bank card, also used to carry a new
 * card through the add-card screens. The bind step sends its number, type, bank, holder, ID
 * number, phone and expiry to the server. On success that screen fills in asset_id, sets the type
 * to bank card and stores need_quick_sign, then returns the object to the caller. Every field
 * except first is a string.
 */
package com.galtazo.sdk;

import java.io.Serializable;

/**
 * 支付通道（资产）：余额或银行卡
 */
public class CardInfo implements Serializable {

	/**
	 * Fixed version for Intent serialization between the add-card screens.
	 */
	private static final long serialVersionUID = 1L;

	private String asset_id;// 资产编号
	/**
	 * The add-card screen sets "000002" after a successful bind.
	 */
	private String asset_type_code;// 资产类型："000001" 余额、"000002" 银行卡
	private String account_balance;// 余额
	/**
	 * This is the card number itself, sent to the bind API as account_number.
	 */
	private String account_number_name;// 卡号
	private String account_type_code;// 卡类型："01" 借记卡、"02" 信用卡
	private String issue_bank_id;// 发卡行编号
	private String issue_bank_name;// 发卡行名称
	/**
	 * Filled from the bind response, where an absent value becomes an empty string.
	 */
	private String need_quick_sign;// 快捷签约："01" 需签约、"02" 已签约
	private String username;// 持卡人
	private String kjmobile;// 预留手机号
	private String expireddate;// 有效期
	private String cardtype;// 卡类型
	/**
	 * The ID number and cvv2 are fields of this Serializable object, so they travel with it
	 * whenever it is put into an Intent.
	 */
	private String idCard;// 持卡人身份证号
	private String cvv2;// 信用卡背面后三位

	/**
	 * A primitive boolean, so it is false unless setFirst(true) is called.
	 */
	private boolean first;// 是否首次绑卡

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public String getAsset_id() {
		return asset_id;
	}

	public void setAsset_id(String asset_id) {
		this.asset_id = asset_id;
	}

	public String getAsset_type_code() {
		return asset_type_code;
	}

	public void setAsset_type_code(String asset_type_code) {
		this.asset_type_code = asset_type_code;
	}

	public String getAccount_balance() {
		return account_balance;
	}

	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}

	public String getAccount_number_name() {
		return account_number_name;
	}

	public void setAccount_number_name(String account_number_name) {
		this.account_number_name = account_number_name;
	}

	public String getAccount_type_code() {
		return account_type_code;
	}

	public void setAccount_type_code(String account_type_code) {
		this.account_type_code = account_type_code;
	}

	public String getIssue_bank_id() {
		return issue_bank_id;
	}

	public void setIssue_bank_id(String issue_bank_id) {
		this.issue_bank_id = issue_bank_id;
	}

	public String getIssue_bank_name() {
		return issue_bank_name;
	}

	public void setIssue_bank_name(String issue_bank_name) {
		this.issue_bank_name = issue_bank_name;
	}

	public String getNeed_quick_sign() {
		return need_quick_sign;
	}

	public void setNeed_quick_sign(String need_quick_sign) {
		this.need_quick_sign = need_quick_sign;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getKjmobile() {
		return kjmobile;
	}

	public void setKjmobile(String kjmobile) {
		this.kjmobile = kjmobile;
	}

	public String getExpireddate() {
		return expireddate;
	}

	public void setExpireddate(String expireddate) {
		this.expireddate = expireddate;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getCvv2() {
		return cvv2;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}
}
