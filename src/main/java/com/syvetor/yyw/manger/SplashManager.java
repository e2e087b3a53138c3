package com.syvetor.yyw.manger;

import com.syvetor.basis.callback.ResultCallback;

import org.json.JSONObject;

/**
 * Stand-in for the splash ad: no ad is shown. The callback answers at once (false: no ad shown),
 * so the flow goes on.
 */
public class SplashManager {
    private static final SplashManager instance = new SplashManager();

    public static SplashManager getInstance() {
        return instance;
    }

    public void showSplash(String position, JSONObject splashConfig, ResultCallback<Boolean> callback) {
        callback.onResult(false);
    }
}
