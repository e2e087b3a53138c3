/*
 * Singleton that asks the utility library's ActivityUtils for the activity currently on top.
 */
package com.syvetor.basis.utils;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    public Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }
}
