/*
 * Serializable description of one bank the payment service accepts: id, display name and logo. The
 * list adapter shows the name and picks its icon from the id.
 */
package com.galtazo.sdk;

import java.io.Serializable;

/**
 * 支持的银行
 */
public class BankItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankid;// 银行编号
	private String bankname;// 银行名称
	private String logo;// 银行图标


	public String getBankid() {
		return bankid;
	}

	public void setBankid(String bankid) {
		this.bankid = bankid;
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
}
