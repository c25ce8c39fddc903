package com.mx.im.history.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.cyroza.fxbim.utils.UnReadCountUtils;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class UpdateMsgManager {
	private Context aty = null;

	private static boolean sInit = false;

	private List<SoftReference<UpdateMsgNumListener>> mUpdateMsgNumListener = new ArrayList<SoftReference<UpdateMsgNumListener>>();

	private static UpdateMsgManager sUpdateMsgUtil = null;

	private UpdateMsgManager(Context aty) {
		this.aty = aty;
	}

	public static UpdateMsgManager getInstance(Context aty) {
		if (sUpdateMsgUtil == null) {
			sUpdateMsgUtil = new UpdateMsgManager(aty.getApplicationContext());
		}
		return sUpdateMsgUtil;
	}
	
	private UpdateMsgNumListener listener;
	/**
	 * 获取未读消息数
	 * 
	 * @param listenr
	 */
	public void getUnreadNum(UpdateMsgNumListener listenr ) {
		 this.listener=listenr;
		 
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String number = UnReadCountUtils.ifShowUnReadCount();
				Bundle bundle =new Bundle();
				bundle.putString("number", number);
				Message msg=new Message();
				msg.setData(bundle);
				handler.sendMessage(msg);
				
			}
		}).start();
		
	}
	
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle=msg.getData();
			String number=bundle.getString("number");
			listener.onUpdateMsgNum(number);
			listener=null;
		}
	};

	/**
	 * 添加圈子未读消息监听<br>
	 * 注意在需要移除时 要执行removeWatcher方法
	 * 
	 * @param listener
	 */
	public void addUpdateMsgNumWatcher(UpdateMsgNumListener listener) {
		if (!sInit) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("cn.com.meixin.im.resetUnreadMsgCount");
			aty.getApplicationContext().registerReceiver(unReadTopicReplyRefresh, intentFilter);
			sInit = true;
		}
		if(listener != null){
			mUpdateMsgNumListener.add(new SoftReference<UpdateMsgNumListener>(listener));
		}
	}

	/**
	 * 移除消息监听
	 * 
	 * @param listener
	 */
	public void removeWatcher(UpdateMsgNumListener listener) {
		if(listener != null){
			for(SoftReference<UpdateMsgNumListener> l : mUpdateMsgNumListener){
				if(l.get() != null && l.get() == listener){
					mUpdateMsgNumListener.remove(l);//移除元素
					break;
				}
			}
		}
	}

	/**
	 * 注销广播接收器并释放单例
	 */
	public void release() {
		aty.getApplicationContext().unregisterReceiver(unReadTopicReplyRefresh);
		sUpdateMsgUtil = null;
	}

	/**
	 * 圈子未读消息数
	 */
	private BroadcastReceiver unReadTopicReplyRefresh = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Observable.create(new Observable.OnSubscribe<String>() {
				@Override
				public void call(Subscriber<? super String> subscriber) {
					String number = UnReadCountUtils.ifShowUnReadCount();
					subscriber.onNext(number);
				}
			})
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<String>() {
				@Override
				public void call(String number) {
					for(SoftReference<UpdateMsgNumListener> l : mUpdateMsgNumListener){
						UpdateMsgNumListener listener = l.get();
						if(listener != null){
							listener.onUpdateMsgNum(number);
						}
					}
				}
			});

		}
	};

	/**
	 * 消息数更新监听
	 */
	public interface UpdateMsgNumListener {
		public void onUpdateMsgNum(String number);
	}
}
