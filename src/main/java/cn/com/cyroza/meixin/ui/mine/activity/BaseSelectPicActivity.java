/*
 * Gets one picture from the camera or the album, optionally runs it through a crop screen, and
 * hands the result to onPictureReady. startTakePhoto and startPhotoAlbum record picIndex and
 * launch with request codes 0 and 1; onActivityResult then either starts a crop under code 2
 * writing to picPath, or compresses on a background thread. That thread stores index, bitmap and
 * path on ImageResultHandler and sends message 0, which the handler delivers to onPictureReady
 * through a weak reference. Subclasses override onPictureReady; the base version only dismisses
 * the loading dialog that compressPicture showed.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.BitmapUtils;
import cn.com.cyroza.meixin.utils.FileUtils;

import com.cyroza.common.base.GBaseActivity;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 拍照或者相册照片获取基类
 */
public abstract class BaseSelectPicActivity extends GBaseActivity {

    /**
     * Created with the activity, so it runs handleMessage on the thread that constructed the
     * activity and carries compression results back from the worker thread.
     */
    private ImageResultHandler picHandler = new ImageResultHandler(this);

    /**
     * 压缩图片的线程
     */
    private Thread compressThread;

    /**
     * The running compression; a new pick resets it so that its late result is dropped.
     */
    CompressTask mAsyncTask;

    final class CompressTask {
        /**
         * Interrupts the compression thread, removes a queued result message so onPictureReady is
         * not called for it, and hides the loading dialog; the interrupt only stops work that
         * checks for it.
         */
        void reset() {
            if (compressThread != null) {
                compressThread.interrupt();
            }
            picHandler.removeMessages(0);
            dismissLoadingDialog();
        }
    }

    /**
     * 图片保存路径
     */
    String picPath;

    /**
     * 图片序号
     */
    int picIndex;

    /**
     * Sent to the crop screen as outputX and outputY, giving a 400 by 600 result.
     */
    private int outputWidth = 400;

    private int outputHeight = 600;

    /**
     * While false, camera and album results go straight to compression; true routes them through
     * startCrop and request code 2 instead.
     */
    boolean cropEnabled = false;

    static void ensureSaveDir() {
        // mkdirs also creates missing parent directories; its result is not checked.
        File saveDir = new File(FileUtils.SDPATHASAVE);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
    }

    /**
     * Takes a picture for slot index with the camera; it is saved as a new file under the save
     * directory and comes back as request code 0.
     */
    void startTakePhoto(int index) {
        picIndex = index;
        ensureSaveDir();
        // The file name is the current time in milliseconds, so two shots in the same millisecond
        // would share a path.
        picPath = new File(FileUtils.SDPATHASAVE, System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera app to write the full image to picPath, which getPickedUri
        // falls back to when no Uri comes back.
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(picPath)));
        startActivityForResult(intent, 0);
    }

    /**
     * Picks a picture for slot index from the album; it comes back as request code 1.
     */
    protected void startPhotoAlbum(int index) {
        picIndex = index;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 调用系统剪裁处理图片
     *
     * @param uri 大图的资源地址
     */
    private void startCrop(Uri uri) {
        // The crop writes its output to picPath and returns under request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputWidth);
        intent.putExtra("outputY", outputHeight);
        intent.putExtra("output", Uri.fromFile(new File(picPath)));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving picPath and picIndex at their last
        // values.
        if (resultCode == RESULT_OK) {
            Uri uri;
            switch (requestCode) {
                case 0:// 从摄像头获取
                    uri = getPickedUri(data);
                    if (cropEnabled) {
                        startCrop(uri);
                    } else {
                        // Compression is skipped when no camera path was recorded.
                        if (!TextUtils.isEmpty(picPath)) {
                            compressPicture(uri, picPath);
                        }
                    }
                    break;
                case 1:// 从照片库获取
                    // Gallery picks write their result to a new file under the save directory,
                    // leaving the source file untouched.
                    ensureSaveDir();
                    picPath = new File(FileUtils.SDPATHASAVE, System.currentTimeMillis() + ".jpg").getAbsolutePath();
                    uri = getPickedUri(data);
                    if (cropEnabled) {
                        startCrop(uri);
                    } else {
                        // Compression is skipped when the picked Uri cannot be turned into a file
                        // path.
                        if (!TextUtils.isEmpty(resolvePath(uri))) {
                            compressPicture(uri, picPath);
                        }
                    }
                    break;
                case 2:
                    Bitmap bitmap;
                    // Uses the inline "data" bitmap when the crop returned one, otherwise decodes
                    // the file at picPath; a failed decode passes null on.
                    if (data == null || data.getParcelableExtra("data") == null) {
                        bitmap = BitmapFactory.decodeFile(picPath);
                    } else {
                        bitmap = data.getParcelableExtra("data");
                    }
                    onPictureReady(picIndex, bitmap, picPath);
                    break;
            }
        }

    }

    /**
     * 获取所选择的图片的Uri
     *
     * @param data Intent对象
     * @return Uri
     */
    private Uri getPickedUri(Intent data) {
        // A null result intent, or one without a data Uri, falls back to the file at picPath, as
        // camera apps that wrote to a given output may return no data.
        if (data == null || data.getData() == null) {
            return Uri.fromFile(new File(picPath));
        } else {
            return data.getData();
        }
    }

    /**
     * 图片处理完成回调，用于子类实现
     *
     * @param index  图片索引
     * @param bitmap 返回的图片对象，可能为null
     * @param path   图片保存路径，可能为null
     */
    public void onPictureReady(int index, Bitmap bitmap, String path) {
        // Only this base version dismisses the loading dialog that compressPicture showed, so an
        // override that skips super leaves it on screen.
        dismissLoadingDialog();
    }

    private String resolvePath(Uri uri) {
        String filePath;
        // A Uri with an authority is looked up in MediaStore's DATA column, a null cursor giving
        // an empty string; a Uri without one, such as a file Uri, uses its path directly.
        if (!TextUtils.isEmpty(uri.getAuthority())) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
            if (cursor == null) {
                filePath = "";
            } else {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                // Move to first row
                cursor.moveToFirst();
                filePath = cursor.getString(columnIndex);

                cursor.close();
            }
        } else {
            filePath = uri.getPath();
        }
        return filePath;
    }

    private void compressPicture(final Uri uri, final String path) {
        showLoadingDialog();
        compressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads from the resolved source path and writes to the destination path, passing
                // 500 to compressAndSave.
                Bitmap bitmap = BitmapUtils.compressAndSave(
                        resolvePath(uri),
                        path,
                        500
                );
                // The result fields are set before the message is sent so the handler reads this
                // run's values; there is one set of fields, so only one pending result is held at
                // a time.
                picHandler.picIndex = picIndex;
                picHandler.bitmap = bitmap;
                picHandler.path = path;
                picHandler.sendEmptyMessage(0);
            }
        });
        compressThread.start();
        // Replaced on each compression, so reset always acts on the most recently started thread.
        mAsyncTask = new CompressTask();
    }

    private static final class ImageResultHandler extends Handler {
        private WeakReference<BaseSelectPicActivity> activityRef;
        int picIndex;
        Bitmap bitmap;
        String path;

        public ImageResultHandler(BaseSelectPicActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a destroyed activity be collected; a cleared reference means
            // the result is dropped.
            if (activityRef != null) {
                BaseSelectPicActivity activity = activityRef.get();
                if (activity != null) {
                    activity.onPictureReady(picIndex, bitmap, path);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a result already queued so it is not delivered to the destroyed activity.
        picHandler.removeMessages(0);
    }
}
