/*
 * Stand-in for Fresco's com.facebook.common.references.CloseableReference (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.common.references;

import java.io.Closeable;
import java.io.IOException;

/** A reference-counted handle; the value is closed when the last reference is closed. */
public final class CloseableReference<T extends Closeable> implements Cloneable, Closeable {
    private static final class Shared<T extends Closeable> {
        final T value;
        int count = 1;

        Shared(T value) {
            this.value = value;
        }
    }

    private final Shared<T> shared;
    private boolean closed;

    private CloseableReference(Shared<T> shared) {
        this.shared = shared;
    }

    public static <T extends Closeable> CloseableReference<T> of(T t) {
        return t == null ? null : new CloseableReference<>(new Shared<>(t));
    }

    public synchronized T get() {
        if (closed) {
            throw new IllegalStateException("the reference is closed");
        }
        return shared.value;
    }

    @Override
    public synchronized CloseableReference<T> clone() {
        if (!isValid()) {
            throw new IllegalStateException("the reference is closed");
        }
        synchronized (shared) {
            shared.count++;
        }
        return new CloseableReference<>(shared);
    }

    public synchronized CloseableReference<T> cloneOrNull() {
        return isValid() ? clone() : null;
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        boolean last;
        synchronized (shared) {
            last = --shared.count == 0;
        }
        if (last) {
            try {
                shared.value.close();
            } catch (IOException ignored) {
                // nothing to release further
            }
        }
    }

    public static boolean isValid(CloseableReference<?> ref) {
        return ref != null && ref.isValid();
    }

    public static void closeSafely(CloseableReference<?> ref) {
        if (ref != null) {
            ref.close();
        }
    }
}
