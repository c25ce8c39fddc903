/*
 * Holds the share channel number and whether the share carries a rebate; with the no-argument
 * constructor the channel is 0 and there is no rebate.
 */
package com.cyroza.share.entity;

import java.io.Serializable;

public class ShareBase implements Serializable {

	protected int channel;
	/**
	 * Read through hasRebate() and written through setRebate(), which do not follow the usual
	 * getter and setter names for a boolean field.
	 */
	protected boolean hasRebate;

	public ShareBase() {

	}

	public ShareBase(int channel) {
		this.channel = channel;
	}

	/**
	 * 是否有返利
	 * 
	 * @param channel
	 *            分享渠道
	 * @param hasRebate
	 *            是否有返利
	 */
	public ShareBase(int channel, boolean hasRebate) {
		this.channel = channel;
		this.hasRebate = hasRebate;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public boolean hasRebate() {
		return hasRebate;
	}

	public void setRebate(boolean hasRebate) {
		this.hasRebate = hasRebate;
	}

}
