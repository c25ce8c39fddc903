/*
 * Lets a subclass offer an album or camera image, optionally cropped, and receive the result
 * through hooks it can override. showPhotoChooser prepares a camera output path, sets the crop
 * flag and shape, and opens a dialog at the bottom of the screen. The chosen intent comes back to
 * onActivityResult with request code 1 for the album, 2 for the camera or 3 for the crop. With the
 * crop flag set, album and camera results go on to startCrop, and the cropped file reaches
 * onImageReady. Without the flag, the image is decoded, cached, compressed on a background thread
 * by compressImage, and passed to onImageSaved or onImageCaptured. Each path handed to a hook is
 * also appended to selectedPaths.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.PropertyRuleReturnInfo;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductClassifyEntity;
import cn.com.cyroza.meixin.utils.CameraUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class for screens that pick an image from the album or camera. It keeps the picked
 * bitmaps in bitmapCache (up to 30, a description's most); subclasses override onImageReady to
 * receive cropped images.
 */
public class SelectPhotoActivity extends GBaseActivity {
    // The spec rows of the product being added or edited, shared by the product screen and the spec screen.
    public static ArrayList<PropertyRuleReturnInfo> ruleResults = new ArrayList<PropertyRuleReturnInfo>();
    /**
     * Keyed by file path and created in onCreate. Subclasses read it directly or through
     * getBitmapCache.
     */
    protected LruCache<String, Bitmap> bitmapCache;
    /**
     * Paths of images handed to the hooks, in arrival order. compressImage removes a path again if
     * compressing that image throws.
     */
    protected List<String> selectedPaths = new ArrayList<String>();

    private List<VShopProductClassifyEntity> classifyEntities = new ArrayList<VShopProductClassifyEntity>();
    /**
     * Target file for the camera shot, renewed on each showPhotoChooser call. It is also the file
     * deleted after a crop completes.
     */
    String cameraImagePath;
    /**
     * Where the cropping app writes its output. Set by startCrop and read back for request code 3.
     */
    private String cropImagePath;
    /**
     * When true, album and camera results are sent to cropping instead of being decoded here.
     */
    private boolean pendingCrop;
    /**
     * Selects a fixed 1:1 crop of 150 by 150 in startCrop.
     */
    private boolean square;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapCache = new LruCache<String, Bitmap>(30);
    }

    protected final void showPhotoChooser(boolean square) {
        // The timestamped name gives each call a fresh camera file, such as
        // meixin/picture/<millis>.jpg. The folder is created first because the camera app writes
        // into it.
        cameraImagePath = Environment.getExternalStorageDirectory() + "/meixin/picture/"
                + System.currentTimeMillis() + ".jpg";
        final File file = new File(cameraImagePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        pendingCrop = true;
        this.square = square;
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choise_pic_form_photo);
        TextView tv_take_photo = (TextView) dialog.findViewById(R.id.tv_dialog_take_phote);
        TextView tv_pick = (TextView) dialog.findViewById(R.id.tv_dialog_photo);
        TextView tv_cancle = (TextView) dialog.findViewById(R.id.tv_dialog_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tv_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择本地照片
                Intent openAlbumIntent;
                // Before API 19 a generic content picker limited to images is used. From API 19
                // on, the media store's image list is used.
                if (Build.VERSION.SDK_INT < 19) {
                    openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setType("image/*");
                } else {
                    openAlbumIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(openAlbumIntent, 1);
                dialog.dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the camera cannot be used, only a toast is shown and the dialog stays open.
                if (!CameraUtils.isCameraCanUse()) {
                    GCommonToast.show(SelectPhotoActivity.this,
                            R.string.mine_open_camera);
                } else {
                    // 打开相机拍照
                    Intent takePictureFromCameraIntent = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image into the prepared file, so the result
                    // intent's data is not needed for code 2.
                    takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(file));
                    startActivityForResult(takePictureFromCameraIntent, 2);
                    dialog.dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        // Anchored to the bottom of the screen at full width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Default decode at half width and half height, which the album branch uses.
        opt.inSampleSize = 2;
        // 读取本地图片
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (pendingCrop) {
                startCrop(data.getData());
            } else {
                Cursor cursor = getContentResolver().query(data.getData(), null, null,
                        null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // Turns the picked content URI into a file path through the media store's
                    // _data column. A null cursor or an empty result skips the image.
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    File file = new File(path);
                    // Size in megabytes, e.g. 3,145,728 bytes gives 3.0.
                    float size = (file.length() / 1048576f);
                    if (size > 1) {
                        opt.inSampleSize = 2;
                    }
                    // The compressed copy goes to a new timestamped file. The original file is
                    // left in place, and its path is also passed to onImageSaved.
                    String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/meixin/picture/compress/" + System.currentTimeMillis() + ".jpg";
                    bitmap = BitmapFactory.decodeFile(path, opt);
                    // The bitmap is cached and handed on at once, while the file compression runs
                    // in the background.
                    bitmapCache.put(cachePath, bitmap);
                    selectedPaths.add(cachePath);
                    compressImage(file, cachePath);
                    onImageSaved(bitmap, cachePath, path);
                }
            }
        }
        // 相机拍照
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // An empty path here returns early with a low-storage message.
            if (TextUtils.isEmpty(cameraImagePath)) {
                Toast.makeText(this, "手机内存不足，无法拍照，请先清理内存，然后重试",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            File file = new File(cameraImagePath);
            if (pendingCrop) {
                startCrop(Uri.fromFile(file));
            } else {
                float size = (file.length() / 1048576f);
                if (size > 1) {
                    // Photos over 1 MB are decoded at a tenth of their width and height. Smaller
                    // photos keep the half-size default.
                    opt.inSampleSize = 10;
                }
                bitmap = BitmapFactory.decodeFile(cameraImagePath, opt);
                bitmapCache.put(cameraImagePath, bitmap);
                selectedPaths.add(cameraImagePath);
                // Source and target are the same path, so the compressed JPEG replaces the photo
                // where it is.
                compressImage(file, cameraImagePath);
                onImageCaptured(bitmap, cameraImagePath, cameraImagePath);
            }
        }
        // 裁剪图片
        if (requestCode == 3 && resultCode == RESULT_OK) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Cropped output is decoded at a quarter of each side.
            options.inSampleSize = 4;
            // Both branches read the cropped file rather than returned data, because startCrop
            // asks for no returned bitmap. Only the branch without result data stores the bitmap
            // in bitmapCache.
            if (data != null) {

                Bundle extras = data.getExtras();
                bitmap = BitmapFactory.decodeFile(cropImagePath, options);
                selectedPaths.add(cropImagePath);
                onImageReady(bitmap, cropImagePath);
            } else {
                bitmap = BitmapFactory.decodeFile(cropImagePath, options);
                selectedPaths.add(cropImagePath);
                bitmapCache.put(cropImagePath, bitmap);
                onImageReady(bitmap, cropImagePath);
            }
            // After any crop the temporary camera file is removed. For a crop started from the
            // album, no camera file was written, and the exists check skips the delete.
            File file = new File(cameraImagePath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 压缩图片
     */
    private void compressImage(final File file, final String cachePath) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // JPEG quality is 100 divided by the size in MB: a 4 MB file gives 25 and a
                    // 2.5 MB file gives 40. Files of 1 MB or less keep quality 100.
                    float size = (file.length() / 1048576f);
                    int percentage = 100;
                    if (size > 1) {
                        percentage = (int) (100 / size);
                    }
                    File f = new File(cachePath);
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    Bitmap bmp;
                    try {
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    } catch (OutOfMemoryError err) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 4;
                        bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        percentage = 100;
                    }
                    FileOutputStream out = new FileOutputStream(cachePath);
                    bmp.compress(Bitmap.CompressFormat.JPEG, percentage, out);
                    out.close();
                    bmp.recycle();// 释放内存
                } catch (Exception e) {
                    // Any failure, such as a missing source file or a write error, drops this path
                    // from selectedPaths.
                    selectedPaths.remove(cachePath);
                }
            }
        }).start();
    }

    /**
     * Receives each cropped image together with its file path. It is empty here, so a subclass
     * that uses cropping overrides it.
     */
    protected void onImageReady(Bitmap bitmap, String cachePath) {

    }

    /**
     * Hook called with an album image taken without cropping: the bitmap, its compressed copy's
     * path and the original file's path. It does nothing by default.
     */
    protected void onImageSaved(Bitmap bitmap, String cachePath, String originalPath) {
    }

    /**
     * Hook called with a camera photo taken without cropping. It does nothing by default.
     */
    protected void onImageCaptured(Bitmap bitmap, String cachePath, String originalPath) {
    }

    public LruCache<String, Bitmap> getBitmapCache() {
        // Returns the same cache instance this class fills.
        return bitmapCache;
    }

    /**
     * Start an activity to crop an image.
     */
    private void startCrop(Uri uri) {
        // Each crop gets a new timestamped file under meixin/crop. Its folder is created first so
        // the cropping app can write there.
        cropImagePath = Environment.getExternalStorageDirectory().toString() +
                "/meixin/crop/" + System.currentTimeMillis() + ".jpg";
        File cropOutputFile = new File(cropImagePath);
        if (!cropOutputFile.getParentFile().exists()) {
            cropOutputFile.getParentFile().mkdirs();
        }
        // With return-data false and EXTRA_OUTPUT set, the result arrives as a file at
        // cropImagePath rather than as a bitmap in the intent. Without square, no aspect or size
        // extras are set, so the cropping app's own defaults apply.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        if (this.square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
        }
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropOutputFile));
        startActivityForResult(intent, 3);
    }

}
