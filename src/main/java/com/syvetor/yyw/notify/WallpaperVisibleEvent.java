/*
 * Immutable EventBus message carrying whether the wallpaper is currently visible.
 */
package com.syvetor.yyw.notify;

public class WallpaperVisibleEvent {
    public final boolean visible;

    public WallpaperVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
