/*
 * Downloads one URL into a local file using HTTP Range requests split across worker threads, and
 * resumes from per-thread progress kept in DownLoadMsg. getDownloaderInfors must run before
 * download: it either probes the size, preallocates the file and saves fresh byte ranges, or
 * reloads saved ranges, filling the list that download turns into Runnables on a cached executor.
 * Workers write at their own offsets, save progress after every buffer and post message 2 when
 * their stream ends. The state field is shared with the workers: download sets DOWNLOADING, pause
 * stops them, and failures reset it to INIT.
 */
package com.cyroza.im.manager.attach.download;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyroza.im.db.dbmanager.DownLoadMsg;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.model.XDownLoadInfo;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 1.判断当前文件是否第一次下载   2.文件大小  3.上次的下载进度
 *
 */
public class downloader {

	private DownLoadMsg dbDownload = null;
	private String urlstr;
	private String localfile;
	private int threadcount;
	private Handler mHandler;
	
	// 下载状态
	private static final int INIT = 1;
	private static final int DOWNLOADING = 2;
	private static final int PAUSE = 3;
	private int state = INIT;
	private int fileSize;// 文件大小
	
	private List<XDownLoadInfo> infos;//下载的文件信息


	public downloader(String urlstr, String localfile, int threadcount, DownLoadMsg dbDownload, Handler mHandler) {
		this.urlstr = urlstr;
		this.localfile = localfile;
		this.threadcount = threadcount;
		this.mHandler = mHandler;
		this.dbDownload = dbDownload;
	}

	
	public boolean isdownloading() {
        return state == DOWNLOADING;
	}

	public loadInfo getDownloaderInfors() {
		// When dbDownload.isHasInfors reports true for the URL, the size is probed and fresh
		// ranges with zero progress are saved; otherwise the saved ranges are summed.
		if (isFirst(urlstr)) {
			init();
			// 设置每条线程要下载的大小
			int range = fileSize / threadcount;
			infos = new ArrayList<XDownLoadInfo>();
			
			for (int i = 0; i < threadcount - 1; i++) {
				XDownLoadInfo info = new XDownLoadInfo(i, i * range, (i + 1)
						* range - 1, 0, urlstr);
				infos.add(info);
			}
			
			//最后一条线程所负责下载的内容
			XDownLoadInfo info = new XDownLoadInfo(threadcount - 1, (threadcount - 1) * range,
					  fileSize - 1, 0, urlstr);
			
			infos.add(info);
			// 保存线程信息
			dbDownload.saveInfos(infos);
			// 创建一个downloadInfo返回
			return new loadInfo(fileSize, 0, urlstr);
		}
		else {
			// 不是第一次下载的话,使用dbDownload.getInfos(urlstr)方法,直接从数据库中读出来
			infos = dbDownload.getInfos(urlstr);
			int size = 0;
			int compeleteSize = 0;

			for (XDownLoadInfo xDownLoadInfo : infos) {
				compeleteSize += xDownLoadInfo.getCompeleteSize();
				// Ranges are inclusive, hence the +1: saved ranges 0-499 and 500-999 with 100 and
				// 50 bytes done give size 1000 and complete 150.
				size += xDownLoadInfo.getEndPos() - xDownLoadInfo.getStartPos() + 1; //计算文件的下载大小
			}
			return new loadInfo(size, compeleteSize, urlstr);
		}
	}


	private void init() {
		try {
			URL url = new URL(urlstr);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// getContentLength returns -1 when the length is unknown; in that case the file is not
			// preallocated.
			fileSize = connection.getContentLength();
			File file = new File(localfile);
			if (!file.exists()) {
				file.createNewFile();
			}
			
			if (fileSize > 0) {
				// 设置本地文件大小
				RandomAccessFile raf = new RandomAccessFile(file, "rwd");
				raf.setLength(fileSize);
				raf.close();
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(" exception e: " + e.toString());
		}
	}

	/**
	 * 判断是否是第一次下载
	 */
	private  boolean isFirst(String path)
	{
		return dbDownload.isHasInfors(path);
	}

	/**
	 * 利用线程开始下载数据
	 */
	public void download() {
		// The state check stops a second call from starting duplicate workers while one set is
		// running; a null infos means getDownloaderInfors has not run yet.
		if (infos != null && state != DOWNLOADING) {
			state = DOWNLOADING;

			for (XDownLoadInfo info : infos) {
				// 开启线程进行下载
				MyThread myThread = new MyThread(info.getThreadId(), info.getStartPos(),
						info.getEndPos(), info.getCompeleteSize(), info.getUrl());

				XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(myThread);
			}
		}
	}
	
	public void delete( String url)
	{
		dbDownload.delete(url);
	}

	public void pause() {
		state = PAUSE;
	}
	
	public void reset()
	{
		state = INIT;
	}
	
	public int getDWState()
	{
		return state;
	}

	public class MyThread implements Runnable {

		private int threadId;
		private int startPos;
		private int endPos;
		private int compeleteSize;
		private String urlstr;

		public MyThread(int threadId, int startPos, int endPos,
						int compeleteSize, String urlstr) {
			this.threadId = threadId;
			this.startPos = startPos;
			this.endPos = endPos;
			this.compeleteSize = compeleteSize;
			this.urlstr = urlstr;
		}

		@Override
		public void run() {
			try {
				URL url = new URL(urlstr);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				// Each range resumes after its saved progress. For example, start 333 with 100
				// bytes done asks for bytes=433-665.
				connection.setRequestProperty("Range", "bytes=" + (startPos + compeleteSize) + "-" + endPos);
				
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK ||
						connection.getResponseCode()== HttpURLConnection.HTTP_PARTIAL) {
					RandomAccessFile tmpFile = new RandomAccessFile(localfile, "rwd");
					tmpFile.seek(startPos + compeleteSize);
					
					// 将要下载的文件写到保存在保存路径下的文件中
					InputStream input = connection.getInputStream();
					// A 200 reply carries the whole body and ignores Range, so the bytes before
					// the resume offset are consumed first. When skip returns 0, one byte is read
					// instead, and end of stream stops the loop.
					if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// 服务器返回完整内容时,跳过已保存位置之前的数据
						long toSkip = startPos + compeleteSize;
						while (toSkip > 0) {
							long skipped = input.skip(toSkip);
							if (skipped > 0) {
								toSkip -= skipped;
							} else if (input.read() == -1) {
								break;
							} else {
								toSkip--;
							}
						}
					}
					byte[] buffer = new byte[1024 * 20];
					int length = -1;
					int total = compeleteSize;
	
					while ((length = input.read(buffer)) != -1) {
						tmpFile.write(buffer, 0, length);
						total += length;
						
						  // 把下载的进度存到数据库中
						dbDownload.updataInfos(threadId, total, urlstr);
						Log.i("downloader", "downloader progress:" + total);
						// Pause stops this worker after the current buffer is written and saved,
						// and no completion message is sent.
						if (state == PAUSE) {
							return;
						}
					}
					
					tmpFile.close();
					input.close();

					Message msg = Message.obtain();

					msg.what = 2;
					String[] urlAndFilePath = new String[]{urlstr, localfile};
					msg.obj = urlAndFilePath;
					mHandler.sendMessage(msg);
				}
				else {
					// Any other status discards the saved ranges and returns the downloader to
					// INIT.
					delete(urlstr);
					reset();
					Log.e("downloader", "error connection.getResponseCode:" + connection.getResponseCode());
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Logger.e(" exception e: " + e.toString());
				reset();
			}
		}
	}
}
