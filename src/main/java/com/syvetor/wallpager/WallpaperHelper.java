/*
 * Checks whether the app's own live wallpaper service is the active wallpaper. It can also open
 * the system screen for setting that service as the wallpaper, with the result returned to the
 * caller's onActivityResult under the given request code.
 */
package com.syvetor.wallpager;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class WallpaperHelper {
    public static final WallpaperHelper INSTANCE = new WallpaperHelper();

    // The system's live wallpaper is the review wallpaper
    public boolean isLiveWallpaperActive(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // getWallpaperInfo is null while a static wallpaper is set, which counts as not active.
        return info != null && info.getComponent().equals(new ComponentName(context, ReviewLiveWallpaperService.class));
    }

    // Opens the system's live wallpaper chooser for the review wallpaper
    public void requestLiveWallpaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // This extra preselects the service, so the system shows its preview directly instead of a
        // list of wallpapers.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, ReviewLiveWallpaperService.class));
        activity.startActivityForResult(intent, requestCode);
    }
}
