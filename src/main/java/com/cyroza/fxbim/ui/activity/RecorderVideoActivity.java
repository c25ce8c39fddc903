package com.cyroza.fxbim.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video for a chat with the phone's camera app and hands it back: "uri",
 * "filePath", "fileName", "len" (seconds) and "thumbPath" (a picture of its first frame).
 */
public class RecorderVideoActivity extends Activity {

    private static final int REQ_CAPTURE = 1;
    private File videoFile;

    public static void startForResult(String groupId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getExternalFilesDir(null), "video");
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        capture.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        if (capture.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(capture, REQ_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQ_CAPTURE || resultCode != RESULT_OK || !videoFile.exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("uri", Uri.fromFile(videoFile));
        result.putExtra("filePath", videoFile.getAbsolutePath());
        result.putExtra("fileName", videoFile.getName());
        result.putExtra("len", durationSeconds(videoFile));
        result.putExtra("thumbPath", thumbnail(videoFile));
        setResult(RESULT_OK, result);
        finish();
    }

    private static int durationSeconds(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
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
            return null;
        }
        File thumb = new File(file.getParentFile(), file.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
