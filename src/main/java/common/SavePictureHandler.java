/*
 * Downloads the picture at the route's "url" on a new thread, decodes it and passes it to
 * BitmapUtils.saveBitmap. It then switches to the main thread to show a toast and answer the page
 * with the save result.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.BitmapUtils;

import com.cyroza.common.view.GCommonToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves the picture at "url" to the album, off the main thread.
 */
public class SavePictureHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        final String url = uri.getQueryParameter("url");
        // A handler on the main looper lets the worker thread run the toast and callback on the
        // main thread, where UI calls belong.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                // A failed download or decode leaves bitmap null, which still goes to saveBitmap;
                // its return value alone picks the toast and the answer.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            final boolean saved = BitmapUtils.saveBitmap(context, bitmap);
            main.post(() -> {
                GCommonToast.show(context, saved ? "已保存到相册" : "保存失败，稍后重试");
                callback(webView, uri, null, saved, "");
            });
        }).start();
    }
}
