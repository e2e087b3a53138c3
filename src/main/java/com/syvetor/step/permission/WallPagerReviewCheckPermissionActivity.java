/*
 * Asks the user to set a live wallpaper and reports through a static callback whether one ended up
 * active. checkPermission stores the callback and launches the activity from the application
 * context. onCreate starts the wallpaper request for a result, and onActivityResult reads the
 * current wallpaper state instead of the result code, then clears the callback.
 */
package com.syvetor.step.permission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.wallpager.WallpaperHelper;

public class WallPagerReviewCheckPermissionActivity extends BaseFullScreenActivity {
    private static ResultCallback permissionCallback;

    /**
     * Fixed for the life of the process and shared by the request in onCreate and the match in
     * onActivityResult.
     */
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerReviewCheckPermissionActivity.class.hashCode();


    public static void checkPermission(ResultCallback callback) {
        permissionCallback = callback;
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerReviewCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            // Finishes before notifying; the outcome comes from isLiveWallpaperActive, so
            // resultCode plays no part.
            finish();
            if (permissionCallback != null) {
                if (WallpaperHelper.INSTANCE.isLiveWallpaperActive(AppContextHolder.getContext())) {
                    permissionCallback.onGranted();
                } else {
                    permissionCallback.onDenied();
                }
                // Cleared after notifying so a later result cannot fire the same callback twice.
                permissionCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WallpaperHelper.INSTANCE.requestLiveWallpaper(this, SET_LIVE_WALLPAPER_REQUEST_CODE);
    }

    public interface ResultCallback {
        void onDenied();

        void onGranted();
    }
}
