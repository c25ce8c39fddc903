/*
 * Stand-in for Fresco's com.facebook.common.executors.UiThreadImmediateExecutorService (the API of Fresco 0.9-0.10). The real AARs cannot fetch an image off Android:
 * their encoded-image buffers are native memory chunks whose class loads libimagepipeline.so, built only for
 * Android ABIs. This stand-in fetches (http(s), file, content, res, asset), keeps a disk and a memory cache,
 * decodes with BitmapFactory and shows the image in SimpleDraweeView.
 */
package com.facebook.common.executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs a task at once when called on the main thread, otherwise posts it to the main thread. */
public class UiThreadImmediateExecutorService implements Executor {
    private static UiThreadImmediateExecutorService sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadImmediateExecutorService() {
    }

    public static synchronized UiThreadImmediateExecutorService getInstance() {
        if (sInstance == null) {
            sInstance = new UiThreadImmediateExecutorService();
        }
        return sInstance;
    }

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }
}
