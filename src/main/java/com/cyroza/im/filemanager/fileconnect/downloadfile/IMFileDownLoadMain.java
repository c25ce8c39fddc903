/*
 * Runs each download on a background thread as a loop of request and answer. Each pass registers a
 * FilePacketCollector for a fresh trace id, sends a chunk request over its own IMFileConnect,
 * waits for the matching answer, appends the bytes to the local file and reports progress. The
 * states map, keyed by the file's hash, is shared between that loop and the public methods;
 * pauseDownload changes it, and the loop reads it before every chunk.
 */
package com.cyroza.im.filemanager.fileconnect.downloadfile;

import com.alibaba.fastjson.JSON;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.data.Data;
import com.cyroza.im.filemanager.fileconnect.filechannel.FilePacketCollector;
import com.cyroza.im.filemanager.fileconnect.filechannel.FilePacketConnection;
import com.cyroza.im.filemanager.fileconnect.filecon.IMFileConnect;
import com.cyroza.im.filemanager.fileconnect.model.uploadInfo;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.base.IProgressCallBack;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.manager.thread.XExecutorFactory;
import com.cyroza.im.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads files from the large-file server in chunks (request 119, answer 33), resuming where
 * the local file stops; the progress callback hears LOADING with the percent, then SUCCESS or
 * FAILED, or PAUSE after pauseDownload, each with the file's hash.
 */
public class IMFileDownLoadMain {

    /**
     * The most bytes asked for in one request; the last request asks only for what remains.
     */
    private static final int CHUNK = 30720;
    private static final long TIMEOUT_MS = 10000;

    private static IMFileDownLoadMain instance;

    /**
     * Maps a hash to a ProgressState ordinal; an entry stays after the download ends, so
     * getDownLoadFileState reports its last outcome.
     */
    private final Map<String, Integer> states = new ConcurrentHashMap<String, Integer>();

    public static synchronized IMFileDownLoadMain getInstance() {
        if (instance == null) {
            instance = new IMFileDownLoadMain();
        }
        return instance;
    }

    public boolean isDownloading(String hashval) {
        Integer state = hashval == null ? null : states.get(hashval);
        return state != null && state == ProgressState.LOADING.ordinal();
    }

    public int getDownLoadFileState(String hashval) {
        Integer state = hashval == null ? null : states.get(hashval);
        return state == null ? ProgressState.INIT.ordinal() : state;
    }

    public void pauseDownload(String hashval) {
        if (isDownloading(hashval)) {
            // Takes effect before the next chunk request; a chunk already in flight is still
            // written.
            states.put(hashval, ProgressState.PAUSE.ordinal());
        }
    }

    /**
     * Starts (or resumes) the download of info's file into savePath on a background thread;
     * returns -1 when it is already running.
     */
    public int startDownload(final uploadInfo info, final String savePath, final IProgressCallBack callBack) {
        final String hash = info.getHashVal();
        if (isDownloading(hash)) {
            return -1;
        }
        // Set before the task is queued, so a second startDownload for the same hash returns -1 at
        // once.
        states.put(hash, ProgressState.LOADING.ordinal());
        XExecutorFactory.getCacheExecutor().executeOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                int end = download(info, savePath, callBack);
                states.put(hash, end);
                // The final callback carries 100 only for SUCCESS; FAILED and PAUSE report 0.
                callBack.progress(end, end == ProgressState.SUCCESS.ordinal() ? 100 : 0, hash);
            }
        });
        return 0;
    }

    private int download(uploadInfo info, String savePath, IProgressCallBack callBack) {
        final String hash = info.getHashVal();
        final FilePacketConnection pconn = FilePacketConnection.getInstance();
        // Every answer on this connection is offered to all registered collectors, and each keeps
        // only the one with its trace id. Errors are dropped, so a failed send shows up as a
        // timeout.
        IMFileConnect connect = new IMFileConnect(new IMCallBack() {
            @Override
            public void Complete(int type, Object obj) {
                if (obj instanceof Data) {
                    for (FilePacketCollector collector : pconn.getPacketCollectors()) {
                        collector.processPacket((Data) obj);
                    }
                }
            }

            @Override
            public void Error(int code, Object obj) {
            }
        });
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(new File(savePath), "rw");
            long size = info.getFileSize();
            // Resumes from the bytes already on disk: a file of 61440 bytes starts the next
            // request at offset 61440. A file already as long as the size skips the loop and
            // counts as SUCCESS.
            long offset = file.length();
            file.seek(offset);
            while (offset < size) {
                if (states.get(hash) != ProgressState.LOADING.ordinal()) {
                    return ProgressState.PAUSE.ordinal();
                }
                Data request = new Data(119);
                request.setTraceid(Utils.getPBTraceId());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("hashValue", hash);
                map.put("offset", offset);
                // With size 100000 and offset 92160, the last request asks for 7840 bytes.
                map.put("limit", Math.min(CHUNK, size - offset));
                map.put("extra", "");
                request.setData(map);
                // Registered before sending, so an answer that arrives quickly still finds its
                // collector; the finally below removes it whatever happens.
                FilePacketCollector collector = pconn.CreateAddPacketCollector(request.getTraceid());
                Data answer;
                try {
                    connect.sendFileMessage(request);
                    answer = collector.nextResult(TIMEOUT_MS);
                } finally {
                    collector.cancel();
                }
                // A timeout, an empty chunk or a non-zero result ends the download as FAILED.
                if (answer == null || answer.getFileContent() == null || answer.getFileContent().length == 0
                        || JSON.parseObject(answer.getData(), uploadInfo.class).getResult() != 0) {
                    return ProgressState.FAILED.ordinal();
                }
                file.write(answer.getFileContent());
                offset += answer.getFileContent().length;
                // offset * 100 is computed in long before the cast; 61440 of 100000 gives 61.
                callBack.progress(ProgressState.LOADING.ordinal(), (int) (offset * 100 / size), hash);
            }
            return ProgressState.SUCCESS.ordinal();
        } catch (IOException e) {
            Logger.e("IMFileDownLoadMain download error:" + e);
            return ProgressState.FAILED.ordinal();
        } finally {
            // The partial file is not deleted, so a later startDownload resumes from it.
            connect.disConnect();
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
