/*
 * Helps make this app's Live1WallpaperService the system live wallpaper. One method checks whether
 * it is already the current live wallpaper; the other opens the system chooser preset to it.
 */
package com.syvetor.yyw.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LiveWallpaperSupport {

    public static class LiveWallpaperHelper {

        // true when the system's live wallpaper is Live1WallpaperService
        public static boolean isLiveWallpaperSet(Context context) {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // A null info means the wallpaper is not a live wallpaper. Both the package and the
            // service class must match, so another app's wallpaper, or another service in this
            // app, counts as not set.
            return info != null
                    && context.getPackageName().equals(info.getPackageName())
                    && Live1WallpaperService.class.getName().equals(info.getServiceName());
        }

        public static void requestSetLiveWallpaper(Activity activity, int requestCode,
                Runnable beforeStart, Runnable afterStart) {
            // Both hooks run on the calling thread. afterStart runs as soon as the chooser is
            // requested, not when it returns; the outcome arrives in the activity's
            // onActivityResult under requestCode.
            beforeStart.run();
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity, Live1WallpaperService.class));
            activity.startActivityForResult(intent, requestCode);
            afterStart.run();
        }
    }
}
