/*
 * Stand-in for Fresco's com.facebook.binaryresource.FileBinaryResource (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.binaryresource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** A cached resource kept in a file. */
public class FileBinaryResource implements BinaryResource {
    private final File mFile;

    private FileBinaryResource(File file) {
        if (file == null) {
            throw new NullPointerException();
        }
        mFile = file;
    }

    public File getFile() {
        return mFile;
    }

    @Override
    public InputStream openStream() throws IOException {
        return new FileInputStream(mFile);
    }

    @Override
    public long size() {
        return mFile.length();
    }

    @Override
    public byte[] read() throws IOException {
        return Files.readAllBytes(mFile.toPath());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FileBinaryResource && mFile.equals(((FileBinaryResource) obj).mFile);
    }

    @Override
    public int hashCode() {
        return mFile.hashCode();
    }

    public static FileBinaryResource createOrNull(File file) {
        return file != null ? new FileBinaryResource(file) : null;
    }
}
