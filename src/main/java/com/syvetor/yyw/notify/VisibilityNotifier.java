/*
 * Broadcasts wallpaper visibility changes on the default EventBus as WallpaperVisibleEvent posts.
 */
package com.syvetor.yyw.notify;

import org.greenrobot.eventbus.EventBus;

public class VisibilityNotifier {

    public static void notifyVisible(boolean visible) {
        EventBus.getDefault().post(new WallpaperVisibleEvent(visible));
    }
}
