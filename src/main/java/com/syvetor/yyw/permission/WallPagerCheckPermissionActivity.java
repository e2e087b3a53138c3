/*
 * Runs a live-wallpaper request through a short-lived activity and reports each stage to a static
 * callback. checkPermission stores a storage flag and the callback, then starts this activity from
 * the application context. onCreate hands two hooks to LiveWallpaperSupport: one signals that the
 * request has started; the other may request a runtime permission after 200 ms and may schedule a
 * delayed ad. onActivityResult clears the start flow's checking flag, reports the set result,
 * finishes, then reports granted or denied based on whether the live wallpaper is actually set.
 * finish clears all pending work on the shared main-thread handler, including the ad post.
 */
package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.config.AppConfig;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.stat.ColdStartTracker;
import com.syvetor.yyw.manger.YYWStartFlowManager;
import com.syvetor.yyw.wallpager.LiveWallpaperSupport;

/**
 * 壁纸申请权限页
 */
public class WallPagerCheckPermissionActivity extends BaseActivity {

    /**
     * Fixed for the process because it comes from the class hash; only results carrying this code
     * are handled.
     */
    private static final int SET_LIVE_WALLPAPER_REQUEST_CODE = WallPagerCheckPermissionActivity.class.hashCode();
    private static final long START_ACTIVITY_MAX_TIME = 5 * 1000;

    /**
     * Static and overwritten by each checkPermission call, then read later inside the second hook
     * passed to requestSetLiveWallpaper.
     */
    private static boolean needStoragePermission = false;
    private static WallpagerPermissionCallback permissionCallback;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. Because it is static,
     * finish clears work posted by any instance.
     */
    private static Handler mainHandle = new Handler(Looper.getMainLooper());
    private static Runnable startActivityFailRunnable = null;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int STORAGE_REQUEST_CODE_PERMISSION = 2;

    public static void checkPermission(boolean needStoragePermission, WallpagerPermissionCallback wallpagerCallback) {
        WallPagerCheckPermissionActivity.needStoragePermission = needStoragePermission;
        WallPagerCheckPermissionActivity.permissionCallback = wallpagerCallback;

        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, WallPagerCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // With 0 for both animations the activity closes without a visible transition.
        overridePendingTransition(0, 0);
        mainHandle.removeCallbacksAndMessages(null);//页面关闭时将自动关闭静默的handler也关闭
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_LIVE_WALLPAPER_REQUEST_CODE) {
            // Cleared before anything else, whatever the result code, so the start flow stops
            // waiting even if no callback is set.
            YYWStartFlowManager.FlowHolder.getInstance().setCheckingPermission(false);
            if (permissionCallback != null) {
                // onWallpaperSetResult always fires before finish and before the granted or denied
                // call.
                permissionCallback.onWallpaperSetResult();
            }

            finish();

            if (permissionCallback != null) {
                // The result code is ignored; the wallpaper's real state, read through
                // isLiveWallpaperSet, decides the outcome.
                if (LiveWallpaperSupport.LiveWallpaperHelper.isLiveWallpaperSet(AppContextHolder.getContext())) {
                    permissionCallback.onPermissionGranted();
                } else {
                    permissionCallback.onPermissionDenied();
                }

                // Cleared after one report so later results reach no stale caller.
                permissionCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops pending work tied to a leftover startActivityFailRunnable and forgets it before a
        // new request begins.
        if (startActivityFailRunnable != null) mainHandle.removeCallbacksAndMessages(startActivityFailRunnable);
        startActivityFailRunnable = null;

        // The first hook signals that the request has started. The second runs the pre-check
        // callback, the optional permission request and the ad scheduling.
        LiveWallpaperSupport.LiveWallpaperHelper.requestSetLiveWallpaper(this, SET_LIVE_WALLPAPER_REQUEST_CODE, () -> {
            if (permissionCallback != null) {
                permissionCallback.onPermissionRequestStart();
            }
        }, () -> {
            if (permissionCallback != null) {
                permissionCallback.onBeforePermissionCheck();
            }

            if (needStoragePermission) {
                // The permission request runs after 200 ms, and only when checkPermission was
                // called with needStoragePermission set to true.
                BackgroundTaskRunner.runDelayed(() -> {
                    ColdStartTracker.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ActivityCompat.requestPermissions(
                            WallPagerCheckPermissionActivity.this,
                            new String[]{},
                            STORAGE_REQUEST_CODE_PERMISSION);
                }, 200);

            }

            // Runs whether or not storage permission was asked for.
            startDragBackShowADelay();
        });
    }

    private void startDragBackShowADelay() {
        // Nothing is scheduled unless the config enables the drag-back ad.
        if (AppConfig.getInstance().isDragBackAdEnabled()) {
            //延迟显示广告
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String showAdString = StringDecoder.decode(new byte[]{}, new byte[]{}) + AppConfig.getInstance().getDragBackAdDelay() / 1000 + StringDecoder.decode(new byte[]{}, new byte[]{});
            // The delay is in milliseconds. For example, a delay of 3000 shows the ad after 3
            // seconds, unless finish runs first and removes the post.
            mainHandle.postDelayed(() -> YYWStartFlowManager.FlowHolder.getInstance().showDragBackAd(),
                    AppConfig.getInstance().getDragBackAdDelay());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_REQUEST_CODE_PERMISSION) {
            // Only the first result is checked, so an empty array from a cancelled request falls
            // into the else branch.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 同意授权
                ColdStartTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                ColdStartTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every resume, including the first one and each return from the wallpaper
        // screen.
        if (permissionCallback != null) {
            permissionCallback.onActivityResumed();
        }
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * Order seen in this file: onActivityResumed on each resume and the two hook calls from
     * onCreate, then onWallpaperSetResult, then either onPermissionGranted or onPermissionDenied.
     */
    public interface WallpagerPermissionCallback {
        void onBeforePermissionCheck();

        void onPermissionRequestStart();

        void onActivityResumed();

        void onPermissionGranted();

        void onPermissionDenied();

        void onWallpaperSetResult();
    }

}
