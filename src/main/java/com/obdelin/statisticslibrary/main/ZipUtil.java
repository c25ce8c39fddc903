/*
 * Writes a file or a whole directory tree into one zip archive, with every entry name rooted at
 * the source's own name. zip opens the output and add recurses through directories.
 */
package com.obdelin.statisticslibrary.main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 把崩溃日志目录压缩成一个 zip 文件
 */
public class ZipUtil {

	public static void zip(String srcPath, String zipPath) throws IOException {
		File src = new File(srcPath);
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
			add(out, src, src.getName());
		}
	}

	private static void add(ZipOutputStream out, File file, String name) throws IOException {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles gives null when a directory can't be read, and that directory is then left
			// out of the archive.
			if (children == null) {
				return;
			}
			for (File child : children) {
				add(out, child, name + "/" + child.getName());
			}
			return;
		}
		// Only regular files get entries, so an empty directory adds nothing; for example, zipping
		// logs holding a.txt gives the entry "logs/a.txt".
		out.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(file)) {
			in.transferTo(out);
		}
		out.closeEntry();
	}
}
