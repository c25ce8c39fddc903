/*
 * Serializable record of a bound bank card: card number, bank, asset number, holder, reserved
 * phone and several string flags. It holds no logic, and each field has a getter and a setter. The
 * flags isdefault, quickflag and withdrawflag are stored as raw strings, so callers must compare
 * their text themselves. Their setters are named setdefault, setquickflag and setwithdrawflag.
 */
package com.galtazo.sdk;

import java.io.Serializable;

/**
 * 已绑定的银行卡
 */
public class CardEntity implements Serializable {

	/**
	 * A fixed version lets serialized cards be read back while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;

	private String cardno;// 卡号
	private String bankid;// 银行编号
	private String assetno;// 资产编号
	private String bankname;// 银行名称
	private String logo;// 银行图标
	private String currency;// 币种
	private String cardtype;// 卡类型
	private String createtime;// 绑定时间
	/**
	 * Flags are kept as text, so true and false are whatever strings the platform sends.
	 */
	private String isdefault;// 是否默认卡
	private String quickflag;// 是否开通快捷
	private String withdrawflag;// 是否可提现
	private String username;// 持卡人
	/**
	 * Set through setKjmobile, which is a conventional setter, unlike the flag setters above.
	 */
	private String kjmobile;// 预留手机号


	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
	}

	public String getAssetno() {
		return assetno;
	}

	public void setAssetno(String assetno) {
		this.assetno = assetno;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getIsdefault() {
		return isdefault;
	}

	public void setdefault(String isdefault) {
		this.isdefault = isdefault;
	}

	public String getQuickflag() {
		return quickflag;
	}

	public void setquickflag(String quickflag) {
		this.quickflag = quickflag;
	}

	public String getWithdrawflag() {
		return withdrawflag;
	}

	public void setwithdrawflag(String withdrawflag) {
		this.withdrawflag = withdrawflag;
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
}
