/*
 * Runs one recording session on the old Camera API. onResume opens the camera and starts the
 * preview once the surface exists. The record button hands the unlocked camera to a MediaRecorder
 * that writes to a new file in the app's external "video" folder, and stop releases the recorder
 * and locks the camera again. Send reads the clip's duration, writes a JPEG cover beside it and
 * returns the extras before finishing. onPause ends any recording and releases the camera, so each
 * resume reopens it. Record disables itself and send until stop enables them again.
 */
package com.cyroza.fxbim.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video for a chat with the camera, shown on the screen while it records, and
 * hands it back as the chat reads it: "uri", "filePath" (the video, which the chat uploads), "thumbPath"
 * (a picture of its first frame), "fileName" (its attachment id) and "len" (seconds).
 */
public class RecorderVideoActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Named once per activity instance, so recording again on the same screen writes to the same
     * path.
     */
    private File videoFile;
    private Camera camera;
    private MediaRecorder recorder;
    private SurfaceHolder holder;
    private TextView state;
    private Button record;
    private Button stop;
    private Button send;
    /**
     * Wall-clock start of the current recording; stop turns the elapsed time into whole seconds.
     */
    private long startedAt;
    /**
     * Fallback length, used when send cannot read a duration from the file.
     */
    private int seconds;

    public static void startForResult(String groupId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder_video);
        File dir = new File(getExternalFilesDir(null), "video");
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        state = (TextView) findViewById(R.id.tv_recorder_state);
        record = (Button) findViewById(R.id.bt_recorder_record);
        stop = (Button) findViewById(R.id.bt_recorder_stop);
        send = (Button) findViewById(R.id.bt_recorder_send);
        record.setOnClickListener(this);
        stop.setOnClickListener(this);
        send.setOnClickListener(this);
        holder = ((SurfaceView) findViewById(R.id.sv_recorder_preview)).getHolder();
        holder.addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() throws when the camera is in use or unavailable, and returns null when
            // the device has no back-facing camera, so both cases are handled.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            state.setText(R.string.im_video_no_camera);
            record.setEnabled(false);
        } else if (holder.getSurface() != null && holder.getSurface().isValid()) {
            surfaceCreated(holder);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping through the click handler finalises the file and resets the buttons before the
        // camera is released.
        if (recorder != null) {
            onClick(stop);
        }
        // Releasing in onPause frees the camera for other apps; onResume opens it again.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (camera != null) {
                // The preview has to be given a surface before startPreview; an IOException means
                // the surface could not be used.
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException e) {
            state.setText(R.string.im_video_no_camera);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The preview cannot keep drawing once its surface is gone.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == record && camera != null) {
            // MediaRecorder can only use the camera after it is unlocked; releaseRecorder locks it
            // back.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            // MediaRecorder requires the sources before the output format, and the format before
            // the encoders and output file; the calls follow that order.
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder stops writing after 10000 ms (10 s); the buttons change only when stop
            // is tapped.
            recorder.setMaxDuration(10000);
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.setPreviewDisplay(holder.getSurface());
            try {
                recorder.prepare();
                recorder.start();
            } catch (IOException | RuntimeException e) {
                releaseRecorder();
                return;
            }
            startedAt = System.currentTimeMillis();
            state.setText(R.string.im_video_recording);
            record.setEnabled(false);
            stop.setEnabled(true);
            send.setEnabled(false);
        } else if (v == stop && recorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was recorded, as with an
                // immediate stop; the recorder is released either way.
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before anything was recorded
            }
            releaseRecorder();
            // Elapsed time rounded to the nearest second, with a minimum of 1. For example, 2400
            // ms gives (2400 + 500) / 1000 = 2, and 200 ms gives 0, which becomes 1.
            seconds = (int) Math.max(1, (System.currentTimeMillis() - startedAt + 500) / 1000);
            state.setText(getString(R.string.im_video_recorded, seconds));
            record.setEnabled(true);
            stop.setEnabled(false);
            send.setEnabled(true);
        } else if (v == send && videoFile.exists()) {
            int len = durationSeconds(videoFile);
            Intent result = new Intent();
            result.putExtra("uri", Uri.fromFile(videoFile));
            result.putExtra("thumbPath", thumbnail(videoFile));
            result.putExtra("filePath", videoFile.getAbsolutePath());
            // replace removes every ".mp4" in the name, and the generated name holds it once, at
            // its end.
            result.putExtra("fileName", videoFile.getName().replace(".mp4", ""));
            // The file's own duration takes priority. The timed seconds are used when it reads as
            // 0, as for a clip under one second or unreadable metadata: 800 ms gives 0, so the
            // timed value is sent.
            result.putExtra("len", len > 0 ? len : seconds);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void releaseRecorder() {
        // Releasing and then relocking gives the camera back to this activity for the preview and
        // the next recording.
        recorder.release();
        recorder = null;
        if (camera != null) {
            camera.lock();
        }
    }

    private static int durationSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds and is truncated: 9800 gives 9.
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String thumbnail(File file) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
        if (bitmap == null) {
            // a clip no frame can be read from still gets a (plain) cover, which the chat sends with it
            bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.RGB_565);
            bitmap.eraseColor(0xff607d8b);
        }
        // The cover is written beside the clip under the clip's name plus ".jpg", so it ends in
        // ".mp4.jpg". A failed write returns null as thumbPath.
        File thumb = new File(file.getParentFile(), file.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
