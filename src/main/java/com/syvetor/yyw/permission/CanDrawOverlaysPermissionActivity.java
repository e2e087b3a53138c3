/*
 * Uses a short-lived helper activity to open an external screen and report whether the app may now
 * draw overlays. checkPermission stores the callback in a static field and starts this activity
 * from the application context. onCreate launches the external intent for a result.
 * onActivityResult closes the activity, checks Settings.canDrawOverlays, calls one of the two
 * callback methods, then clears the callback. Only one pending request is tracked, because a
 * second checkPermission call overwrites the stored callback.
 */
package com.syvetor.yyw.permission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;

import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.stat.SplashState;

/**
 * 申请系统悬浮窗权限
 */
public class CanDrawOverlaysPermissionActivity extends BaseActivity {

    /**
     * Derived from the class hash, so it stays the same for the whole process; onActivityResult
     * ignores results that carry any other code.
     */
    private static final int CAN_DRAW_OVERLAYS_REQUEST_CODE = CanDrawOverlaysPermissionActivity.class.hashCode();
    /**
     * Static, so the static entry point can hand the callback to the activity instance it starts.
     */
    private static OverlayPermissionCallback permissionCallback;

    public static void checkPermission(OverlayPermissionCallback callback) {
        CanDrawOverlaysPermissionActivity.permissionCallback = callback;
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, CanDrawOverlaysPermissionActivity.class);
        // Required because the start comes from the application context rather than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations makes the helper close without a visible exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAN_DRAW_OVERLAYS_REQUEST_CODE) {
            finish();
            if (permissionCallback != null) {
                // The result code is ignored; the live permission state decides which callback
                // runs.
                if (Settings.canDrawOverlays(AppContextHolder.getContext())) {
                    permissionCallback.onPermissionGranted();
                } else {
                    permissionCallback.onPermissionDenied();
                }

                // Cleared so a later result cannot reach a stale caller, and so the callback is
                // not held after use.
                permissionCallback = null;
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SplashState.setActive(true);

        // The intent action and the URI prefix come from StringDecoder, and the app's package name
        // is appended to the URI.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}),
                Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + AppContextHolder.getContext().getPackageName()));
        startActivityForResult(intent, CAN_DRAW_OVERLAYS_REQUEST_CODE);

    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    public interface OverlayPermissionCallback {
        void onPermissionGranted();

        void onPermissionDenied();
    }
}
