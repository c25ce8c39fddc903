/*
 * Lets code that holds an Activity, a support Fragment or a ViewModel as a plain Object get a
 * Context or start an activity for a result. It also checks the network, showing a toast on
 * failure, and builds the list of common request parameters describing the device, app and
 * network. getPublicParam runs build strings through filterVisibleAscii so the device value stays
 * printable ASCII.
 */
package cn.com.cyroza.meixin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import api.client.KeyValue;

import com.cyroza.common.utils.TelephoneUtil;
import com.mx.framework.viewmodel.ViewModel;
import com.obdelin.statisticslibrary.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class GUtils {

    /**
     * Returns false and shows a short toast when TelephoneUtil reports no usable network, so
     * callers can simply return early.
     */
    public static boolean checkConnectStatus(Context context){

        if(!TelephoneUtil.isNetworkAvailable(context)){
            showCantConnectInfo(context);
            return false;
        }
        return true;
    }
    protected static void showCantConnectInfo(Context context){
        Toast.makeText(context,"请检查网络",Toast.LENGTH_SHORT).show();
    }

    /**
     * Anything that is not an Activity, Fragment or ViewModel is cast straight to Context. A null
     * argument therefore gives null, and an object of any other type throws ClassCastException.
     */
    public static Context getContext(Object object){
        Context context = null;

        if(object instanceof Activity){
            context =(Context) object;
        }else if(object instanceof Fragment){
            context = ((Fragment)object).getContext();
        }else if(object instanceof ViewModel){
            context = ((ViewModel)object).getContext();
        }else{
            context =(Context) object;
        }

        return context;
    }

    /**
     * Objects of any other type are ignored without error, and the intent is not started.
     */
    public static void startActivityForResult(Object object,Intent intent, int requestCode) {
        if(object instanceof Activity){
            ((Activity)object).startActivityForResult(intent, requestCode);
        }else if(object instanceof Fragment){
            ((Fragment)object).startActivityForResult(intent, requestCode);
        }else if(object instanceof ViewModel){
            ((ViewModel)object).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Builds the common parameter list; three-argument KeyValue entries also carry a header-style
     * name. The device value has the form Android/release/model/IMEI, with release and model
     * passed through filterVisibleAscii. The app value is 002 followed by a slash and the channel.
     */
    public static List<KeyValue> getPublicParam(Context context){
        List<KeyValue> publicParam = new ArrayList<>();

        StringBuilder deviceSb = new StringBuilder();
        deviceSb.append("Android").append("/"+filterVisibleAscii(android.os.Build.VERSION.RELEASE))
                .append("/"+filterVisibleAscii(android.os.Build.MODEL))
                .append("/"+ TelephoneUtil.getIMEI(context));// imei
        StringBuilder appSb = new StringBuilder();
        appSb.append("002").append("/"+ ChannelUtils.getChannel(context));

        publicParam.add(new KeyValue("accessToken", "X-Prirora-Access-Token",""));//您的token
        publicParam.add(new KeyValue("device", "X-Prirora-Device",deviceSb.toString()));//设备信息
        publicParam.add(new KeyValue("app", "X-Prirora-App",appSb.toString()));
        publicParam.add(new KeyValue("net", "X-Prirora-Net",TelephoneUtil.getNetworkName(context)));//网络类型
        publicParam.add(new KeyValue("accept", "Accept","application/json"));//接口协议
        publicParam.add(new KeyValue("traceId", "X-Prirora-Trace-Id", ""));//唯一事物ID
        publicParam.add(new KeyValue("jsonp", ""));// 回调接口
        publicParam.add(new KeyValue("appVersion",TelephoneUtil.getVersionName(context)));//版本
        publicParam.add(new KeyValue("ip", "203.0.113.2"));//ip
        publicParam.add(new KeyValue("mac", "" + TelephoneUtil.getLocalMacAddress(context)));//mac
        // The device ID is the IMEI concatenated with the MAC address and hashed through
        // Util.strToMD5, so it stays stable while both inputs do.
        String imei = TelephoneUtil.getIMEI(context);
        String macAddress = TelephoneUtil.getLocalMacAddress(context);
        String unionStr = imei + macAddress;
        String uniqueDeviceId = Util.strToMD5(unionStr);
        publicParam.add(new KeyValue("uniqueDeviceId","X-Prirora-Unique-Device-Id", uniqueDeviceId));

        return publicParam;
    }

    /**
     * Keeps characters from 0x20 to 0x7E and replaces every other char with a backslash, the
     * letter u and four lowercase hex digits; a tab (0x09) becomes backslash followed by u0009.
     */
    public static String filterVisibleAscii(String s) {
        StringBuffer sb = new StringBuffer();
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c=s.charAt(i);
            if((c > 0x1f)&&(c < 0x7f)){
                sb.append(c);
            }
            else{
                sb.append(String.format("\\u%04x", (int)c));
            }
        }

        return sb.toString();
    }
}
