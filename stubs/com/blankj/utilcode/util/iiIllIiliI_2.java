// Stand-in for blankj utilcode's app helper (obfuscated name): the app's package name,
// and whether a package is installed.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class iiIllIiliI_2 {
    private iiIllIiliI_2() {
    }

    // the app's package name
    public static String iiIlLLlIi1() {
        return Utils.getApp().getPackageName();
    }

    // is the package installed
    public static boolean iI1ILIlll(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            Utils.getApp().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
