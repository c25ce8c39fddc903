/*
 * Serializable holder for one payment's order details and the platform's answer. Every field is a
 * plain string with a getter and setter, so amounts and codes are stored as text without parsing
 * or checks. Because it is Serializable, it can be passed between screens as an Intent extra.
 */
package com.galtazo;

import java.io.Serializable;

/**
 * 支付结果：订单信息与平台的返回码
 */
public class PayResult implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay compatible while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String merchno;// 商户编号
	private String dsorderid;// 商户订单号
	private String currency;// 币种
	private String amount;// 金额
	private String orderid;// 支付平台订单号
	private String product;// 商品名称
	private String productdesc;// 商品描述
	/**
	 * The platform's code is kept as text, and errtext carries its message when one is sent.
	 */
	private String returncode;// 返回码
	private String errtext;// 错误信息


	public String getMerchno() {
		return merchno;
	}

	public void setMerchno(String merchno) {
		this.merchno = merchno;
	}

	public String getDsorderid() {
		return dsorderid;
	}

	public void setDsorderid(String dsorderid) {
		this.dsorderid = dsorderid;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductdesc() {
		return productdesc;
	}

	public void setProductdesc(String productdesc) {
		this.productdesc = productdesc;
	}

	public String getReturncode() {
		return returncode;
	}

	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}

	public String getErrtext() {
		return errtext;
	}

	public void setErrtext(String errtext) {
		this.errtext = errtext;
	}
}
