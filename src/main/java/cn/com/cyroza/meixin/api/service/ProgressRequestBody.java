package cn.com.cyroza.meixin.api.service;

import android.os.Handler;
import android.os.Message;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.BufferedSink;

public class ProgressRequestBody extends RequestBody {

    private File mFile;
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private String mPath;
    private ProgressRequestBody.UploadCallbacks mListener;

    /**
     * Built with the Looper of the thread that constructs this body, so progress callbacks run on
     * that thread.
     */
    Handler handler =new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            int count = msg.arg1;
            int allcount = msg.arg2;
            // For example, 1024 of 4096 bytes gives 100*1024/4096 = 25.
            mListener.onProgressUpdate(100*count/allcount);
            return false;
        }

    });
    // 首次写入时不回调进度，之后的写入才回调
    private boolean flag=true;
    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(final File file, final ProgressRequestBody.UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }


    @Override
    public void writeTo(BufferedSink sink) throws IOException {

        // For an empty file the loop ends at once and no progress message is sent.
        long fileLength = mFile.length();

        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];

        FileInputStream in = new FileInputStream(mFile);
        long uploaded = 0;

        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                if(!flag){

                    Message msg = Message.obtain();
                    msg.arg1 = (int) uploaded;
                    msg.arg2 = (int) fileLength;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            in.close();
        // Runs even when the read or write throws, so a failed first attempt still turns progress
        // on for later calls.
        flag= false;
        }
    }

}
