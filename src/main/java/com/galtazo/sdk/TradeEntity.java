/*
 * Carries one payment across the SDK's screens. It holds the merchant order, the authorisation
 * state, the wallet user's ids and the last reply text. It is Serializable so whole instances can
 * travel in intent extras, as in "order_entity" for the card list screen. Each field has a plain
 * getter and setter that store values unchanged, with no checking or conversion. The user's
 * personal details sit in a nested UserEntity.
 */
package com.galtazo.sdk;

import java.io.Serializable;

/**
 * 一笔交易：商户与订单信息、签约与授权信息、钱包用户信息，以及最近一次请求的应答
 */
public class TradeEntity implements Serializable {

	/**
	 * Fixed, so an instance serialized and read back by the same class keeps a matching version
	 * ID.
	 */
	private static final long serialVersionUID = 1L;

	private String merchno;// 商户编号
	private String dsorderid;// 商户订单号
	private String amount;// 金额（元）
	private String currency;// 币种
	private String product;// 商品名称
	private String productdesc;// 商品描述
	private String dstburl;// 同步通知地址
	private String dsyburl;// 异步通知地址
	private String dsuserno;// 用户在商户的编号
	private String authno;// 授权码
	private String authnourl;// 授权结果通知地址
	private String is_auth;// 是否已授权："1" 已授权、"0" 未授权
	private String userno;// 钱包用户编号
	private String mediumno;// 钱包编号
	private String order_id;// 支付平台订单号
	private String cert_type;// 证件类型
	private String cert_code;// 证件号码
	private String resultString;// 最近一次应答

	/**
	 * Starts as an empty UserEntity, so getUserEntity returns non-null unless setUserEntity(null)
	 * was called.
	 */
	private UserEntity userEntity = new UserEntity();

	public UserEntity getUserEntity() {
		return userEntity;
	}

	/**
	 * The given object is kept by reference, so later changes to it show through this entity.
	 */
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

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

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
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

	public String getDstburl() {
		return dstburl;
	}

	public void setDstburl(String dstburl) {
		this.dstburl = dstburl;
	}

	public String getDsyburl() {
		return dsyburl;
	}

	public void setDsyburl(String dsyburl) {
		this.dsyburl = dsyburl;
	}

	public String getDsuserno() {
		return dsuserno;
	}

	public void setDsuserno(String dsuserno) {
		this.dsuserno = dsuserno;
	}

	public String getAuthno() {
		return authno;
	}

	public void setAuthno(String authno) {
		this.authno = authno;
	}

	public String getAuthnourl() {
		return authnourl;
	}

	public void setAuthnourl(String authnourl) {
		this.authnourl = authnourl;
	}

	public String getIs_auth() {
		return is_auth;
	}

	/**
	 * Kept as text; callers compare the strings "1" and "0".
	 */
	public void setIs_auth(String is_auth) {
		this.is_auth = is_auth;
	}

	public String getUserno() {
		return userno;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}

	/**
	 * Sent as "wallet_id" when the card list screen asks for the payment assets.
	 */
	public String getMediumno() {
		return mediumno;
	}

	public void setMediumno(String mediumno) {
		this.mediumno = mediumno;
	}

	/**
	 * Sent as "order_id" in the same asset list request.
	 */
	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCert_type() {
		return cert_type;
	}

	public void setCert_type(String cert_type) {
		this.cert_type = cert_type;
	}

	public String getCert_code() {
		return cert_code;
	}

	public void setCert_code(String cert_code) {
		this.cert_code = cert_code;
	}

	public String getResultString() {
		return resultString;
	}

	/**
	 * Overwritten by each new reply; only the latest is kept.
	 */
	public void setResultString(String resultString) {
		this.resultString = resultString;
	}
}
