/*
 * Bridges a WebView page and native code. parseUrl turns an intercepted URL into an action key,
 * looks it up in BridgeRegistry and passes the WebView, the parsed Uri and the caller object to
 * the matching RouteAction; known but unhandled keys raise an update prompt. The query helpers
 * read typed or Base64 parameters from that Uri. executeJavaScriptCallBack returns results to the
 * page by filling a callback template with the JSON envelope built by dataPackage.
 */
package cn.com.cyroza.meixin.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import app.router.BridgeRegistry;
import app.router.RouteAction;

import cn.com.cyroza.meixin.app.GomeUser;

import com.mx.widget.GCommonDialog;

import java.net.URLDecoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class H5SchemeUtils {
    /**
     * Wraps a result in an envelope with data, success, message and code, where code is 0 on
     * success and 1 otherwise; a null data leaves the data key out.
     */
    public static String dataPackage(JSONObject data,boolean success,String msg){
        JSONObject obj =  new JSONObject();
        try {
            obj.put("data",data);
            obj.put("success",success);
            obj.put("message",msg);
            obj.put("code",success?0:1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
    public static void executeJavaScriptCallBack(WebView webView, String callBackFunName, JSONObject data, boolean success, String msg) {
        if (callBackFunName != null && webView != null) {
            // The callback arrives URL-encoded. After decoding, every {data} placeholder is
            // replaced by the envelope JSON, so cb({data}) becomes cb({"success":true,...}) and
            // runs as a javascript: URL.
            callBackFunName = URLDecoder.decode(callBackFunName);
            String dataPackage = dataPackage(data,success,msg);
            callBackFunName = callBackFunName.replace("{data}", dataPackage);
            webView.loadUrl("javascript:" + callBackFunName);
        }
    }

    /**
     * Returns the decoded text, or the raw value when it is null or empty; the decoded bytes are
     * turned into text with the platform charset.
     */
    public static String getQueryStringForBase64(Uri uri,String key){
        String param = uri.getQueryParameter(key);
        if( param!=null && !param.isEmpty()){
            return new String(Base64.decode(param.getBytes(),Base64.DEFAULT));
        }
        return param;
    }

    /**
     * A missing or empty parameter gives 0, while non-numeric text throws NumberFormatException to
     * the caller; getIntParam and getDoubleParam follow the same rule.
     */
    public static long getLongParam(Uri uri,String key){
        String param = uri.getQueryParameter(key);
        if(param!=null && !param.isEmpty()){
            return Long.parseLong(param);
        }
        return 0l;
    }

    public static int getIntParam(Uri uri,String key){
        String param = uri.getQueryParameter(key);
        if(param!=null && !param.isEmpty()){
            return Integer.parseInt(param);
        }
        return 0;
    }

    public static double getDoubleParam(Uri uri,String key){
        String param = uri.getQueryParameter(key);
        if(param!=null && !param.isEmpty()){
            return Double.parseDouble(param);
        }
        return 0d;
    }

    /**
     * 判断是否是当前登录用户
     * @param userId
     * @return
     */
    public static boolean isEqualtoLocalUser(String userId){
        // A null or empty ID counts as the logged-in user, as does an exact match with the current
        // user's ID.
        if(userId == null || userId.isEmpty() || userId.equals(GomeUser.user().getUserId())){
            return true;
        }else {
            return false;
        }
    }


    public static boolean parseUrl(WebView webView, String url, Object object, Set<RouteAction> set){
        RouteAction routeAction = null;
        String actionKey = "";
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        Log.i("urlDebug",url);
        if("prirora".equals(scheme)){
            actionKey = uri.getHost()+uri.getPath();
        }else {
            String h =  uri.getQueryParameter("h");
            String p = uri.getQueryParameter("p");
            if(h!=null && h.length()>0 && p!=null && p.length()>0)
                actionKey = h + "/" + p;
        }

        if(actionKey!=null && actionKey.length()>0) {
            routeAction = BridgeRegistry.getInstance().getHandler(actionKey);
            if (routeAction != null) {
                if (set != null) {
                    set.add(routeAction);

                }
                routeAction.handle(webView, uri, object);
                return true;
            }else{
                showLoadingDialog(GUtils.getContext(object));
            }
        }
        return false;
    }

    /**
     * Shows a prompt the user cannot cancel. The positive button starts CheckUpdateHelper's update
     * check for this context, and the negative button runs an empty callback.
     */
    public static void showLoadingDialog(Context context){
        GCommonDialog dialog = new GCommonDialog.Builder(context)
                .setContent("当前版本不支持此协议,请下载最新版本~")
                .setPositiveName("更新")
                .setPositiveCallBack(view -> CheckUpdateHelper.getInstance().checkUpdate(context,null,true))
                .setNegativeName("取消")
                .setNegativeCallBack(view -> {})
                .setCancelable(false)
                .build();
        dialog.show();
    }

    public static void handUrl(int a, int b){

    }
}
