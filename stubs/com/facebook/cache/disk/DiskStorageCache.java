/*
 * Stand-in for Fresco's com.facebook.cache.disk.DiskStorageCache (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.cache.disk;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The encoded images fetched from the network, one file per cache key in one directory. */
public class DiskStorageCache implements FileCache {
    private final File mDirectory;

    public DiskStorageCache(File directory) {
        mDirectory = directory;
    }

    private File fileFor(CacheKey key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            return new File(mDirectory, String.format("%040x", new BigInteger(1, digest)) + ".cnt");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public BinaryResource getResource(CacheKey key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return FileBinaryResource.createOrNull(file);
    }

    @Override
    public boolean hasKey(CacheKey key) {
        return fileFor(key).exists();
    }

    @Override
    public BinaryResource insert(CacheKey key, byte[] data) throws IOException {
        if (!mDirectory.isDirectory() && !mDirectory.mkdirs()) {
            throw new IOException("cannot create the cache directory " + mDirectory);
        }
        File file = fileFor(key);
        File temp = new File(mDirectory, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            out.write(data);
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
        return FileBinaryResource.createOrNull(file);
    }

    @Override
    public void remove(CacheKey key) {
        fileFor(key).delete();
    }

    @Override
    public long getSize() {
        long size = 0;
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    @Override
    public void clearAll() {
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
