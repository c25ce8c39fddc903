/*
 * Holds one pending message with its id, plus a one-shot daemon Timer that runs a given task after
 * a delay unless stopTimer cancels it first.
 */
package com.cyroza.im.manager.attach.resend;

import com.cyroza.im.model.XMessage;

import java.util.Timer;
import java.util.TimerTask;

public class DelayNode {
	
	private XMessage _message = null;
	private String messageid = "";
	private Timer reSendTimer = null;
	
	public void setMessageInfo(XMessage message) {
		_message = message;
	}
	
	public XMessage getMessageInfo() {
		return _message;
	}
	
	public void setMessageid(String id) {
		messageid = id;
	}
	
	public String getMessageid() {
		return messageid;
	}
	
	public void setTimerTask(TimerTask task, long delayMS) {
		// Each call makes a new timer, and stopTimer cancels only the most recent one.
		reSendTimer = new Timer(true);
		reSendTimer.schedule(task, delayMS);
	}
	
	public void stopTimer() {
		if (reSendTimer != null) {
			reSendTimer.cancel();
			reSendTimer = null;
		}
	}
}
