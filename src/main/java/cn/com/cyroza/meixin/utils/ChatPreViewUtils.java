package cn.com.cyroza.meixin.utils;

import android.content.Context;

import java.util.Collections;

/**
 * Preview of the picture offered for sending in a chat (the latest photo taken): shows the
 * local file full screen.
 */
public class ChatPreViewUtils {

    public static void preview(Context context, String groupId, int chatType, String path) {
        new WatchImageUtils(context).injectPicsOverflow(Collections.singletonList(path), 0, true);
    }
}
