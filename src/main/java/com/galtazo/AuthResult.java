/*
 * Holds the values returned by an authorization step as plain serializable strings. Each field is
 * read and written only through its paired getter and setter, with no validation, defaults or
 * conversion, so any field may stay null until set.
 */
package com.galtazo;

import java.io.Serializable;

public class AuthResult implements Serializable{

	/**
	 * Changing this value makes previously serialized instances fail to deserialize. It is the
	 * same number CompleteResult uses.
	 */
	private static final long serialVersionUID = 3529622026838927157L;
	
	private String dsuserno;//用户商户签约编号
	private String errtext;//错误信息
	private String merchno;//融资商户编号
	private String returncode;//返回码
	private String authno;//授权码
	private String authtime;//授权时间
	private String dstbdatasign;//受托转账服务信息签名
	/**
	 * The underscore is carried into the accessor names, so bean-introspecting mappers see a
	 * property called login_token, not loginToken.
	 */
	private String login_token;//登录令牌

	
	public String getLogin_token() {
		return login_token;
	}
	public void setLogin_token(String login_token) {
		this.login_token = login_token;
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
	public String getMerchno() {
		return merchno;
	}
	public void setMerchno(String merchno) {
		this.merchno = merchno;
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
	public String getAuthtime() {
		return authtime;
	}
	public void setAuthtime(String authtime) {
		this.authtime = authtime;
	}
	public String getDstbdatasign() {
		return dstbdatasign;
	}
	public void setDstbdatasign(String dstbdatasign) {
		this.dstbdatasign = dstbdatasign;
	}
	
	

}
