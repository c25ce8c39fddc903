/*
 * Loads a local image file as a bitmap whose width and height are reduced by a power-of-two sample
 * size until neither exceeds 1000 pixels, then rotates it upright according to its EXIF
 * orientation tag. loadScaledBitmap decodes twice: once for bounds only and once for the pixels,
 * calling readRotationDegree in between to get the angle. The public static lists, path and
 * counters form shared, mutable state for any caller to read and write.
 */
package cn.com.cyroza.meixin.ui.mine.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.cyroza.common.utils.AppDebug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片：按尺寸压缩加载，并按EXIF方向旋转
 */
public final class BitmapUtils2 {
    // 宽高上限
    private static final int OPTION_SIZE = 1000;

    public static boolean compressEnabled = true;

    public static String basePath = "";
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    public static List<String> paths = new ArrayList<String>();
    public static List<String> selectedPaths = new ArrayList<String>();
    public static List<String> deletedPaths = new ArrayList<>();
    public static int selectedCount = 0;

    /**
     * 按照指定大小和采样率加载bitmap
     */
    public static Bitmap loadScaledBitmap(String path) throws IOException {

        File file = new File(path);
        // The first stream is read only for the image header and is closed before the second
        // decode, so the file is opened twice.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));

        // 根据压缩比，压缩inSampleSize,inSampleSize=2则表示1/2
        int quality = 0;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, bounds);
        bis.close();

        int originalWidth = bounds.outWidth;

        int originalHeight = bounds.outHeight;

        // Finds the smallest shift at which both halved dimensions fit. Example: 4000x3000 gives
        // 2000x1500 at shift 1 and 1000x750 at shift 2, so quality is 2 and inSampleSize is 4.
        while ((originalWidth >> quality) > OPTION_SIZE || (originalHeight >> quality) > OPTION_SIZE) {
            quality++;
        }

        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        // Converts the shift into the sample size the decoder expects: 2 to the power of quality.
        bounds.inSampleSize = (int) Math.pow(2.0d, quality);
        bounds.inJustDecodeBounds = false;

        Bitmap bm = null;
        try {
            bm = BitmapFactory.decodeStream(bis, null, bounds);
            // 按照片的EXIF方向旋转
            int degree = readRotationDegree(path);
            if (degree != 0) {
                if (bm != null) {
                    Matrix m = new Matrix();
                    m.postRotate(degree);
                    // Builds a rotated copy with filtering; for 90 or 270 degrees width and height
                    // swap.
                    bm = Bitmap.createBitmap(bm, 0, 0,
                            bm.getWidth(), bm.getHeight(), m, true);
                }
                // Logged whenever a nonzero angle is read, even when decoding produced no bitmap.
                AppDebug.i("Bimp", path + "：此图由于机型问题，系统将会重新设置旋转角度为0度");
            }
        } catch (OutOfMemoryError e) {
            // On out-of-memory, the method returns null if decoding failed, or the unrotated
            // bitmap if only the rotation failed.
            e.printStackTrace();
        } finally {
            bis.close();
        }
        return bm;
    }

    /**
     * 为避免部分手机拍摄的图片发生旋转的问题，读取图片的旋转角度
     */
    private static int readRotationDegree(String path) {
        // Stays 0 for a missing tag, normal orientation, mirrored orientations or an unreadable
        // file.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
            );
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
