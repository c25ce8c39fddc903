/*
 * Records microphone audio to an AMR-NB file and reports to a caller-supplied Handler.
 * startRecording creates a new MediaRecorder, schedules a max-length timeout that sends message
 * 99, and starts a 100 ms loop that sends volume levels as messages 0 to 4. stopRecoding or
 * discardRecording then ends the session, cancels the timeout and releases the recorder. The
 * isRecording flag is shared between these methods: the volume loop keeps rescheduling itself only
 * while it is true.
 */
package com.mx.im.history.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.cyroza.im.manager.IMManager;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class MVoiceRecorder {

    MediaRecorder oRecorder;        //录音对象
    private boolean isRecording = false;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    private File file;
    private Handler handler;    //操作UI
    /**
     * Maximum length in milliseconds: 60 * 1500 = 90000, i.e. 90 s; setMaxLength only affects
     * recordings started afterwards.
     */
    private long maxLength = 60 * 1500;//默认90秒
    private long startTime;
    private String groupId;

    public void setMaxLength(int maxLengthMillis) {
        maxLength = maxLengthMillis;
    }

    /**
     * Fires once after maxLength; message 99 lets the caller tell the timeout apart from the level
     * messages 0 to 4.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (MVoiceRecorder.this.handler != null)
                MVoiceRecorder.this.handler.sendEmptyMessage(99);
        }
    };

    public MVoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * The timeout is posted first, then any previous recorder is released. The setters follow the
     * order MediaRecorder requires: source, then format, then encoder, with prepare before start.
     * A failing prepare throws IOException to the caller. Returns the output file's absolute path.
     */
    public String startRecording(Context context, String groupId) throws IOException {
        this.groupId = groupId;
        handler.postDelayed(timer, maxLength);
        file = null;
        if (oRecorder != null) {
            oRecorder.release();
            oRecorder = null;
        }

        oRecorder = new MediaRecorder();
        oRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        oRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        oRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        oRecorder.setAudioChannels(1);//单声道
        oRecorder.setAudioSamplingRate(8000);//抽样率
        oRecorder.setAudioEncodingBitRate(64);
        // set audio file location

        voiceFileName = UUID.randomUUID().toString();//文件名称
        // get audio file path
        voiceFilePath = createFilePath();
        file = new File(voiceFilePath);
        oRecorder.setOutputFile(file.getAbsolutePath());
        // prepare recording
        oRecorder.prepare();
        // Must be true before the volume loop is started below, or its first message would end the
        // loop at once.
        isRecording = true;
        oRecorder.start();
        startTime = new Date().getTime();
        // 开始定时更新音量
        timerHandler.sendEmptyMessage(0);
        return file != null ? file.getAbsolutePath() : null;
    }

    /**
     * 定时读取录音音量
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (isRecording) {
                android.os.Message msg1 = android.os.Message.obtain();
                // getMaxAmplitude (0 to 32767, peak since the last call) is scaled to 0..13 and
                // bucketed into five levels, e.g. 16000 * 13 / 32767 = 6, giving level 2.
                int value = (oRecorder.getMaxAmplitude() * 13) / 0x7FFF;
                if (value <= 2) {
                    msg1.what = 0;
                } else if (value <= 5) {
                    msg1.what = 1;
                } else if (value <= 8) {
                    msg1.what = 2;
                } else if (value <= 11) {
                    msg1.what = 3;
                } else {
                    msg1.what = 4;
                }
                MVoiceRecorder.this.handler.sendMessage(msg1);
                // Reschedules itself every 100 ms; the loop ends once isRecording turns false.
                MVoiceRecorder.this.timerHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    /**
     * Stops the recorder, releases it and deletes the partial file; runtime errors from stop are
     * swallowed, and isRecording is reset only if a recorder existed.
     */
    public void discardRecording() {

        handler.removeCallbacks(timer);
        if (oRecorder != null) {
            try {
                oRecorder.stop();
                oRecorder.release();
                oRecorder = null;

                // delete the unfinished recording
                if (file != null && file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }
            isRecording = false;
        }
    }

    /**
     * 停止录音
     */
    public int stopRecoding() {
        // Returns whole seconds since start, e.g. 2500 ms gives 2; returns -1011 when the written
        // file is empty and 0 when no recorder is active. If stop throws, the file is deleted, so
        // its length reads 0 and -1011 is returned.
        handler.removeCallbacks(timer);
        int recordTime = 0;//单位：s
        if (oRecorder != null) {
            isRecording = false;
            try {
                oRecorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短，文件无效
                if (file != null && file.exists() && file.isFile()) {
                    file.delete();
                }
            }
            oRecorder.release();
            oRecorder = null;
            if (file != null && file.length() == 0) {
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                return -1011;//录音文件为空
            } else {
                recordTime = (int) (new Date().getTime() - startTime) / 1000;//单位：s
            }
        }

        return recordTime;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        voiceFileName = null;
    }

    /**
     * 获取语音文件名
     *
     * @return 返回语音文件名
     */
    public String getVoiceFileName() {
        return voiceFileName + ".amr";
    }

    /**
     * 是否正在录音
     *
     * @return 正在录音状态
     */
    public boolean isRecording() {
        return isRecording;
    }

    public String createFilePath() {
        return IMManager.getManager().createVoiceFilePath(groupId);
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }
}
