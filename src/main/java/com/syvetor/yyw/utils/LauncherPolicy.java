package com.syvetor.yyw.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.callback.ResultCallback;

import java.util.List;

public final class LauncherPolicy {
    public static final LauncherPolicy INSTANCE = new LauncherPolicy();

    private LauncherPolicy() {
    }

    // cold start: no other activity besides this one is alive
    public boolean isColdStart(Activity activity) {
        List<Activity> activities = ActivityUtils.getActivityList();
        if (activities != null) {
            for (Activity alive : activities) {
                if (alive != activity) {
                    return false;
                }
            }
        }
        return true;
    }

    // Nothing has to be waited for before a launch
    public void prepare(boolean coldStart, ResultCallback<Boolean> callback) {
        callback.onResult(true);
    }
}
