package com.syvetor.yyw.utils;

import android.content.Intent;
import android.util.Log;

import com.syvetor.basis.utils.AppContextHolder;

/**
 * Starts the app's pages. The withdrawal page belongs to billing, which is a stand-in here:
 * openWithdrawPage opens nothing.
 */
public final class NavigationUtils {
    public static final NavigationUtils INSTANCE = new NavigationUtils();

    private NavigationUtils() {
    }

    public void launch(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    public void openWithdrawPage(boolean hotStart, boolean option) {
        Log.i("NavigationUtils", "withdrawal is a stand-in: no page is opened");
    }
}
