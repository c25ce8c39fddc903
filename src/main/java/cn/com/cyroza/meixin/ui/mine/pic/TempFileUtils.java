/*
 * Fixed temp and file directory paths under external storage, with helpers that delete a single
 * temp file or recursively empty and remove the temp directory. Callers pass names relative to
 * tempDir.
 */
package cn.com.cyroza.meixin.ui.mine.pic;

import android.os.Environment;

import java.io.File;

public final class TempFileUtils {
    public static String tempDir = Environment.getExternalStorageDirectory() +
            File.separator + "GomeShare" + File.separator + "Temp/";
    public static String fileDir = Environment.getExternalStorageDirectory() +
            File.separator + "GomeShare" + File.separator + "File/";

    /**
     * Deletes only a regular file; a directory or a missing name is left alone.
     */
    public static void deleteTempFile(String filePath) {
        File temp = new File(tempDir + filePath);
        if (temp.isFile()) {
            temp.delete();
        }
        temp.exists();
    }

    /**
     * Removes the files and subdirectories first, because a directory can only be deleted once it
     * is empty.
     */
    public static void clearTempDir() {
        File dir = new File(tempDir);
        // 目标目录存在
        if (dir.exists() && dir.isDirectory()) {
            // 列出目录下的所有文件
            File[] fileList = dir.listFiles();
            for (File file : fileList) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file);
                }
            }
            dir.delete(); // 删除目录本身
        }
    }

    // 递归删除子目录及其内容
    private static void deleteDirectory(File dir) {
        // Depth-first: each child directory is emptied and removed before its parent.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteDirectory(child);
                }
            }
        }
        dir.delete();
    }
}
