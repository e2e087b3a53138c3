// Stand-in for blankj utilcode's ActivityUtils: the top live activity and finishing by class,
// over the activities that Utils tracks.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        List<Activity> activities = getActivityList();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : getActivityList()) {
            if (activity.getClass() == clazz) {
                ThreadUtils.i11I1iL1(activity::finish);
            }
        }
    }

    // live activities in creation order
    static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITIES);
    }
}
