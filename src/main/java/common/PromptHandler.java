/*
 * Shows a dialog with the page's "message" and a text field prefilled from "defaultText". The
 * confirm button answers with the typed text; the other button answers failure with "cancel".
 */
package common;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;

import app.router.RouteAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browser's prompt(): answers {"text": what was typed}, or fails when cancelled.
 */
public class PromptHandler extends RouteAction {

    @Override
    public void handle(final WebView webView, final Uri uri, Object activityOrFragment) {
        Context context = contextOf(activityOrFragment);
        final EditText input = new EditText(context);
        input.setText(uri.getQueryParameter("defaultText"));
        new AlertDialog.Builder(context)
                .setMessage(uri.getQueryParameter("message"))
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    JSONObject data = new JSONObject();
                    try {
                        // The field is read when the button is pressed, not when the dialog is
                        // built, so the answer holds what the user typed.
                        data.put("text", input.getText().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback(webView, uri, data, true, "");
                })
                .setNegativeButton("取消", (dialog, which) -> callback(webView, uri, null, false, "cancel"))
                .setCancelable(false)
                .show();
    }
}
