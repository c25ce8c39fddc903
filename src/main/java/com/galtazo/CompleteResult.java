/*
 * Reports the outcome of a binding request as a return code plus error text. The two-argument
 * constructor takes both, while the one-argument form fixes the code to RETURN_CODE_CLOSE. Both
 * fields stay mutable through setters.
 */
package com.galtazo;

import java.io.Serializable;

public class CompleteResult implements Serializable{

	private static final long serialVersionUID = 3529622026838927157L;

	/**
	 * The field is not limited to these four constants; the constructors and setter accept any
	 * string.
	 */
	public static final String RETURN_CODE_CLOSE = "0";
	public static final String RETURN_CODE_SUCCESS = "1";
	public static final String RETURN_CODE_EXCUTING = "2";
	public static final String RETURN_CODE_FAILED = "3";
	
	private String returncode;//代扣绑定请求返回码
	private String errtext;//绑定错误信息 
	
	
	public CompleteResult(String returncode,String errtext)
	{
		this.returncode= returncode;
		this.errtext = errtext;
	}
	
	/**
	 * For example, new CompleteResult("timeout") gives returncode "0" and errtext "timeout".
	 */
	public CompleteResult(String errtext)
	{
		this.returncode= RETURN_CODE_CLOSE;
		this.errtext = errtext;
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
