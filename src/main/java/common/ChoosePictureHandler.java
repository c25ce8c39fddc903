/*
 * Opens the system picture picker on a web page's request and answers later in onActivityResult.
 * handle stores the request's uri in pendingUri. The result is matched by request code, and the
 * picked content uri is turned into a file path through MediaStore. The page then gets {"path"}
 * with success, or failure with "cancel" when nothing was picked.
 */
package common;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import app.router.RouteAction;

import cn.com.cyroza.meixin.utils.GUtils;

import org.cyroza.widget.GWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a picture and answers {"path"} with its local path.
 */
public class ChoosePictureHandler extends RouteAction {

    private static final int REQUEST_PICTURE = 0x5043;
    /**
     * Holds one request; a second request before the result replaces the first. It is cleared
     * after answering, so a repeated result is ignored.
     */
    private Uri pendingUri;

    @Override
    public void onActivityResult(GWebView webView, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICTURE || pendingUri == null) {
            return;
        }
        String path = null;
        if (data != null && data.getData() != null) {
            String[] column = {MediaStore.Images.Media.DATA};
            // The DATA column holds the item's file path, and try-with-resources closes the
            // cursor.
            try (Cursor cursor = webView.getContext().getContentResolver().query(data.getData(), column, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            }
        }
        JSONObject answer = new JSONObject();
        try {
            // Putting a null value removes the key, so a cancel answers with an empty object.
            answer.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback(webView, pendingUri, answer, path != null, path != null ? "" : "cancel");
        pendingUri = null;
    }

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        pendingUri = uri;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        GUtils.startActivityForResult(activityOrFragment, intent, REQUEST_PICTURE);
    }
}
