package com.syvetor.basis.utils;

import android.content.Context;

/**
 * The application Context, handed over by the Application at start.
 */
public class AppContextHolder {
    private static Context context;

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
