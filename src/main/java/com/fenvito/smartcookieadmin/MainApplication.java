/*
 * Keeps the application context in a static field for code that has no context of its own, such as
 * NetworkManager. Also sets up the shared image loader with default settings once per process.
 */
package com.fenvito.smartcookieadmin;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MainApplication extends Application {

    private static Context _context;

    @Override
    public void onCreate() {
        super.onCreate();
        _context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static Context getContext() {
        return _context;
    }
}
