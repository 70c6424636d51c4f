/*
 * Reports whether an active network is connected. It reads the connectivity service through
 * MainApplication's context, so it works only after the application's onCreate has run.
 */
package com.fenvito.smartcookieadmin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvito.smartcookieadmin.MainApplication;

public class NetworkManager {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
