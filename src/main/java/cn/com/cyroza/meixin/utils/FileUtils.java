/*
 * Reads and writes files under fixed folders on external storage. The saveBitmap overloads
 * compress bitmaps to JPEG, and a stream copy reports its progress as messages posted to a
 * Handler. Other helpers check, create or delete entries under the temp folder. The three static
 * path strings are the shared state: the temp-folder helpers resolve names against SDPATH, and
 * each save overload deletes any existing file of the same name before writing. Content URIs are
 * mapped back to file paths by querying the media store's data column.
 */
package cn.com.cyroza.meixin.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.cyroza.common.view.GCommonToast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class FileUtils {

    /**
     * Base folder for temporary images. isFileExist, delFile, createSDDir and deleteDir resolve
     * their arguments against it, and because the field is public and non-final, reassigning it
     * redirects all of them.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "GomeShare" + File.separator + "Temp/";
    /**
     * Folder for files kept for the user; the stream copy, saveBitmap(Bitmap, String) and the
     * toast-showing overload write here.
     */
    public static String SDPATHASAVE = Environment.getExternalStorageDirectory() + File.separator + "GomeShare" + File.separator + "File/";
    /**
     * Camera folder, used only by saveBitmap2Photos.
     */
    public static String SDPATH_PHOTO = Environment.getExternalStorageDirectory() + File.separator + "/DCIM/camera/";

    /**
     * Writes the bitmap as strFileName plus ".JPEG" at quality 90 into SDPATH and returns true. A
     * null bitmap, a failed open or write, or running out of memory while compressing all return
     * false.
     */
    public static boolean saveBitmap(Bitmap b, String strFileName, Context context) {
        try {
            if (b == null) {
                return false;
            } else if (!FileUtils.isFileExist("")) {
                // An empty name makes isFileExist test SDPATH itself. The folder is only created
                // while storage is mounted; otherwise opening the file below throws
                // FileNotFoundException and the method returns false.
                FileUtils.createSDDir("");
            }
            File myCaptureFile = new File(SDPATH, strFileName + ".JPEG");
            // The old file is removed first so that the new image fully replaces it.
            if (myCaptureFile.exists()) {
                myCaptureFile.delete(); //删除原文件
            }
            FileOutputStream fops = new FileOutputStream(myCaptureFile);

            b.compress(Bitmap.CompressFormat.JPEG, 90, fops);
            fops.flush();
            fops.close();
            Log.i("-->", myCaptureFile.getAbsolutePath() + " 已经储存");
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves into SDPATHASAVE, always as JPEG at quality 100. It then shows the saved path in a
     * toast and asks the media scanner to index the file so gallery apps can list it. Failures are
     * only printed and produce no toast.
     */
    public static void saveBitmap(Bitmap b, String strFileName, Context context, boolean JPEGorPNG) {
        try {
            if (b != null) {
                File FileDir = new File(SDPATHASAVE);
                if (!FileDir.exists()) {
                    FileDir.mkdirs();
                }
                String fileName = strFileName;
                // A name without .jpg or .png gets .jpg appended, so "poster" becomes
                // "poster.jpg".
                if (!strFileName.endsWith(".jpg") && !strFileName.endsWith(".png")) {
                    fileName += ".jpg";
                }
                File myCaptureFile = new File(SDPATHASAVE, fileName);
                if (myCaptureFile.exists()) {
                    myCaptureFile.delete(); //删除原文件
                }
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

                b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                GCommonToast.show(context, "文件已储在" + myCaptureFile.getAbsolutePath());
                MediaScannerConnection.scanFile(context, new String[]{myCaptureFile.getAbsolutePath()}, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 在SD卡上创建目录
     */
    public static File createSDDir(String dir) throws IOException {
        // The directory is created only when the storage state is MEDIA_MOUNTED. The File is
        // returned either way, so callers cannot tell from it whether mkdirs succeeded.
        File dirFile = new File(SDPATH + dir);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            System.out.println("createSDDir:" + dirFile.getAbsolutePath());
            if (!dirFile.exists()) {
                boolean creat = dirFile.mkdirs();
                System.out.println("createSDDir:" + creat);
            }

        }

        return dirFile;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String fileName) {
        // exists() is true for directories as well as files, so this also reports folders under
        // SDPATH.
        File file = new File(SDPATH + fileName);
        file.isFile();
        return file.exists();
    }

    public static void delFile(String fileName) {
        File file = new File(SDPATH + fileName);
        // Only regular files are removed; a directory with this name is left in place.
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }

    /**
     * Removes SDPATH, the folder itself included, with everything below it; saveBitmap(Bitmap,
     * String, Context) recreates the folder on its next save.
     */
    public static void deleteDir() {
        deleteDir(new File(SDPATH));
    }

    private static void deleteDir(File dir) {
        if (!dir.exists() || !dir.isDirectory())
            return;

        // Children go first because File.delete cannot remove a non-empty directory; subfolders
        // recurse the same way before the parent is deleted at the end.
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDir(file);
        }
        dir.delete();
    }

    /**
     * Takes a full path rather than a name under SDPATH. Any exception, such as the
     * NullPointerException from a null path, counts as absent.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    /**
     * 储存bitmap到相册
     *
     * @param bitmap
     * @param filename
     * @return 文件路径
     */
    public static String saveBitmap2Photos(Bitmap bitmap, String filename) {
        // Writes into the camera folder using the name exactly as given; no extension is added.
        return saveBitmap(SDPATH_PHOTO, bitmap, filename);
    }

    /**
     * 储存bitmap
     *
     * @param bitmap
     * @param filename
     * @return 文件路径
     */
    public static String saveBitmap(Bitmap bitmap, String filename) {
        // Same as saveBitmap2Photos, but writes into SDPATHASAVE.
        return saveBitmap(SDPATHASAVE, bitmap, filename);
    }

    /**
     * Shared writer for the two overloads above. It creates the folder if needed, writes JPEG at
     * quality 100 and returns the absolute path. When the bitmap is null or writing fails it
     * returns an empty string rather than null, so callers test for emptiness.
     */
    public static String saveBitmap(String path, Bitmap bitmap, String filename) {
        try {
            if (bitmap == null) {
                return "";
            }
            File FileDir = new File(path);
            if (!FileDir.exists()) {
                FileDir.mkdirs();
            }
            File myCaptureFile = new File(path, filename);
            String bitmapPath = myCaptureFile.getAbsolutePath();
            if (myCaptureFile.exists()) {
                myCaptureFile.delete(); //删除原文件
            }
            FileOutputStream fops = new FileOutputStream(myCaptureFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fops);
            fops.flush();
            fops.close();
            return bitmapPath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the bitmap's memory size in whole kilobytes, truncated by integer division, so
     * 40,000 bytes gives 39. Each branch uses the call its API level offers; from API 19,
     * getAllocationByteCount counts the whole allocation, which can exceed the pixel data when a
     * larger buffer is reused.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //API 19
            return bitmap.getAllocationByteCount() / 1024;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { //API 12
            return bitmap.getByteCount() / 1024;
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
        }
    }

    /**
     * Formats a size in bytes as KB, MB, GB or TB with two decimals.
     *
     * @param size size of the content in bytes
     * @return A string describing the size of the content in KB, MB, GB or TB
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024.0;
        double megaByte = kiloByte / 1024.0;
        // Each unit is the previous one divided by 1024, and the first unit that comes out at 1 or
        // more is reported. For 1536 bytes, kiloByte is 1.5 and megaByte is about 0.0015, so the
        // result is "1.50KB"; zero gives "0.00KB". Going through Double.toString makes BigDecimal
        // round the printed decimal value, half up.
        if (megaByte < 1.0) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024.0;
        if (gigaByte < 1.0) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024.0;
        if (teraBytes < 1.0) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * Copies the stream into SDPATHASAVE/filename in 1 KB chunks and closes the stream, so the
     * caller hands ownership over. If a handler is given, it first gets what=1 with the saved path
     * text on success, or what=0 with an error text when opening, reading or writing fails.
     */
    public static void saveBitmap(InputStream inputStream, String filename, final Handler handler) {
        File FileDir = new File(SDPATHASAVE);
        if (!FileDir.exists()) {
            FileDir.mkdirs();
        }
        File myCaptureFile = new File(SDPATHASAVE, filename);
        if (myCaptureFile.exists()) {
            myCaptureFile.delete();
        }
        FileOutputStream fops = null;
        try {
            fops = new FileOutputStream(myCaptureFile);
            byte[] readbyte = new byte[1024];
            int size = -1;
            while ((size = inputStream.read(readbyte)) != -1) {
                fops.write(readbyte, 0, size);
            }
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = "文件已储在" + myCaptureFile.getAbsolutePath();
                handler.sendMessage(message);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 0;
                message.obj = "文件解析失败";
                handler.sendMessage(message);
            }
        } finally {
            try {
                if (fops != null) {
                    fops.close();
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The inner finally sends what=2 after both streams are closed, even when closing
                // throws, so handlers can treat it as the end signal.
                if (handler != null) {
                    Message message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * 获取系统真实路径
     *
     * @param context
     * @param contentUri
     * @return
     */
    public static String getRealFilePath(Context context, Uri contentUri) {

        String filePath = null;

        if (null == contentUri) {
            return null;
        }
        // A URI with no scheme or the file scheme already holds the path. Content URIs are
        // resolved from the DATA column of the first result row. Any other scheme, an empty cursor
        // or a missing column gives null.
        final String scheme = contentUri.getScheme();
        if (scheme == null)
            filePath = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            // query can return null, for example when no provider matches the URI, so the cursor
            // is checked before use and closed after.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        filePath = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        if (filePath != null) {
            return filePath;
        }

        return null;
    }
}
