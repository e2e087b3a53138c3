package com.syvetor.yyw.config;

import com.syvetor.basis.callback.ResultCallback;

/**
 * Stand-in for the remote config: there is no config server, the switches are local settings
 * and answer at once.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    private static final boolean AD_PRELOAD_ENABLED = false;
    private static final boolean OFFSET_SYNC_ENABLED = true;

    public static ConfigManager getInstance() {
        return instance;
    }

    // the ad-preload switch
    public void checkSwitch(ResultCallback<Boolean> callback) {
        callback.onResult(AD_PRELOAD_ENABLED);
    }

    public void checkOffsetSyncEnabled(ResultCallback<Boolean> callback) {
        callback.onResult(OFFSET_SYNC_ENABLED);
    }
}
