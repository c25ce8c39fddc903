/*
 * Shows the page's "message" in a dialog with OK and Cancel and answers through callback with
 * {"confirm": true} or {"confirm": false}. Both buttons report success, since the choice is
 * carried in the data. The dialog cannot be dismissed without choosing one.
 */
package common;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.router.RouteAction;

import com.mx.widget.GCommonDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browser's confirm(): answers {"confirm": true|false}.
 */
public class ConfirmHandler extends RouteAction {

    private static JSONObject answer(boolean confirm) {
        JSONObject data = new JSONObject();
        try {
            data.put("confirm", confirm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        new GCommonDialog.Builder(context)
                .setContent(uri.getQueryParameter("message"))
                .setPositiveName("确定")
                .setPositiveCallBack(view -> callback(webView, uri, answer(true), true, ""))
                .setNegativeName("取消")
                .setNegativeCallBack(view -> callback(webView, uri, answer(false), true, ""))
                .setCancelable(false)
                .build()
                .show();
    }
}
