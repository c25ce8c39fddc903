package org.cyroza.core.filedownloader;

import android.content.Context;
import android.content.Intent;

/**
 * Hears how a FileDownloader's download goes, and gives the intents its notifications open.
 */
public interface FileDownloaderCallback {

    /** What a download notification reports. */
    enum NoteType {
        EDownloading, ECompleted, EFailed
    }

    /** 0 when the file is complete; otherwise the HTTP status or -1 for a failure to connect. */
    void downloadComplete(int state);

    void downloadProgress(long totalReceived, long totalSize);

    Context getAppContext();

    /** The intent a notification of the type opens, or null for none. */
    Intent getNotificationIntent(Context context, NoteType type);
}
