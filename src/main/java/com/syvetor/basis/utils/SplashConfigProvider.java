/*
 * Singleton answering splash settings with fixed values. The device-ID permission is reported as
 * not required, and the config is an empty JSONObject made once.
 */
package com.syvetor.basis.utils;

import org.json.JSONObject;

/**
 * Splash settings; the splash ad itself is a stand-in.
 */
public class SplashConfigProvider {
    private static final SplashConfigProvider instance = new SplashConfigProvider();

    private final JSONObject splashConfig = new JSONObject();

    public static SplashConfigProvider getInstance() {
        return instance;
    }

    public boolean isImeiNotRequired() {
        return true;
    }

    /**
     * The same object is returned on each call, so a change made by one caller is seen by every
     * later caller.
     */
    public JSONObject getSplashConfig() {
        return splashConfig;
    }
}
