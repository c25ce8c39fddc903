package com.cyroza.im.utils;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Trace ids for the IM packets, md5 signatures and file removal.
 */
public class Utils {

    private static final AtomicInteger traceId = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 10);

    /**
     * A new positive trace id; the answer to a packet carries the same id.
     */
    public static int getPBTraceId() {
        int id = traceId.incrementAndGet();
        if (id <= 0) {
            traceId.set(1);
            id = traceId.incrementAndGet();
        }
        return id;
    }

    /**
     * Deletes a file, or a folder with everything in it; true when nothing is left.
     */
    public static boolean deleteFileOrDirectory(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * The lower-case hex md5 of a string.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
