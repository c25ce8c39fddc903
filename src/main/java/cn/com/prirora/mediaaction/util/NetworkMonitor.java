/*
 * A broadcast receiver that, on each intent it is given, reads the active network from
 * ConnectivityManager and calls one method on every listener. Listeners hear lost when no network
 * is connected, else Wi-Fi or mobile by the network's type. The intent's own contents are not
 * read, and a connected network of any other type notifies nobody.
 */
package cn.com.prirora.mediaaction.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity changes and tells its listeners whether Wi-Fi, mobile data or no network
 * is now in use.
 */
public final class NetworkMonitor extends BroadcastReceiver {

    public interface Listener {

        void onWifiConnected();

        void onMobileConnected();

        void onNetworkLost();
    }

    public final List<Listener> listeners = new ArrayList<Listener>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Iterates over a copy, so a listener may add or remove listeners during its callback
        // without breaking the loop.
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            if (info == null || !info.isConnected()) {
                listener.onNetworkLost();
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                listener.onWifiConnected();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                listener.onMobileConnected();
            }
        }
    }
}
