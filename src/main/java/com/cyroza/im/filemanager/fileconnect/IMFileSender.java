/*
 * Runs file transfers for chat messages through per-hash connections. Uploads wait in
 * upLoadFileQueue, which fileUpLoadHandler drains one message at a time: each is queried with the
 * server, streamed by IMFileUpload from the reported offset, and then the message itself is sent
 * through Sender. Downloads are queried first and then handed to IMFileDownLoadMain, and each
 * progress event goes to every message in downloadMaps that shares the attachment hash. Replies
 * arrive on traceIDCallBack and are routed to the shared FilePacketConnection's collectors, where
 * sendIMFileMessage blocks on the collector for its trace ID. Status changes are written to
 * SQLiteDB and broadcast to the registered progress callbacks.
 */
package com.cyroza.im.filemanager.fileconnect;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.Data;
import com.cyroza.im.db.SQLiteDB;
import com.cyroza.im.filemanager.fileconnect.downloadfile.IMFileDownLoadMain;
import com.cyroza.im.filemanager.fileconnect.filechannel.FilePacketCollector;
import com.cyroza.im.filemanager.fileconnect.filechannel.FilePacketConnection;
import com.cyroza.im.filemanager.fileconnect.filecon.IMFileConnect;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.filemanager.fileconnect.uploadfile.IMFileUpload;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.Muc;
import com.cyroza.im.manager.Sender;
import com.cyroza.im.manager.attach.resend.DelaySend;
import com.cyroza.im.manager.base.IFileProgressCallBack;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.model.XAttach;
import com.cyroza.im.model.XConversation;
import com.cyroza.im.model.XMessage;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IMFileSender {
	/**
	 * Shared packet connection whose collectors receive every reply that processRecvMessage
	 * routes.
	 */
	private FilePacketConnection pconn = null;
	/**
	 * One IMFileConnect per attachment hash; sendFileRequest creates entries and removeFileConnect
	 * disconnects and removes them.
	 */
	private Map<String, IMFileConnect> connectMaps = new ConcurrentHashMap<String, IMFileConnect>();
	/**
	 * Reassigned on every request, so it holds only the most recently looked-up connection.
	 */
	private IMFileConnect connect = null;
	/**
	 * One IMFileUpload per hash, which lets fileUpLoadFuc spot a second message for a file that is
	 * already uploading; removeFromUploadMaps resets and drops entries.
	 */
	private Map<String,IMFileUpload> uploadMaps = new ConcurrentHashMap<String, IMFileUpload>();
	private IMFileUpload uploadFile = null;
	private Sender sender = null;
	/**
	 * compressUploadFile offers new messages at the tail, re-queued messages are pushed at the
	 * head, and the handler polls from the head.
	 */
	private LinkedList<XMessage> upLoadFileQueue = new LinkedList<XMessage>();
	/**
	 * Timeout passed to collector.nextResult for every request.
	 */
	private long MAXMSGTIMEOUT = 10000L;
	private List<IFileProgressCallBack> uploadCallBacks = new ArrayList<IFileProgressCallBack>();
	private List<IFileProgressCallBack> downloadCallBacks = new ArrayList<IFileProgressCallBack>();
	/**
	 * Messages waiting on the same download, keyed by hash, so one progress event can update all
	 * of them; readyToDownLoadFile adds the first, and beginToDownLoadFile adds later ones while
	 * that download runs.
	 */
	private Map<String,List<XMessage>> downloadMaps = new ConcurrentHashMap<String, List<XMessage>>();
	private static final String TAG = "IMFileSender---";

	/**
	 * The Sender delivers each finished message and supplies the listeners that fireListener
	 * notifies.
	 */
	public IMFileSender(Sender sender) {
		this.sender = sender;
		pconn = FilePacketConnection.getInstance();
	}

	/**
	 * The connection is created on the calling thread, but the blocking request runs on a
	 * background thread, so the listener is called back there.
	 */
	public void sendFileRequest(final Data data,final String hashval,final XMessage message,final IMCallBack listener) {
		connect = connectMaps.get(hashval);
		if (connect == null) {
			connect = new IMFileConnect(traceIDCallBack);
			connectMaps.put(hashval, connect);
		}
		
		XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
			
			@Override
			public void run() {
				sendIMFileMessage(data, hashval, message, listener);
				
			}
		});
	}

	/**
	 * Synchronized, so across this object only one request at a time waits for its reply. The
	 * reply JSON is parsed into uploadInfo and passed to listener.Complete with the reply type as
	 * the code. A missing reply reports Error(-1) and any exception reports Error(-99).
	 */
	public synchronized void sendIMFileMessage(Data data,String hashval,XMessage message, IMCallBack listener) {
		int traceId = data.getTraceid();
		// Create packet collector before sending the packet
		FilePacketCollector collector = null;
		try {
			// Looked up again because removeFileConnect may have dropped the entry between
			// scheduling and running; a missing connection ends the request, reporting an error to
			// the listener only for requests tied to a message.
			connect = connectMaps.get(hashval);
			if(connect == null){
				Logger.d(TAG + "sendIMFileMessage----connect is null");
				if(listener != null && message != null){
					listener.Error(-1, message);
				}
				return;
			}
			
			// Registered before the send so that a fast reply, routed through processRecvMessage,
			// finds a collector waiting for its trace ID.
			collector = pconn.CreateAddPacketCollector(traceId);
			Logger.d(TAG + "sendIMFileMessage----traceId=" + traceId);
			// Send the packet
			connect.sendFileMessage(data);

			// Wait up to a certain number of seconds for a reply.
			Data result = null;
			// A null result is treated as no reply and reported as Error(-1).
			result = collector.nextResult(MAXMSGTIMEOUT);

			if (result == null) {
    		  if(listener!=null){
	              listener.Error(-1, message);
    		  }
				
			} else {
				// Parsed before the type is checked because most branches log and forward these
				// fields; a reply of any other type is parsed but reaches no listener.
				uploadInfo info = JSON.parseObject(result.getData(),uploadInfo.class);

				if (result.getType() == 30) {
					Logger.wForWrite( "sendFileMessage uploadquery_query " + "userid:" + info.getUserid() + " uploaded:"
							+ info.getUploaded() + " hashval:" + info.getHashVal() + " result:" + info.getResult());
					if(listener!=null){
						  listener.Complete(result.getType(), info);
					}
				} else if (result.getType() == 31) {
					Logger.wForWrite("sendFileMessage uploadFile result" + " uploaded:" + info.getUploaded()
							+ " hashval:" + info.getHashVal() + " result:" + info.getResult());
					if(listener!=null){
						  listener.Complete(result.getType(), info);
					}
				} else if(result.getType() == 32){
					Logger.wForWrite( "sendFileMessage downloadfile query" + " filename:" + info.getFileName() + " filesize:"
							+ info.getFileSize() + " hashval:" + info.getHashVal() + " result:" + info.getResult());
					if(listener!=null){
						  listener.Complete(result.getType(), info);
					}
				}
				else if(result.getType() == 33){
					Logger.wForWrite("sendFileMessage downloadfile result" + " :"+info.getResult()
							+ " hashval:" + info.getHashVal() + " contentlength:" + result.getFileLength()
							+" result:" + info.getResult());
					if(listener!=null){
						  // Forwards the whole Data rather than info, because the file length and
						  // content travel on Data.
						  listener.Complete(result.getType(), result);
					}
				}
			}
		} catch (Exception e) {
		      if(listener!=null){
                   listener.Error(-99, message);
		      }
			e.printStackTrace();
			Logger.e("sendIMFileMessage Failed to send request or process response:" + e.toString());
		} finally {
			// The collector is cancelled whether the request succeeded, timed out or threw, so
			// later packets with this trace ID are not kept for it.
			if(collector!=null){
			    collector.cancel();
			    collector = null;
			}
		}
	}

	/**
	 * An empty or unknown hash does nothing. Because this shares the object lock with
	 * sendIMFileMessage, it cannot drop a connection while a request on it is waiting.
	 */
	public synchronized void removeFileConnect(final String hashval) {
		if(!TextUtils.isEmpty(hashval)){
		    if (connectMaps.containsKey(hashval)) {
			    IMFileConnect filecconTemp = connectMaps.get(hashval);
			    filecconTemp.disConnect();
			    connectMaps.remove(hashval);
		    }
		}
	}

	/**
	 * Hands the reply to every registered collector and leaves the trace-ID matching to the
	 * collectors themselves.
	 */
	private void processRecvMessage(Data info) {
		if (null != info) {
			for (FilePacketCollector collector : pconn.getPacketCollectors()) {
				collector.processPacket(info);
			}
		}
	}

   /**
    * Given to each new IMFileConnect. Only Data replies of types 30 to 33 are routed to
    * collectors; any other reply and every error are ignored here.
    */
   private IMCallBack traceIDCallBack = new IMCallBack() {
		
		@Override
		public void Error(int code,Object obj) {
			
		}
		
		@Override
		public void Complete(int actionId,Object obj) {
			if(obj instanceof Data){
				Data data = (Data) obj;
				int type = data.getType();
				if(type == 30 || type == 31 || type == 32 || type == 33){
					processRecvMessage(data);
				}
			}

		}
	};

	/**
	 * uploadquery接口需要4个参数 hashValue 附件ID fileName 文件名字 fileSize 文件大小 extra 附带参数
	 * 
	 * @param listener
	 */
	public void sendUploadRequest(final XMessage msg, IMCallBack listener) {
		// Type 116 request carrying hash, name and size; the attachment ID is also the key for the
		// connection map.
		Data data = new Data();
		data.setType(116);
		data.setTraceid(Utils.getPBTraceId());

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("hashValue", msg.getAttachId());
		map.put("fileName", msg.getAttachName());
		map.put("fileSize", msg.getAttachSize());
		map.put("extra", "");

		data.setData(map);
		sendFileRequest(data,msg.getAttachId(),msg,listener);
	}

	/**
	 * The upload starts at the byte offset the server reported as already uploaded. In the
	 * callback, code 1 carries {hash, progress}, code 2 means done (reported as 100) and code 3 a
	 * network failure. A -1 return clears this hash's state and fails the message.
	 */
	public void beginToUploadFile(final XMessage xgMsg,final String hashval,final long uploaded) {
		File file = new File(xgMsg.getOriginalPath());
		int result = 0;
		IMFileUpload upload = uploadMaps.get(hashval);
		if(upload == null){
			upload = new IMFileUpload(IMFileSender.this);
			uploadMaps.put(hashval, upload);
		}

		result = upload.beginToUploadFile(file, hashval, uploaded, new IMCallBack() {
			
			@Override
			public void Error(int code, Object data) {
			}
			
			@Override
			public void Complete(int code, Object data) {
				if(code == 1){
					String[] state = (String[]) data;
					// A progress array shorter than two entries is ignored, and the ID check drops
					// progress for another attachment.
					if(state.length < 2){
						return;
					}
					if(TextUtils.equals(state[0], xgMsg.getAttachId())){
						handlerUploadProgressState(code, Integer.parseInt(state[1]), xgMsg);
					}
				}else if(code == 2){
					Logger.d("sendFileMessage beginToUpload() after sendIMMessage...");
					handlerUploadProgressState(code, 100, xgMsg);
				}
				else if(code == 3){
					Logger.d("sendFileMessage beginToUpload() failed neterror so put pool");
					handlerUploadProgressState(code, 0, xgMsg);
				}
			}
		});
		if(result == -1){
			removeFromUploadMaps(hashval);
			fireListener(-1, xgMsg);
		}
	}

	/**
	 * Resets and drops the upload for the hash, then closes its connection through
	 * removeFileConnect.
	 */
	private void removeFromUploadMaps(String hashval) {
		if(!TextUtils.isEmpty(hashval)){
		    IMFileUpload upload = uploadMaps.get(hashval);
		    if(upload != null){
		    	upload.reset();
		    }
		    uploadMaps.remove(hashval);
		    if (connectMaps.containsKey(hashval)) {
			    removeFileConnect(hashval);
		    }
		}
	}

	/**
	 * A callback already registered is not added again, so each gets a progress event once.
	 */
	public void setUploadProgressCallBack(IFileProgressCallBack callBack){
		if(!uploadCallBacks.contains(callBack)){
			uploadCallBacks.add(callBack);
		}
	}
	
	/**
	 * Nothing happens when the callback was never registered.
	 */
	public void removeUploadProgressCallBack(IFileProgressCallBack callBack){
		if(uploadCallBacks.contains(callBack)){
			uploadCallBacks.remove(callBack);
		}
	}
	
   /**
    * While other uploads are waiting, the message is pushed to the head so it runs next; with an
    * empty queue it starts at once.
    */
   public void reStartUploadFile(XMessage msg) {
	   if(upLoadFileQueue.size() > 0){
			synchronized (upLoadFileQueue) {
				upLoadFileQueue.push(msg);
			}
		  }
		else{
			 fileUpLoadFuc(msg);
		   }
   	} 

	/**
	 * Checks run in this order: a file with the same hash is already uploading (re-queue), the
	 * group was left (fail), no network (resend pool), then the upload query. Each exit after the
	 * null check posts UPLOADFILE, as do the query's Error path and a type-30 reply, so the queue
	 * keeps draining.
	 */
	private void fileUpLoadFuc(final XMessage xgMsg) {
		if (xgMsg == null) {
			Logger.e("fileUpLoadFuc xmessage isnull ");
			return;
		}

		    String hashval = xgMsg.getAttachId();
			Logger.e("beging fileUpLoadFuc sendUploadRequest "+ " name: " + xgMsg.getAttachName() + " hashval"+hashval);
			// A message with no attachment ID or a size of zero fails at once.
			if (!TextUtils.isEmpty(hashval) && xgMsg.getAttachSize() > 0) {
				IMFileUpload upload = uploadMaps.get(hashval);
				// Re-queued rather than started, so a single hash is never uploaded by two
				// messages at once.
				if(upload != null && upload.isUpLoading()){
					synchronized (upLoadFileQueue) {
						upLoadFileQueue.push(xgMsg);
					}
				    Logger.d("two same file two same file two same file two same file so return...");
				    fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
					return;
				}
				XConversation conversation = Muc.getInstance().mapGroupList.get(xgMsg.getGroupId());
				// A conversation whose quit flag is 1 can no longer receive the file, so the
				// message is failed.
				if(conversation != null && conversation.getIsQuit() == 1){
					fireListener(-1, xgMsg);
					fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
					return;
				}
				
				if(!NetUtils.isNetAvailable(IMManager.getManager().getAppContext())){
					// With no network, the message goes to DelaySend's pool instead of being
					// marked failed.
					putReSendPool(xgMsg);
					fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
					return;
				}
				sendUploadRequest(xgMsg, new IMCallBack() {
					@Override
					public void Error(int code,Object data) {
						// A paused upload has already lost its connection, so only a failed
						// query marks the message failed.
						if(connectMaps.containsKey(xgMsg.getAttachId())){
							fireListener(code, xgMsg);
						}
						removeFileConnect(xgMsg.getAttachId());
						fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
					}
				
					@Override
					public void Complete(int code,Object data) {
						 if(data instanceof uploadInfo){
							 uploadInfo info = (uploadInfo) data;
							if(code == 30) {
                  			    //continue uploadfile
								if(info.getResult() == 0){
				                    beginToUploadFile(xgMsg,info.getHashVal(),info.getUploaded());
								}
								fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
							}
						 }
					}
				});
			} else {
				fireListener( -1, xgMsg);
				fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
			}
	}
	
	/**
	 * The message is marked failed (status -2, attachment FAILED) and saved, the conversation is
	 * refreshed if this was its last message, and every Sender listener gets the error code.
	 * Exceptions are logged and not rethrown.
	 */
	private void fireListener(int error,XMessage message){
		try {
			message.setStatus(-2);
			message.setAttachStatus(ProgressState.FAILED.ordinal());
			SQLiteDB.get().saveOrUpdateMessage(message);
			XConversation conversation = Muc.getInstance().mapGroupList.get(message.getGroupId());
			if(conversation != null && TextUtils.equals(conversation.getLastMessageID(),message.getMsgId()) ){
					SQLiteDB.get().sendFailedUpdateGroup(message);
					Muc.getInstance().putMapGroupList(message, true);
			}
			if(sender != null){
				 for (IMCallBack listener : sender.getIMsgListeners()) {
					 listener.Error(error, message);
					}
			}
		} catch (Exception e) {
			 Logger.e(" fireListener exception e:"+e.toString());
			e.printStackTrace();
		}
	}

	private void putReSendPool(XMessage message){
		DelaySend.getInstance().putMessageInPool(message);
	}
	
	/**
	 * A Handler built with no Looper argument binds to the looper of the thread that constructs
	 * IMFileSender, so queue draining runs on that thread.
	 */
	private Handler fileUpLoadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPLOADFILE:
				XMessage message;
				synchronized (upLoadFileQueue) {
					message = upLoadFileQueue.poll();
				}
				if(message != null){
					fileUpLoadFuc(message);
				}
				break;
			}
		};
	};
	private static final int UPLOADFILE = 1;
	/**
	 * Pauses any running upload, removes the first queued message with the same hash, clears the
	 * upload state in the background and stores PAUSE. Returns PAUSE's ordinal, or -1 for a null
	 * message or one with no attachment ID.
	 */
	public int pauseUploadFile(XMessage message){
		if(message != null && !TextUtils.isEmpty(message.getAttachId())){
			final String hashval = message.getAttachId();
			Logger.d("pauseUploadFile hashval is :"+hashval);
			boolean isInQueue = false;
			int index = 0;
			if(uploadMaps.containsKey(hashval)){
				uploadMaps.get(hashval).Pause();
			}
			synchronized (upLoadFileQueue) {
				for(XMessage xmsg:upLoadFileQueue){
					// The position is counted by hand so the match can be removed by index after
					// the loop; only the first match is removed.
					if(xmsg.getAttachId().equals(hashval)){
						isInQueue = true;
						break;
					}
					index++;
				}
				if(isInQueue){
					upLoadFileQueue.remove(index);
					Logger.d("pauseUploadFile hashval remove index :"+index);
				}
			}
			
			// Disconnecting here is what makes a pending query fail without a connection entry,
			// which the query's Error callback relies on to skip fireListener.
			XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
	
				@Override
				public void run() {
					removeFromUploadMaps(hashval);
				}
			});
			message.setAttachStatus(ProgressState.PAUSE.ordinal());
			SQLiteDB.get().updateAttachStatusByMsgId(message.getGroupId(), message.getMsgId(),String.valueOf(ProgressState.PAUSE.ordinal()));
			return ProgressState.PAUSE.ordinal();
		}
		return -1;
	}

	/**
	 * On a background thread, each path becomes a type-6 message that is hashed, saved and queued.
	 * For example, three paths on an empty queue reach size 3 after the third offer, and only then
	 * is UPLOADFILE posted.
	 */
	public void beginToUploadMoreFiles(final String groupid,
			final List<String> filePathList, final String extra,final int chatType) {
			XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
				
				@Override
				public void run() {
					if(filePathList != null){
						int size = filePathList.size();
						for(String path : filePathList){
						XMessage xgMsg = XMessage.createSendMessage(6);
						xgMsg.setGroupId(groupid);
						xgMsg.setGroupType(chatType);
						String tempExtra = TextUtils.isEmpty(extra) ? "" : extra;
						xgMsg.setExtra(tempExtra);
						xgMsg.setOriginalPath(path);
						// Classify 1 makes msendIMMessage send the message as type 106 instead of
						// 101.
						if(groupid.equals(IMManager.getManager().getCustomerGroupId()) || groupid.contains("9999999997")){
							 xgMsg.setClassify(1);
						}
						 compressUploadFile(xgMsg);
						 if(upLoadFileQueue.size() == size){
							 fileUpLoadHandler.sendEmptyMessage(UPLOADFILE);
						 }
					  
						}
					}
				}

			});
	}
	
	/**
	 * The whole file's MD5 becomes the attachment ID, so identical files share one ID and one
	 * upload slot. The message is saved and announced before it is queued, because later status
	 * updates work on the stored row.
	 */
	private void compressUploadFile(final XMessage xgMsg){
				File file = new File(xgMsg.getOriginalPath());
				String hashval = GetBigFileMD5.getMD5(file);
				Logger.e("path: " + xgMsg.getOriginalPath() + "  GetBigFileMD5.getMD5 :" + hashval);
				
				XAttach attach = new XAttach();
				attach.setAttachType(6);
				attach.setAttachId(hashval);
				attach.setAttachName(file.getName());
				attach.setAttachUrl("");
				attach.setAttachSize((int) file.length());
				attach.setAttachUploadTime(System.currentTimeMillis());
				xgMsg.setAttach(attach);
				xgMsg.setAttachStatus(ProgressState.LOADING.ordinal());
				
				//this param must be set when to create xgMsg
				setSendCustomSeqID(xgMsg);
				
				//must be saved to db first so the status can be updated;
				SQLiteDB.get().saveMessage(xgMsg, IMManager.getManager().getIMUid());
				Muc.getInstance().fireMessageChangeListener(xgMsg);

				synchronized (upLoadFileQueue) {
					upLoadFileQueue.offer(xgMsg);
				}
       }
	

	/**
	 * Classify 0 sends type 101; any other value sends type 106 with a fixed customer ID. The
	 * message is saved before sending, and the outcome is only logged.
	 */
	private void msendIMMessage(final XMessage message){
		Data data = new Data();
		data.setTraceid(Utils.getPBTraceId());
		if (message.getClassify() == 0) {
			data.setType(101);
		} else {
			data.setType(106);
			data.setCustomerID(9999999999L);
		}
		data.setData(message);
		SQLiteDB.get().saveOrUpdateMessage(message);
		if(this.sender != null){
			this.sender.sendIMMessage(data, message, new IMCallBack() {
				
				@Override
				public void Error(int code, Object obj) {
					  Logger.d("sendFileMessage sendIMMessage send error");
				}
				
				@Override
				public void Complete(int code, Object obj) {
					    Logger.d("sendFileMessage sendIMMessage send success");

				}
			});
		 }
	}
	
	/**
	 * Takes the conversation's max sequence when it is cached in memory, otherwise the largest one
	 * stored for the group.
	 */
	private void setSendCustomSeqID(XMessage message){
		XConversation conversation = Muc.getInstance().mapGroupList.get(message.getGroupId());
		if(conversation != null){
			message.setMsgSeqId(conversation.getMaxSeq());
		}else{
			message.setMsgSeqId(SQLiteDB.get().getMaxSeqIdOfMessageTable(message.getGroupId()));
		}
	}

	/**
	 * 传递小文件
	 * 
	 * @param hashval
	 * @param contentLength
	 * @param content
	 * @param listener
	 */
	public void beginUploadFile(final String hashval,final long contentLength,final byte[] content,IMCallBack listener) {
		// Type 117 request with the content on the Data. It runs sendIMFileMessage on the caller's
		// thread and blocks, and it relies on a connection already existing for the hash; without
		// one it returns with no callback, since there is no message.
		Data data = new Data();
		data.setType(117);
		data.setTraceid(Utils.getPBTraceId());
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("hashValue", hashval);
		map.put("contentLength", contentLength);
		map.put("extra", "");

		data.setData(map);
		data.setFileContent(content);
		data.setFileLength(contentLength);

		sendIMFileMessage(data, hashval,null, listener);

	}
    
	/**
	 * A callback already registered is not added again.
	 */
	public void setDownLoadProgressCallBack(IFileProgressCallBack callBack){
		if(!downloadCallBacks.contains(callBack)){
			downloadCallBacks.add(callBack);
		}
	}
	
	public void removeDownLoadProgressCallBack(IFileProgressCallBack callBack){
		if(downloadCallBacks.contains(callBack)){
			downloadCallBacks.remove(callBack);
		}
	}
	/**
	 * In order: no message or no attachment ID fails; a local file whose length matches the
	 * attachment size succeeds with no network call; a hash already downloading is joined;
	 * otherwise a download query is sent.
	 */
	public void beginToDownLoadFile(final XMessage message){
		if(message == null || TextUtils.isEmpty(message.getAttachId())){
			handlerDownloadProgressState(3, 0, message);
			return;
		}
		if(!TextUtils.isEmpty(message.getAttachUrl())){
			final File file = new File(ImageUtil.getFileBoxPath()+message.getAttachUrl());
			if(file.exists() && file.length() == message.getAttachSize()){
				 handlerDownloadProgressState(2, 0, message);
				 return;
			}
		}
		boolean isDownload = IMFileDownLoadMain.getInstance().isDownloading(message.getAttachId());
	    if(isDownload){
	    	List<XMessage> tempMessages = downloadMaps.get(message.getAttachId());
	    	// When no list exists for the running hash, the message is not added and so receives
	    	// none of that download's progress.
	    	if(tempMessages != null){
	    		tempMessages.add(message);
	    	}
	    	
	    	// A joined message uses the attachment name as its local file name, both in memory and
	    	// in the database.
	    	message.setAttachUrl(message.getAttachName());
	    	SQLiteDB.get().updateAttachUrlByMsgId(message.getGroupId(), message.getMsgId(), message.getAttachName());
	    	Logger.d("beginToDownLoadFile same hashval...return");
	    	return;
	    }
	    Logger.d("beginToDownLoadFile downloadfile hashval:"+message.getAttachId());
		downloadQuery(message.getAttachId(), new IMCallBack() {
			
			@Override
			public void Error(int code, Object obj) {
				removeFileConnect(message.getAttachId());
				handlerDownloadProgressState(3, 0, message);
			}
			
			@Override
			public void Complete(int code, Object obj) {
				// A type-32 reply with result 0 starts the download; a non-zero result is reported
				// as failure, with the result code as the value.
				if(code == 32){
					uploadInfo info = (uploadInfo) obj;
					if(info.getResult() == 0){
						readyToDownLoadFile(info, message);
					}else{
						//remain some errors
						handlerDownloadProgressState(3, info.getResult(), message);
					}
				}
				
			}
		});		
	}
	
	/**
	 * State 1 only notifies. State 2 marks success, sends the message and clears the upload. State
	 * 3 stores PAUSE, clears the upload and queues a resend. Callbacks are notified after the
	 * state is handled, so they see the updated status.
	 */
	private void handlerUploadProgressState(int state,int value,XMessage message){
		switch (state) {
		case 1:
		
			break;
		case 2:
			message.setAttachStatus(ProgressState.SUCCESS.ordinal());
			msendIMMessage(message);
			removeFromUploadMaps(message.getAttachId());
			break;
		case 3:
			message.setAttachStatus(ProgressState.PAUSE.ordinal());
			SQLiteDB.get().updateAttachStatusByMsgId(message.getGroupId(), message.getMsgId(),String.valueOf(ProgressState.PAUSE.ordinal()));
			removeFromUploadMaps(message.getAttachId());
			putReSendPool(message);
			break;
		}
		
		for(IFileProgressCallBack callBack : uploadCallBacks){
			callBack.progress(state, value, message);
		}
	}
	
	/**
	 * States 2 and 3 close the connection, store SUCCESS or FAILED and drop the hash's waiting
	 * list, so a later request for the same hash starts afresh; state 1 only notifies.
	 */
	private void handlerDownloadProgressState(int state,int value,XMessage message){
		switch (state) {
		case 1:
		
			break;
		case 2:
			removeFileConnect(message.getAttachId());
			message.setAttachStatus(ProgressState.SUCCESS.ordinal());
			SQLiteDB.get().updateAttachStatusByMsgId(message.getGroupId(), message.getMsgId(),String.valueOf(ProgressState.SUCCESS.ordinal()));
			if(!TextUtils.isEmpty(message.getAttachId())){
			    downloadMaps.remove(message.getAttachId());
			}
			break;
		case 3:
			removeFileConnect(message.getAttachId());
			message.setAttachStatus(ProgressState.FAILED.ordinal());
			SQLiteDB.get().updateAttachStatusByMsgId(message.getGroupId(), message.getMsgId(),String.valueOf(ProgressState.FAILED.ordinal()));
			if(!TextUtils.isEmpty(message.getAttachId())){
			    downloadMaps.remove(message.getAttachId());
			}
			break;
		}
		
		
		for(IFileProgressCallBack callBack : downloadCallBacks){
			callBack.progress(state, value, message);
		}
	}
	
	/**
	 * With one waiting message the download is paused and its state is cleared; with several, only
	 * this message is detached. For example, if three messages share a hash, pausing one leaves
	 * two on a download that keeps running. Either way this message is stored as PAUSE.
	 */
	public int pauseDownLoadFile(XMessage message){
		 if(message == null || TextUtils.isEmpty(message.getAttachId())){
	    	  return ProgressState.FAILED.ordinal();
	      }
		 String hashval = message.getAttachId();
		 try {
		  List<XMessage> messages = downloadMaps.get(hashval);
		  if(messages!=null && messages.size()>0){
			  if(messages.size()==1){
				  IMFileDownLoadMain.getInstance().pauseDownload(hashval);
				  removeFileConnect(hashval);
				  downloadMaps.remove(hashval);
			  }else{
				  //remove from downloadmaps
				  int index = 0;
				  for(XMessage downMsg : messages){
					  // Messages are matched by message ID, not hash, because every entry in the
					  // list shares the same hash.
					  if(downMsg.getMsgId().equals(message.getMsgId())){
					      break;
					    }
				    index++;
				  }
				  messages.remove(index);
			  }
		  }
	    }catch (Exception e) {
		  Logger.e("pauseDownLoadFile exception  :"+e.getMessage());
	   }
		 
		message.setAttachStatus(ProgressState.PAUSE.ordinal());
	    SQLiteDB.get().updateAttachStatusByMsgId(message.getGroupId(), message.getMsgId(),String.valueOf(ProgressState.PAUSE.ordinal()));
		return ProgressState.PAUSE.ordinal();
	}

	/**
	 * Defers entirely to IMFileDownLoadMain for the state of this hash.
	 */
	public int getDownLoadFileState(String hashval){
		return IMFileDownLoadMain.getInstance().getDownLoadFileState(hashval);
	}
	/**
	 * 下载文件前需要用downloadquery询问
	 * 
	 * @param hashval
	 * @param listener
	 */
	public void downloadQuery(final String hashval, IMCallBack listener) {
		// Type 118 request; its type-32 reply carries the file name, size, hash and result that
		// readyToDownLoadFile uses.
		Data data = new Data();
		data.setType(118);
		data.setTraceid(Utils.getPBTraceId());
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("hashValue", hashval);
		map.put("extra", "");
		data.setData(map);
		sendFileRequest(data, hashval,null, listener);
	}

	/**
	 * Picks the save path, records the message as waiting on the hash unless the hash already has
	 * a list, and starts the download; each progress event is forwarded to every waiting message
	 * with the same attachment ID. Returns whatever startDownload returns.
	 */
	public int readyToDownLoadFile(final uploadInfo info,XMessage message) {
		
        // Stays empty when getDownLoadFileBox returns null.
        String savePath = "";
        File file = ImageUtil.getDownLoadFileBox();
        if(file != null){
        	if(TextUtils.isEmpty(message.getAttachUrl())){
        		String baseName = baseNameOf(info.getFileName());
        		savePath = file.getAbsolutePath()+File.separator + baseName;
        		File exsitFile = new File(savePath);
        		// A name clash is resolved only for a message still in INIT, and with one "(1)"
        		// suffix before the extension: "report.pdf" becomes "report(1).pdf" and "README"
        		// becomes "README(1)".
        		if(exsitFile.exists() && message.getAttachStatus() == ProgressState.INIT.ordinal()){
        			String fileName = baseName;
        	        int lastIndexOf = fileName.lastIndexOf(".");
        	        // a name without an extension gets "(1)" appended at the end
        	        String pix = lastIndexOf >= 0 ? fileName.substring(lastIndexOf) : "";
        	        String fname = lastIndexOf >= 0 ? fileName.substring(0, lastIndexOf) : fileName;
        	        Logger.d("readyToDownLoadFile ... fName:"+fname+" pix:"+pix);
        	        String exFileName = fname+"(1)"+pix;
        			savePath = file.getAbsolutePath()+File.separator + exFileName;
        			message.setAttachUrl(exFileName);
        			SQLiteDB.get().updateAttachUrlByMsgId(message.getGroupId(), message.getMsgId(),exFileName);
        		}else{
        			 message.setAttachUrl(baseName);
        		     SQLiteDB.get().updateAttachUrlByMsgId(message.getGroupId(), message.getMsgId(),baseName);
        		}
        	}else{
        		// A message that already has a local name reuses it, reduced to its base name.
        		savePath = ImageUtil.getFileBoxPath()+baseNameOf(message.getAttachUrl());
        	}
        }
		
        String hashVal = info.getHashVal();
        Logger.d("downloadfile readyToDownLoadFile allsize:"+info.getFileSize()+" hashval:"+hashVal+" savelocalpath:"+savePath);
        if(!downloadMaps.containsKey(hashVal)){
           List<XMessage> tempList = new ArrayList<XMessage>();
           tempList.add(message);
           downloadMaps.put(info.getHashVal(), tempList);
        }
        
        
		return IMFileDownLoadMain.getInstance().startDownload(info, savePath, new IProgressCallBack() {
			
			@Override
			public void progress(int state, int value,String hashval) {
				List<XMessage> messages = downloadMaps.get(hashval);
				if(messages!=null){
					for(XMessage message : messages){
						if(TextUtils.equals(hashval,message.getAttachId())){
					        handlerDownloadProgressState(state, value, message);
						}
					}
				}

			}
		});

	}

	/**
	 * Keeps only the last path segment: "a/b/c.txt" gives "c.txt", "." and ".." give an empty
	 * string, and null stays null.
	 */
	private static String baseNameOf(String name) {
		if (name == null) {
			return null;
		}
		String baseName = new File(name).getName();
		if (".".equals(baseName) || "..".equals(baseName)) {
			return "";
		}
		return baseName;
	}

	/**
	 * Type 119 request for limit bytes starting at offset. It blocks on the caller's thread, and
	 * its type-33 reply is passed to the listener as the raw Data.
	 */
	public void beginDownload(final String hashval,final long offset,final long limit,IMCallBack listener) {
		Data data = new Data();
		data.setType(119);
		data.setTraceid(Utils.getPBTraceId());

		Map<String, Object> map = new HashMap<String, Object>();

		map.put("hashValue", hashval);
		map.put("offset", offset);
		map.put("limit", limit);
		map.put("extra", "");

		data.setData(map);
		sendIMFileMessage(data,hashval,null, listener);
	}
}
