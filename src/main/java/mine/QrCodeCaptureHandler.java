/*
 * Starts the scanner screen for a web route and later answers that route with the scanned text.
 * handle stores the route's uri in pendingUri and launches the capture screen under REQUEST_SCAN.
 * onActivityResult takes only that request code, builds {"result": text}, calls back to the stored
 * uri and then clears it. Only one scan can wait at a time, because a second handle call
 * overwrites the stored uri.
 */
package mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.GUtils;
import cn.com.cyroza.meixin.zxing.activity.CaptureActivity;

import org.cyroza.widget.GWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scans a QR code and answers {"result"} with its text.
 */
public class QrCodeCaptureHandler extends RouteAction {

    private static final int REQUEST_SCAN = 0x5143;
    private Uri pendingUri;

    @Override
    public void onActivityResult(GWebView webView, int requestCode, int resultCode, Intent data) {
        // A result for another request, or one arriving after the route was already answered, is
        // ignored.
        if (requestCode != REQUEST_SCAN || pendingUri == null) {
            return;
        }
        // A cancelled scan or an empty reply gives a null result.
        String result = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra("result") : null;
        JSONObject answer = new JSONObject();
        try {
            answer.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The flag is true only when text came back; otherwise the last argument is "cancel".
        callback(webView, pendingUri, answer, result != null, result != null ? "" : "cancel");
        // Clearing the uri stops a repeated delivery from answering the route twice.
        pendingUri = null;
    }

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        pendingUri = uri;
        GUtils.startActivityForResult(activityOrFragment, new Intent(contextOf(activityOrFragment), CaptureActivity.class), REQUEST_SCAN);
    }
}
