/*
 * Shows a bottom dialog of copy buttons (name plus link, link only, or name only) that put the
 * text on the clipboard, optionally show a toast, and report the copied text to a WebView
 * JavaScript callback through H5SchemeUtils. getUrl also builds a URL with a URL-encoded query
 * string from a map of parameters.
 */
package cn.com.cyroza.meixin.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.cyroza.meixin.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class CopyUrl {


    /**
     * 复制url和名称,默认弹出复制成功提示
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void copyUrl(Context context, String url, String name) {
        // This overload always shows the toast and passes a null callback name and WebView on to
        // executeH5Callback.
        copyUrl(context, url, name, true, null, null);
    }

    public static void copyUrl(final Context context, final String url, final String name, final boolean showToast, final String jsCallback, final WebView webWiew) {
        // The context must be an Activity, or this cast throws; the display width makes the dialog
        // span the full screen.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();

        final View mView = View.inflate(context, R.layout.weidian_copy_url_layout, null);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View copyAllTv = mView.findViewById(R.id.copy_all);
        View copyConnTv = mView.findViewById(R.id.copy_conn);
        View copyShopTv = mView.findViewById(R.id.copy_shop);
        View copyCancleTv = mView.findViewById(R.id.copy_cancle);
        // Listeners are attached after show(), which is fine because clicks can only arrive later.
        final Dialog dialog = new Dialog(context, R.style.gome_dialog_style);
        dialog.setContentView(mView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = width; // 宽度
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialog.show();
        copyAllTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The name and URL are joined with two spaces, and the same string goes to the
                // JavaScript callback.
                clip.setText(name + "  " + url);// 复制
                dialog.dismiss();
                if (showToast) {
                    Toast.makeText(context, "名称+链接已经成功复制", Toast.LENGTH_SHORT).show();
                }
                executeH5Callback(webWiew, jsCallback, name + "  " + url);
            }
        });
        copyConnTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(url);// 复制
                dialog.dismiss();
                if (showToast) {
                    Toast.makeText(context, "链接已经成功复制", Toast.LENGTH_SHORT).show();
                }
                executeH5Callback(webWiew, jsCallback, url);
            }
        });
        copyShopTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(name);// 复制
                dialog.dismiss();
                if (showToast) {
                    Toast.makeText(context, "名称已经成功复制", Toast.LENGTH_SHORT).show();
                }
                executeH5Callback(webWiew, jsCallback, name);
            }
        });
        copyCancleTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 成功后回调给h5
     */
    private static void executeH5Callback(WebView webWiew, String jsCallback, String copyUrl) {
        // The callback receives a JSON object of the form {"message": copied text}.
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("message", copyUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after every copy button and never for cancel.
        H5SchemeUtils.executeJavaScriptCallBack(webWiew, jsCallback, dataObject, true, "成功");
    }

    /**
     * 拼接带参数的url
     *
     * @param originUrl 原始url地址
     * @param urlarg    url里面附带的参数数据
     * @return 拼接后的url
     */
    public static String getUrl(String originUrl, Map<String, String> urlarg) {
        String exchangeUrl = originUrl;
        // 用于拼接url
        if (urlarg.size() >= 0) {
            StringBuilder urlBuffer = new StringBuilder(originUrl);
            urlBuffer.append('?');
            for (Map.Entry<String, String> entry : urlarg.entrySet()) {
                try {
                    //一定要url编码!!!
                    urlBuffer.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8")).append('&');
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Removes the trailing "&", or the lone "?" when the map is empty, which returns
            // originUrl unchanged.
            urlBuffer.deleteCharAt(urlBuffer.length() - 1);

            exchangeUrl = urlBuffer.toString();
        }
        return exchangeUrl;
    }
}
