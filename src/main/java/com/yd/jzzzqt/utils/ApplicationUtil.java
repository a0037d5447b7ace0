package com.yd.jzzzqt.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application class (named in the manifest). Keeps the application context for code
 * that has none at hand.
 */
public class ApplicationUtil extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
