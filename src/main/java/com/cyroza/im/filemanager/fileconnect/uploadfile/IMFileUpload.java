/*
 * Sends a file to an IMFileSender in 30720-byte chunks from a resume offset, and reports progress,
 * completion or a failed chunk to one IMCallBack. The whole loop runs on the calling thread.
 * Pause, or the sender's Error, sets the shared stop flag, which is checked after each chunk. The
 * state field keeps a second upload from starting while one runs.
 */
package com.cyroza.im.filemanager.fileconnect.uploadfile;

import com.cyroza.im.filemanager.fileconnect.IMFileSender;
import com.cyroza.im.manager.base.IMCallBack;
import com.cyroza.im.manager.mutils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IMFileUpload {
    private IMCallBack callBack;
    private IMFileSender sender = null;
    private static final int INIT = 1;// 初始状态
    private static final int UPLOADING = 2;// 正在上传状态
    private static final int PAUSE = 3;// 暂停状态

    private boolean flag = false;// 停止标志
    private int state = INIT;
    /**
     * Set only on a code-31 confirmation; a chunk counts toward progress only if that confirmation
     * arrived before beginUploadFile returned.
     */
    private boolean isBytesUploaded;

    public IMFileUpload(IMFileSender sender) {
        this.sender = sender;
    }

    /**
     * 文件是否上传中
     *
     * @return
     */
    public boolean isUpLoading() {
        return state == UPLOADING;
    }

    /**
     * 从completeSize开始继续上传
     *
     * @param file
     * @param callBack
     */
    public int beginToUploadFile(File file, String md5, long completeSize, IMCallBack callBack) {
        // Returns -1 while an upload runs, for a missing file, for a completeSize past the end or
        // on an exception, and 0 otherwise, also when nothing was left to send.
        if (state == UPLOADING) {
            return -1;
        }
        this.callBack = callBack;
        RandomAccessFile fis = null;// 输入流
        int completesize = 0;// 已经上传的文件数据大小
        int progress = 0;// 当前的上传进度
        long filesize = 0;// 文件大小

        if (file == null || !file.exists()) {
            return -1;
        }
        filesize = file.length();
        Logger.d("sendFileMessage file allsize is :" + filesize);
        if (filesize == completeSize) {
            calcuteProgress(2, md5, -1);
            Logger.d("sendFileMessage file has uploaded..." + completeSize + " return...");
            return 0;
        }

        if (filesize < completeSize) {
            Logger.d("sendFileMessage file has uploaded > allSize (filesize) error");
            return -1;
        }
        state = UPLOADING;
        flag = false;
        isBytesUploaded = false;
        try {
            // 设置初始化信息
            fis = new RandomAccessFile(file, "r");
            if (completeSize > 0 && completeSize < filesize) {//完成长度不能大于判断相等的filesize
                fis.seek(completeSize);
                completesize = (int) completeSize;
                Logger.d("sendFileMessage file uploaded completesize is :" + completeSize);
            }
            byte[] buffer = new byte[30720];
            int size = 0;
            while ((size = fis.read(buffer)) != -1) {
                // Exactly size bytes, so a short last read sends no stale bytes.
                byte[] sends = new byte[size];
                System.arraycopy(buffer, 0, sends, 0, size);
                // Cleared before each send so a confirmation of the previous chunk is not counted
                // again.
                isBytesUploaded = false;
                sender.beginUploadFile(md5, size, sends, new IMCallBack() {
                    @Override
                    public void Complete(int code, Object data) {
                        if (code == 31) {
                            isBytesUploaded = true;
                        }
                    }

                    @Override
                    public void Error(int code, Object data) {
                        //bytes send faild
                        isBytesUploaded = false;
                        flag = true;
                        calcuteProgress(3, md5, 0);
                    }
                });

                if (isBytesUploaded) {
                    completesize += size;
                    // Percent of the whole file, counting bytes done before the resume: with 61440
                    // of 102400 bytes done this gives 60.
                    progress = (int) ((double) completesize / filesize * 100.0);
                    calcuteProgress(1, md5, progress);
                    Logger.d("sendFileMessage beginUploadPacket readfile completesize:" + completesize + " progress:" + progress + " filesize:" + filesize);
                }

                if (flag) {
                    break;
                }
            }

            // Completion is reported only when every byte was confirmed; a pause, an error or an
            // unconfirmed chunk leaves it out.
            if (completesize == filesize) {
                calcuteProgress(2, md5, -1);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // A Pause during the loop leaves state at PAUSE; only a run that was not paused goes
            // back to INIT.
            if (state == UPLOADING) {
                state = INIT;
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 暂停上传复位状态和上传标志
     */
    public void Pause() {
        state = PAUSE;
        flag = true;
    }

    /**
     * 复位
     */
    public void reset() {
        state = INIT;
    }

    /**
     * Code 1 carries {md5, progress}, code 2 means finished and code 3 a failed chunk, both with
     * md5; other values do nothing.
     */
    private void calcuteProgress(int flag, String md5, int progress) {
        if (callBack != null) {
            if (flag == 1) {
                String[] prog = {md5, String.valueOf(progress)};
                callBack.Complete(1, prog);
            } else if (flag == 2) {
                callBack.Complete(2, md5);
            } else if (flag == 3) {
                callBack.Complete(3, md5);
            }
        }
    }
}
