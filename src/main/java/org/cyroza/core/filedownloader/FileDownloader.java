/*
 * Drives one download through the DownloaderState values. start sets EDownloading and runs
 * download on a new thread, which resumes from the file's current length with an HTTP Range
 * request, writes the body, and posts progress about every 64 KB. finish sets ECompleted or
 * EFailed and posts the result. cancel only raises a flag that the read loop checks; the loop then
 * keeps the partial file and sets state back to EReady. Every callback and notification runs
 * through mainHandler on the main thread.
 */
package org.cyroza.core.filedownloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url to a local file on a background thread, resuming a partial file. Progress and the
 * end are reported to the callback on the main thread. Once notificationId is set (the download
 * went to the background), progress and the end are also shown as a notification with the given
 * texts.
 */
public class FileDownloader {

    /**
     * EReady at construction and after a cancel, EDownloading while a thread runs, and ECompleted
     * or EFailed once finish runs.
     */
    public enum DownloaderState {
        EReady, EDownloading, ECompleted, EFailed
    }

    /**
     * volatile because the download thread writes the state that start reads on the caller's
     * thread.
     */
    public volatile DownloaderState state = DownloaderState.EReady;
    /**
     * 0 means no notifications. Any other value is the id that every progress and end notification
     * is posted under, so each one replaces the last.
     */
    public int notificationId;
    /**
     * String resource ids for notification titles; a 0 here, or in successTextId or failureTextId,
     * skips that kind of notification.
     */
    public int downloadingTextId;
    public int successTextId;
    public int failureTextId;
    public int pauseTextId;
    public final NotificationManager notificationManager;

    private final FileDownloaderCallback callback;
    private final String url;
    private final String localPath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by cancel on any thread and read by the download loop, hence volatile.
     */
    private volatile boolean cancelled;

    public FileDownloader(FileDownloaderCallback callback, String url, String localPath) {
        this.callback = callback;
        this.url = url;
        this.localPath = localPath;
        // The callback must already return a usable app context while the constructor runs.
        this.notificationManager = (NotificationManager) callback.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void start() {
        // A start while state is EDownloading does nothing.
        if (state == DownloaderState.EDownloading) {
            return;
        }
        // The flag is reset so that a start after a cancel downloads again.
        cancelled = false;
        // The state is set before the thread starts, so an immediate second start already sees
        // EDownloading.
        state = DownloaderState.EDownloading;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "FileDownloader").start();
    }

    /** Stops the download; the partial file stays for a later start to resume. */
    public void cancel() {
        cancelled = true;
    }

    private void download() {
        File file = new File(localPath);
        // The bytes already on disk are the resume point; a missing file starts from 0.
        long received = file.exists() ? file.length() : 0;
        HttpURLConnection connection = null;
        try {
            // The folders are made first because FileOutputStream fails when the parent directory
            // is missing.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (received > 0) {
                // A 1000-byte partial file sends "bytes=1000-", asking for the rest.
                connection.setRequestProperty("Range", "bytes=" + received + "-");
            }
            int code = connection.getResponseCode();
            // A 200 means the server sent the whole file despite any range, so counting restarts
            // at 0 and the file is overwritten below instead of appended.
            if (code == HttpURLConnection.HTTP_OK) {
                received = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                finish(code);
                return;
            }
            // Kept bytes plus this response's length; e.g. 1000 on disk and a 206 of 4000 bytes
            // gives 5000.
            long total = received + connection.getContentLength();
            InputStream in = connection.getInputStream();
            // The file is opened in append mode only when resuming, so a fresh download or a 200
            // replaces it.
            FileOutputStream out = new FileOutputStream(file, received > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastReport = 0;
                // The loop ends at end of stream, or before the next read once cancel is seen.
                for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    received += n;
                    // Progress is posted when 64 KB have passed since the last report, and at the
                    // last byte. With 8 KB reads and 200 KB total, that means 64, 128, 192 and 200
                    // KB.
                    if (received - lastReport >= 64 * 1024 || received == total) {
                        lastReport = received;
                        progress(received, total);
                    }
                }
            } finally {
                // The streams close in finally, so a failed write still releases them before the
                // catch below.
                out.close();
                in.close();
            }
            // A cancelled run reports nothing to the callback and leaves the partial file for the
            // next start.
            if (!cancelled) {
                finish(0);
            } else {
                state = DownloaderState.EReady;
            }
        } catch (IOException e) {
            // Any I/O error, including a failed connect or a missing host, ends with -1.
            finish(-1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs the callback and the notification on the main thread. Math.max keeps a total of 0 from
     * dividing by zero; e.g. 2500 of 5000 gives 50%.
     */
    private void progress(final long received, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.downloadProgress(received, total);
                notifyState(downloadingTextId, FileDownloaderCallback.NoteType.EDownloading, (int) (received * 100 / Math.max(1, total)));
            }
        });
    }

    private void finish(final int result) {
        // The state is set on the download thread before posting, so it is already final when the
        // callback runs.
        state = result == 0 ? DownloaderState.ECompleted : DownloaderState.EFailed;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.downloadComplete(result);
                // -1 as percent makes the end notification not ongoing and without a bar.
                notifyState(result == 0 ? successTextId : failureTextId,
                        result == 0 ? FileDownloaderCallback.NoteType.ECompleted : FileDownloaderCallback.NoteType.EFailed, -1);
            }
        });
    }

    private void notifyState(int textId, FileDownloaderCallback.NoteType type, int percent) {
        // Skipped when there is no notification id, no title for this kind, or no manager.
        if (notificationId == 0 || textId == 0 || notificationManager == null) {
            return;
        }
        Context context = callback.getAppContext();
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(textId))
                .setOngoing(percent >= 0);
        if (percent >= 0) {
            builder.setProgress(100, percent, false);
        }
        // The callback chooses, per NoteType, what tapping the notification opens.
        Intent intent = callback.getNotificationIntent(context, type);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
