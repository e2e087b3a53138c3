package com.syvetor.basis.config;

/**
 * Ad settings. Ads are a stand-in in this app, so the drag-back ad is off.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isDragBackAdEnabled() {
        return false;
    }

    public long getDragBackAdDelay() {
        return 3000;
    }
}
