/*
 * Tracks sent messages that await confirmation. putMessageInPool stores each new message id with a
 * five-minute timer, and removeMessageFromPool cancels that timer. If the timer fires first, it
 * reports a resend failure with code -1 to IMManager and removes the message itself.
 */
package com.cyroza.im.manager.attach.resend;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.model.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class DelaySend {
	
	/**
	 * Timeout in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
	 */
	public static final int MAXTIMEOUT = 5 * 60 * 1000;
	private static DelaySend mInstance = null;
	/**
	 * LinkedHashMap keeps insertion order, so getDelayNodeList returns nodes in the order the
	 * messages were pooled.
	 */
	private HashMap<String, DelayNode> messageCache = new LinkedHashMap<String, DelayNode>();
	private static final byte[] mLock = new byte[1];
	
	private DelaySend() {}
	
	public static DelaySend getInstance() {
		if(mInstance == null)
			mInstance = new DelaySend();
		return mInstance;
	}
	
	/**
	 * 获取全部缓存map列表
	 */
	public synchronized List<DelayNode> getDelayNodeList() {
		List<DelayNode> list = new ArrayList<DelayNode>();
		Iterator<Map.Entry<String, DelayNode>> iterator = messageCache.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, DelayNode> entry = iterator.next();
			DelayNode delayNode = entry.getValue();
			list.add(delayNode);
		}
		return list;
	}
	
	/**
	 * 缓存消息，5分钟内未移出则通知重发失败
	 */
	public void putMessageInPool(XMessage message) {
		
		// Locks the instance, as removal and listing do, so these paths exclude
		// each other.
		synchronized (this) {
			// A repeated id is ignored, so its existing timer keeps its original deadline instead
			// of restarting.
			if (!messageCache.containsKey(message.getMsgId())) {
				DelayNode node = createDelayNode(message);
				messageCache.put(message.getMsgId(), node);
			}
		}
	}
	
		/**
		创建一个延时对象
		*/
		private DelayNode createDelayNode(final XMessage message) {
			
			Logger.d("createDelayNode timer begin..."+" msgid:"+message.getMsgId());
			
			DelayNode node = new DelayNode();
			node.setMessageInfo(message);
			node.setMessageid(message.getMsgId());
			
			//开启一个单任务 定时器
			node.setTimerTask(new TimerTask(){
				@Override
				public void run() {
					//定时到达后通知重发失败，并移出缓存
					IMManager.getManager().fireListenerReSendFailure(-1, message);
					removeMessageFromPool(message.getMsgId());
					Logger.d("createDelayNode timer delay finish"+" msgid:"+message.getMsgId());
				}
			}, MAXTIMEOUT);
			
		    return node;
		}

		/**
		移除缓存的消息并停止其定时器
		*/
		public synchronized boolean removeMessageFromPool(String msgid) {
			if( messageCache != null ){
				// Returns false when the id is unknown, for example when its timer or an earlier
				// call has already removed it.
				if( messageCache.containsKey( msgid ) ){
					messageCache.get(msgid).stopTimer();
					messageCache.remove( msgid );
					Logger.d("createDelayNode remove"+" msgid:"+msgid);
					
					return true;
				}
			}
			return false;
		}
}
