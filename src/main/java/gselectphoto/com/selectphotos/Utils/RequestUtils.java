/*
 * Shrinks images before upload into a cache directory on external storage, naming each output
 * "small_" plus the source file name and encoding it as JPEG at quality 80. getCacheDir creates
 * the directory when needed, and clearCache empties it.
 */
package gselectphoto.com.selectphotos.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布话题时的图片压缩缓存：压缩后的图片写到缓存目录，文件名为 "small_" 加原文件名；发布完成后清空
 */
public class RequestUtils {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static File getCacheDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "meixin/compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void clearCache() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Only files directly inside the directory are removed.
                file.delete();
            }
        }
    }

    /** 把 path 的图片缩到最长边不超过 1280 像素，以 JPEG 写入缓存目录；失败时返回 false */
    public static boolean compressImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable or non-image file leaves the sizes non-positive, so compression fails
        // early.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Doubles the sample until the longest side fits; e.g. 4000x3000 goes 4000, 2000, then
        // 1000, giving sample 4 and about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        File out = new File(getCacheDir(), "small_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return false;
        } finally {
            // The bitmap is freed after writing, whether compression succeeded or threw.
            bitmap.recycle();
        }
    }
}
