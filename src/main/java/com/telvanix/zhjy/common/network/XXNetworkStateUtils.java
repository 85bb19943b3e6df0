/*
 * Reports whether the device has an active network that is currently connected, using
 * ConnectivityManager.
 */
package com.telvanix.zhjy.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class XXNetworkStateUtils {

    /** 是否有可用的网络连接 */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected; a network that is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
