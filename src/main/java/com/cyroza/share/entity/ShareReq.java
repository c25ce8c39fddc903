/*
 * The channel starts as 0 and only the rebate flag comes from the constructor. ShareParamUtils
 * reads business keys from args and writes the derived content keys back into the same map.
 */
package com.cyroza.share.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 分享请求：渠道、是否返利，及分享内容的各项参数（title、summary、imageUrl、targetUrl 等），
 * 应用内渠道另带要打开的界面
 */
public class ShareReq extends ShareBase implements Serializable {

	/**
	 * getArgs returns this live map, so callers can change the request's content directly.
	 */
	private HashMap<String, Object> args = new HashMap<String, Object>();
	private Class<?> clas;

	/**
	 * The channel is fixed at 0 by this constructor.
	 */
	public ShareReq(boolean hasRebate) {
		super(0, hasRebate);
	}

	public void put(String key, Object value) {
		args.put(key, value);
	}

	public Object get(String key) {
		return args.get(key);
	}

	public boolean hasExtra(String key) {
		return args.containsKey(key);
	}

	public HashMap<String, Object> getArgs() {
		return args;
	}

	public Class<?> getClas() {
		return clas;
	}

	public void setClas(Class<?> clas) {
		this.clas = clas;
	}
}
