/*
 * Shared singleton exposing whether wallpaper sync is disabled; the flag starts false.
 */
package com.syvetor.yyw.wallpager;

public class WallpaperSettings {
    private static final WallpaperSettings instance = new WallpaperSettings();

    private boolean syncDisabled;

    public static WallpaperSettings getInstance() {
        return instance;
    }

    public boolean isSyncDisabled() {
        return syncDisabled;
    }
}
