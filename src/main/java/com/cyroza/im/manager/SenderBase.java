/*
 * Sends requests and chat messages through an IMRemote binder and waits for the matching replies.
 * Each request first registers a PacketCollector for its trace id with the shared PacketConnection
 * and then sends. processRecvMessage offers every incoming Data to all registered collectors, so
 * the waiting thread's nextResult returns when a reply arrives or after 20 seconds. Request
 * replies are parsed by type and handed to an IMCallBack. Chat message outcomes also update the
 * database, Muc's conversation map and every registered send listener. File messages are uploaded
 * over HTTP first, and the upload reply becomes an attachment that is sent as a normal message.
 */
package com.cyroza.im.manager;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.im.IMRemote;
import com.cyroza.im.channel.PacketCollector;
import com.cyroza.im.channel.PacketConnection;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.manager.attach.ImageCache;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.mutils.PreferenceCache;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.model.XAttach;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.model.XResult;
import com.cyroza.im.model.XUser;
import com.cyroza.im.net.HttpListener;
import com.cyroza.im.net.HttpUtil;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SenderBase {

	private static final String TAG = "SenderBase";
	protected IMRemote remote;

	public SenderBase(IMRemote remote) {
		this.remote = remote;
		pconn = PacketConnection.getInstance();
	}

	protected String appId;
	protected XUser user;

	/**
	 * The user must not be null, since it is logged through toString. toUpLoadFile reads user and
	 * appId, so this must run before any upload.
	 */
	public void setUser(XUser user, String appId) {
		Logger.d("SenderBase-setUser XUser=" + user.toString() + " appId=" + appId);
		this.appId = appId;
		this.user = user;
	}

	/**
	 * Although declared after the constructor, this null initializer runs before the constructor
	 * body, so the instance the constructor assigns is kept.
	 */
	protected PacketConnection pconn = null;

	protected boolean isConnected() {
		// A RemoteException or any other exception from the binder is logged and reported as
		// disconnected.
		try {
			return !remote.isConnected() ? false : true;

		} catch (RemoteException xe) {
			Logger.e("SenderBase-isConnect——error.RemoteException=" + xe.toString());
		} catch (Exception e) {
			Logger.e("SenderBase-isConnect——error.Exception=" + e.toString());
		}
		return false;
	}


	protected void sendRequest(final Data data, final IMCallBack listener) {
		// Runs on a background executor so the caller is not blocked for up to the 20-second wait.
		// The listener is therefore invoked on that background thread.
		XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
			@Override
			public void run() {
				sendRequestMessage(data, listener);
			}
		});
	}

	protected void sendRequestMessage(Data data, IMCallBack listener) {
		int traceId = data.getTraceid();
		PacketCollector collector = null;
		try {
			// The collector is registered before sending so that a reply arriving right after the
			// send is still captured.
			collector = pconn.CreateAddPacketCollector(traceId);
			// Type 110 goes through remote.login. A false result reports Error(-1, null) and
			// returns without waiting, and the finally block still cancels the collector.
			if (data.getType() == 110) {
				if (!remote.login(data)) {
					if (listener != null) {
						listener.Error(-1, null);
					}
					return;
				}
			} else {
				remote.send(data);
			}
			Logger.e("sendRequestMessage  " + data.getTraceid() + "data: " + data.getData());
			// Blocks for up to 20000 ms. A null result means no reply for this trace id arrived in
			// time.
			Data response = collector.nextResult(20 * 1000);
			if (response == null) {
				Logger.d("SenderBase-sendRequestMessage——error.response is null");

				if (listener != null) {
					listener.Error(-1, null);
				}

			} else {
				//分组列表获取
				if (response.getType() == 6) {
					Logger.d("SenderBase-sendRequestMessage——GROUP_CONVERSATION");
					List<XConversation> list = JSON.parseArray(response.getData(), XConversation.class);

					if (listener != null) {
						listener.Complete(0, list);
					}
				}
				//根据分组id获取分组信息
				else if (response.getType() == 16) {

					XConversation object = null;
					// An empty payload still completes with code 0 and a null conversation rather
					// than an error.
					if (!response.getData().equals("")) {
						object = JSON.parseObject(response.getData(), XConversation.class);
					} else {
						Logger.d("SenderBase-sendRequestMessage——GROUP_CONVERSATION_BY_GRPID-response.getData() is empty");
					}
					if (listener != null) {
						listener.Complete(0, object);
					}
				}

				//分页获取聊天记录
				else if (response.getType() == 7) {
					Logger.d("SenderBase-sendRequestMessage——PAGE_OFFLINE_MESSAGE");
					List<XMessage> list = JSON.parseArray(response.getData(), XMessage.class);

					if (listener != null) {
						listener.Complete(0, list);
					}
				}
				//返回通用结果的请求
				else if (response.getType() == 4
						|| response.getType() == 14
						|| response.getType() == 15
						|| response.getType() == 18
						|| response.getType() == 24
						|| response.getType() == 27
						|| response.getType() == 17
						) {

					// Each of these types carries an XResult. Its state becomes the callback code
					// and its val the payload. A reply type not matched by any branch calls
					// neither Complete nor Error.
					XResult result = JSON.parseObject(response.getData(), XResult.class);
					if (listener != null) {
						listener.Complete(result.state, result.getVal());
					}
				}
				//退出
				else if (response.getType() == 5) {
					Logger.d("SenderBase-sendRequestMessage——LOGOUT");

					XResult resultLogOut = JSON.parseObject(response.getData(), XResult.class);
					if (listener != null) {
						listener.Complete(resultLogOut.state, resultLogOut.getVal());
					}
				}
			}

		} catch (Exception e) {
			// Any exception reaches this path, including one thrown by the listener's own
			// Complete. In that case the same listener then receives Error(-1, exception text).
			if (listener != null) {
				listener.Error(-1, e.toString());
			}
			e.printStackTrace();
			Logger.d("SenderBase-sendRequestMessage Failed to send request or process response:" + e.toString());
		} finally {
			// The collector is cancelled on every path, including the early return after a failed
			// login.
			if (collector != null) {
				Logger.d("SenderBase-Collector canceled" + collector.getFilterid());
				collector.cancel();
			} else {
				Logger.d("SenderBase-Collector is null");
			}
		}
	}

	public void sendLogOutToAidl() {
		Logger.d("SenderBase-sendLogOutToAidl");
		// Preferences are cleared before the remote logout, so they are cleared even if that call
		// throws.
		PreferenceCache.clearAll();
		try {
			remote.logout();
			Logger.d("SenderBase-sendLogOutToAidl——Logout");
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d("SenderBase-sendLogOutToAidl——Exception=" + e.toString());
		}
	}

	/**
	 * These listeners receive every chat send success or failure, in addition to the listener
	 * passed to each call.
	 */
	private List<IMCallBack> IMsgListeners = new ArrayList<IMCallBack>();

	protected void setSendMsgCallBack(IMCallBack listener) {
		// The contains check makes repeated registration of the same listener a no-op.
		if (!IMsgListeners.contains(listener)) {
			IMsgListeners.add(listener);
		}
	}

	protected void removeSendMsgCallBack(IMCallBack listener) {
		if (IMsgListeners.contains(listener)) {
			IMsgListeners.remove(listener);
		}
	}

	public List<IMCallBack> getIMsgListeners() {
		return IMsgListeners;
	}

	protected int send(Data data, XMessage xMessage, IMCallBack listener) {
		// Runs synchronously on the calling thread and always returns -1. The real outcome reaches
		// the caller only through the callbacks.
		sendIMMessage(data, xMessage, listener);
		return -1;
	}

	/**
	 * 发送IM聊天消息 单聊/群聊文字、语音
	 *
	 * @param data
	 * @param xMessage
	 * @param listener
	 */
	protected void sendIMMessage(Data data, XMessage xMessage, IMCallBack listener) {

		// The group is looked up in Muc's cached map. A quit flag of 1 fails the message at once,
		// with no queueing for resend.
		XConversation conversation = Muc.getInstance().mapGroupList.get(xMessage.getGroupId());
		if (conversation != null && conversation.getIsQuit() == 1) {
			//群已经解散,不在允许加群和发送消息
			fireListener(-1, xMessage, listener);
		} else if (!NetUtils.isNetAvailable(IMManager.getManager().getAppContext()) || !isConnected()) {
			Logger.d("SenderBase---sendIMMessage----putinpool_1");
			// Without network or a service connection, the message is only pooled for resend. No
			// listener is called here.
			fireListenerReSend(-1, xMessage);
		} else {
			PacketCollector collector = null;
			int traceId = data.getTraceid();
			try {

				collector = pconn.CreateAddPacketCollector(traceId);
				Logger.wForWrite("SenderBase---sendIMMessage----traceId=" + traceId + "-MsgId=" + xMessage.getMsgId() + "-MsgSeqId=" + xMessage.getMsgSeqId());
				remote.send(data);
				Data response = collector.nextResult(20 * 1000);
				if (response == null) {
					//放入缓存池，重新发送
					Logger.d("SenderBase---sendIMMessage----putinpool_2");
					fireListenerReSend(-1, xMessage);
				} else {
					//解析服务器发挥得单条XMessage数据
					XMessage xMsgTemp = JSON.parseObject(response.getData(), XMessage.class);
					// The server's echoed message supplies the ack, send time and sequence id that
					// are copied into the local message.
					fireListener(0, xMessage, xMsgTemp, listener);

					Logger.wForWrite("SenderBase---sendIMMessage--response--traceId=" + traceId + "-MsgId=" + xMsgTemp.getMsgId() + "-MsgSeqId=" + xMsgTemp.getMsgSeqId());
				}
			} catch (Exception e) {
				// Exceptions are reported with code -99, distinct from the -1 used for a quit
				// group.
				fireListener(-99, xMessage, listener);
				e.printStackTrace();
				Logger.e("sendIMMessage Failed to send request or process response:" + e.toString());
			} finally {
				if (collector != null) {
					collector.cancel();
				}
			}
		}
	}


	private void fireListenerReSend(int code, XMessage message) {
		// The code argument is not used; the message is only added to DelaySend's pool.
		DelaySend.getInstance().putMessageInPool(message);
	}

	protected void isReSendNext(int code) {

	}


	/**
	 * 通知应用层或图片发送失败
	 *
	 * @param code
	 * @param message
	 */
	protected void fireListenerReSendFailure(int code, XMessage message) {
		// SendStatus.fail
		message.setStatus(-2);
		// Unlike the private fireListener, this notifies only the registered listeners. It has no
		// try/catch, so database or listener exceptions propagate to the caller.
		SQLiteDB.get().saveOrUpdateMessage(message);
		//更新消息组最新一条消息记录
		SQLiteDB.get().sendFailedUpdateGroup(message);
		Muc.getInstance().putMapGroupList(message, true);
		for (IMCallBack listener : IMsgListeners) {
			listener.Error(code, message);
		}
	}

	/**
	 * 发送消息失败，通知应用层
	 *
	 * @param code
	 * @param message
	 * @param listener
	 */
	private void fireListener(int code, XMessage message, IMCallBack listener) {
		// The failure path saves status -2, updates the group's latest message and refreshes the
		// map. It then notifies the per-call listener, followed by the registered ones. Exceptions
		// are caught here because sendIMMessage calls this from its catch block, where a throw
		// would escape.
		try {
			// SendStatus.fail
			message.setStatus(-2);
			SQLiteDB.get().saveOrUpdateMessage(message);
			//更新消息组最新一条消息记录
			SQLiteDB.get().sendFailedUpdateGroup(message);
			Muc.getInstance().putMapGroupList(message, true);
			if (listener != null) {
				listener.Error(code, message);
			}
			for (IMCallBack listen : IMsgListeners) {
				listen.Error(code, message);
			}
		} catch (Exception e) {
			Logger.e(" fireListener exception e:" + e.toString());
			e.printStackTrace();
		}

	}

	/**
	 * 消息发送成功，通知应用层并更新数据库
	 *
	 * @param code
	 * @param message
	 * @param ackmMsg
	 * @param listener
	 */
	private void fireListener(int code, XMessage message, XMessage ackmMsg, IMCallBack listener) {
		// The server's acknowledgement fields overwrite the local ones and status becomes 0. The
		// database is not written in this method.
		message.ack = ackmMsg.ack;
		message.setSendTime(ackmMsg.getSendTime());
		message.setMsgSeqId(ackmMsg.getMsgSeqId());
		message.setStatus(0);

		//通知应用层发送成功之后
		if (listener != null) {
			listener.Complete(code, message);
		}
		for (IMCallBack listen : IMsgListeners) {
			listen.Complete(code, message);
		}

		Muc.getInstance().putMapGroupList(message, true);
		// The pooled copy is removed by the server's msg id, and a successful removal triggers
		// isReSendNext(0).
		if (DelaySend.getInstance().removeMessageFromPool(ackmMsg.getMsgId())) {
			isReSendNext(0);
		}
	}


	/**
	 * 收到消息时调用,进行消息分发
	 *
	 * @param data
	 */
	public void processRecvMessage(Data data) {
		// Null data is ignored. Every registered collector is offered each packet, not only the
		// one for a particular trace id.
		if (data != null) {
			List<PacketCollector> packetCollectors = pconn.getPacketCollectors();
			for (PacketCollector collector : packetCollectors) {
				collector.processPacket(data);
			}
		}
	}

	protected void setSendCustomSeqID(XMessage xMessage) {
		// The sequence id comes from the cached conversation's max seq. If the group is not
		// cached, it falls back to the highest seq id stored in the message table for that group.
		XConversation item = Muc.getInstance().mapGroupList.get(xMessage.getGroupId());
		if (item != null) {
			xMessage.setMsgSeqId(item.getMaxSeq());
		} else {
			long maxSeqIdOfMessageTable = SQLiteDB.get().getMaxSeqIdOfMessageTable(xMessage.getGroupId());
			xMessage.setMsgSeqId(maxSeqIdOfMessageTable);
		}
	}

	protected String getAidlCacheInfo() {
		String info = "";
		try {
			// A RemoteException leaves the empty string, which makes getUploadHost return an empty
			// host.
			info = remote.getIMServerCacheInfo();
		} catch (RemoteException e) {
			e.printStackTrace();
			Logger.e(" exception e: " + e.toString());
		}
		return info;
	}

	public String getUploadHost() {
		String uploadHostUrl = "";
		String cacheInfoStr = getAidlCacheInfo();

		// The host is the im_serverfile value plus "/im-upload"; for example, cache info
		// {"im_serverfile":"H"} gives "H/im-upload".
		if (!TextUtils.isEmpty(cacheInfoStr)) {
			JSONObject obj = JSON.parseObject(cacheInfoStr);
			uploadHostUrl = obj.getString("im_serverfile");
			uploadHostUrl += "/im-upload";
		}
		return uploadHostUrl;
	}


	protected void toUpLoadFile(XMessage xMessage, String filePath, HttpListener callback)
			throws IOException {
		String fileURL = null;

		int msgType = xMessage.getMsgType();
		// msgType 2 uses the voice path, 3 and 5 the image path, and 4 and 6 the video path. Any
		// other type leaves fileURL null.
		switch (msgType) {
			case 2:
				fileURL = "/VoiceUploadServlet.do";
				break;
			case 3:
			case 5:
				fileURL = "/ImageUploadServlet.do";
				break;
			case 4:
			case 6:
				fileURL = "/VedioUploadServlet.do";
				break;
			default:
				break;
		}

		Map<String, Object> textParams = new HashMap<String, Object>();
		long uploadTime = System.currentTimeMillis();

		textParams.put("uid", user.getImUid());
		textParams.put("currentTime", uploadTime);
		textParams.put("appId", appId);
		// The key is the MD5 of appId, uid and the same timestamp sent as currentTime, so both
		// must share one value. For example, appId "a", uid "u" and time 1000 hash the string
		// "au1000".
		textParams.put("key", Utils.md5(appId + user.getImUid() + uploadTime));
		textParams.put("traceId", com.cyroza.im.utils.Utils.getPBTraceId());

		String uploadHostUrl = getUploadHost();

		if (TextUtils.isEmpty(uploadHostUrl)) {
			Logger.e("readyToUpLoad failed uploadHostUrl is null....");
			// Reported as a failed transfer, so the caller's HttpListener handles it as any other.
			callback.transferFailed(-1, "uploadHostUrl is null");
			return;
		}

		HttpUtil.upload(uploadHostUrl + fileURL, textParams, "file",
				callback, new File(filePath), IMManager.getManager().getAppContext());
	}

	/**
	 * 发送IM文件消息
	 *
	 * @param xMessage
	 * @param result
	 * @param fileURL
	 * @param listener
	 */
	protected void sendIMMessage_File(XMessage xMessage, String result, String fileURL, IMCallBack listener) {

		// A null result, a non-zero code or any exception while parsing falls through to
		// transferFailedState. Only a successful send attempt returns early.
		if (result != null) {
			try {
				String typeName = "";
				Logger.d("sendIMMessage_File upload after get result:" + result);
				com.alibaba.fastjson.JSONObject resultData = JSON.parseObject(result);


				if (resultData.getIntValue("code") == 0) {
					com.alibaba.fastjson.JSONObject data = resultData
							.getJSONObject("data");

					XAttach xAttach = new XAttach();
					xAttach.setAttachId(xMessage.getAttachId());
					xAttach.setAttachType(xMessage.getAttachType());
					xAttach.setAttachSize(xMessage.getAttachSize());
					int msgType = xMessage.getMsgType();
					switch (msgType) {
						case 2:
							xAttach.setAttachPlayTime(xMessage
									.getAttachPlayTime());
							String voiceName = data.getString("voiceName");
							xAttach.attachUrl=voiceName;
							xAttach.attachName=xMessage.getAttachId()+".AMR";
							typeName = "TYPE_VOICE";
							break;
						case 5:
						case 3: {
							String gri = "";
							String originalPath = xMessage.getOriginalPath();
							// The extension is taken after the last dot and lowercased; for
							// example, "photo.PNG" gives "png", which becomes ".png". A missing
							// path or a path without a dot falls back to ".jpg".
							if(!TextUtils.isEmpty(originalPath)){
								int lastIndex = originalPath.lastIndexOf(".");
								if(lastIndex !=-1){
									gri = originalPath.substring(lastIndex+1).toLowerCase();
									if (gri.equals("jpeg") || gri.equals("gif") || gri.equals("png") || gri.equals("jpg") || gri.equals("bmp") || gri.equals("tif") || gri.equals("webp")) {
										gri = "."+gri;
									}
								}
							}
							if(TextUtils.isEmpty(gri)){
								gri = ".jpg";
							}
							String attachName = data.getString("imgSmallName");
							xAttach.attachUrl=attachName;
							xAttach.attachName=xMessage.getAttachId()+gri;
							xAttach.setWidth(data.getInteger("width"));
							xAttach.setHeight(data.getInteger("height"));
							xAttach.setAttachSize(xMessage.getAttachSize());
							typeName = "TYPE_IMAGE";
						}
							break;
						case 4:
							xAttach.setAttachPlayTime(xMessage
									.getAttachPlayTime());
							String vedio = data.getString("vedioName");
							//上传返回的路径
							xAttach.attachUrl=vedio.replace("_img.jpg", "_vedio.mp4");
							xAttach.attachName=xMessage.getAttachId()+".mp4";

							typeName = "TYPE_VIDEO";
							break;
					}
					xAttach.setAttachUploadTime(data
							.getLongValue("uploadTime"));

					Data resultData1 = new Data();
					resultData1.setTraceid(com.cyroza.im.utils.Utils.getPBTraceId());

					// Classify 0 is sent as type 101. Any other value is sent as type 106 with the
					// fixed customer ID.
					if( xMessage.getClassify()==0){
						resultData1.setType(101);
					}else{
						resultData1.setType(106);
						resultData1.setCustomerID(9999999999L);
					}

					xMessage.setAttach(xAttach);
					resultData1.setData(xMessage);
					// The message is saved with its attachment before sending, so the database
					// holds the uploaded attachment even if the send fails or is pooled.
					SQLiteDB.get().saveOrUpdateMessage(xMessage);

					Logger.d("send message " + typeName + " traceid:"
							+ resultData1.getTraceid());
					// This reuses the normal send path, so the quit-group, offline and timeout
					// handling all apply to file messages too.
					sendIMMessage(resultData1, xMessage, listener);

					return;
				}
			} catch (Exception e) {
				Logger.e(" exception e: " + e.toString());
				e.printStackTrace();
			}
		}
		transferFailedState(xMessage, fileURL, listener);

	}

	/**
	 * 发送文件消息失败。
	 *
	 * @param xMessage
	 * @param fileURL
	 * @param listener
	 */
	protected void transferFailedState(XMessage xMessage, String fileURL, IMCallBack listener) {
		// The file's progress listener is removed and the attachment is marked FAILED. Listeners
		// are notified before the message and group rows are written.
		ImageCache.getInstance().removeImageProgressListener(fileURL);
		xMessage.setAttachStatus(ProgressState.FAILED.ordinal());
		// SendStatus.fail
		xMessage.setStatus(-2);
		if (listener != null) {
			listener.Error(-1, xMessage);
		}
		for (IMCallBack listen : IMsgListeners) {
			listen.Error(-1, xMessage);
		}
		SQLiteDB.get().saveOrUpdateMessage(xMessage);
		//更新消息组最新一条消息记录
		SQLiteDB.get().sendFailedUpdateGroup(xMessage);
	}

}
