// Stand-in for blankj utilcode's activity helper (obfuscated name): top activity and live activities,
// handed on to ActivityUtils.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

public final class l11LllLlL_2 {
    private l11LllLlL_2() {
    }

    // top activity
    public static Activity LIIlLIliiliL() {
        return ActivityUtils.getTopActivity();
    }

    // live activities, in creation order
    public static List<Activity> I1I1i1LLlIi() {
        return ActivityUtils.getActivityList();
    }
}
