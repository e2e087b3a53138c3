package com.syvetor.yyw.manger;

import android.app.Activity;

import com.syvetor.basis.callback.ResultCallback;

/**
 * Stand-in for the ad SDK: no ad is shown. The callback answers at once (false: no ad shown),
 * so the flow goes on.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void showAd(String position, Activity activity, ResultCallback<Boolean> callback) {
        callback.onResult(false);
    }
}
