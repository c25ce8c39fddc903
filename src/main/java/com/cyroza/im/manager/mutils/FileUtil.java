package com.cyroza.im.manager.mutils;

import android.content.Context;
import android.os.Environment;

import com.cyroza.im.cache.IMServiceCache;
import com.cyroza.im.manager.IMManager;

import java.io.File;

/**
 * Where the IM library keeps its files: the app's external files folder, or its internal one
 * when there is no external storage.
 */
public class FileUtil {

    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getAppDataDir() {
        Context context = IMManager.getManager().getAppContext();
        if (context == null) {
            context = IMServiceCache.getContext();
        }
        File dir = null;
        if (context != null) {
            dir = existSdcard() ? context.getExternalFilesDir("im") : null;
            if (dir == null) {
                dir = new File(context.getFilesDir(), "im");
            }
        } else {
            dir = new File(System.getProperty("java.io.tmpdir"), "im");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
