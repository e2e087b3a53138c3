/*
 * Turns logging on only for a debuggable build, read from the application info flags of the stored
 * context.
 */
package com.syvetor.basis.utils;

import android.content.pm.ApplicationInfo;

public class FeatureSwitch {

    public static boolean isLogEnabled() {
        return (AppContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
