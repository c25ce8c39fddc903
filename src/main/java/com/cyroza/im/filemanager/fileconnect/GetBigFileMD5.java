/*
 * Streams a file through an MD5 MessageDigest in 8192-byte reads, so memory use does not grow with
 * the file size, and returns the digest as lowercase hex.
 */
package com.cyroza.im.filemanager.fileconnect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The md5 of a file of any size, read in pieces; null when it cannot be read.
 */
public class GetBigFileMD5 {

    public static String getMD5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // BigInteger with signum 1 keeps the digest positive and %032x pads leading zeros, so
            // the result is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
