/*
 * Runs a runtime-permission check in a full-screen activity and reports the outcome through a
 * static callback. checkPermission stores the callback and posts the launch; onCreate then reports
 * an early denial, reports a grant when the permissions are already held, or shows a statement
 * layout and posts the system request. The static callback is state shared between the launcher
 * and the activity, and finish clears it, so a second check started before finish replaces the
 * first caller's callback. Denials are timestamped in PreferenceStore and suppress new requests
 * for a day.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.statistics.StatisticsReporter;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.basis.utils.SplashConfigProvider;
import com.syvetor.step.R;
import com.syvetor.step.utils.PermissionStateHolder;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class MustCheckPermissionActivity extends BaseFullScreenActivity {
    private String[] permission;
    /**
     * Set before launch and cleared in finish, so the null checks skip any callback after the
     * activity has closed.
     */
    public static PermissionCallback permissionCallback;

    public static void checkPermission(PermissionCallback callback) {
        // Both the assignment and the launch run as a later message on the calling thread's
        // Looper; new Handler() needs that thread to have one.
        new Handler().post(() -> {
            permissionCallback = callback;
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            // The context is not an activity, so starting one from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    public void finish() {
        // Clearing the callback here covers every exit path, including the early returns in
        // onCreate; overridePendingTransition(0, 0) after super.finish suppresses the closing
        // animation.
        setResult(RESULT_OK, null);
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (permissionCallback != null) {
            // Fires before any check, so the caller hears from the activity even when it finishes
            // at once.
            permissionCallback.onBeforeCheck();
        }

        if (isNotNeedImeiPermission()) {
            permission = new String[]{};
        } else {
            permission = new String[]{};
        }

        // Within a day of the last denial, and without the permissions, the user is not asked
        // again: the caller gets onDenied and the activity closes before any layout is set.
        if (hasDenied() && !PermissionUtils.isGranted(permission)) {
            if (permissionCallback != null) {
                permissionCallback.onDenied();
            }
            finish();
            return;
        }

        if (PermissionUtils.isGranted(permission)) {
            // The IMEI flag is reported only where the phone-state permission still applies; the
            // general flag is reported in both cases.
            if (!isNotNeedImeiPermission()) {
                StatisticsReporter.setImeiGranted(true);
            }
            StatisticsReporter.setPermissionGranted(true);

            if (permissionCallback != null) {
                permissionCallback.onGranted();
            }
            finish();
        } else {
            setContentView(R.layout.step_permission_statement);
            TextView textView = findViewById(R.id.permission_storage);
            SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Bold covers the first 5 characters here and the first 8 below; the text must be at
            // least that long or setSpan throws.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);

            textView = findViewById(R.id.permission_phonestate);
            spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);

            if (isNotNeedImeiPermission()) {
                textView.setVisibility(View.GONE);
            }

            // Posted so the request runs after onCreate has set the statement layout; the
            // requested flag is set once request() is called, not when the user answers.
            new Handler().post(() -> {
                PermissionUtils.permission(permission)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                                // Recorded first so hasDenied blocks repeat prompts for the next
                                // day.
                                saveDenied();
                                if (!isNotNeedImeiPermission()) {
                                    StatisticsReporter.setImeiGranted(false);
                                }
                                StatisticsReporter.setPermissionGranted(false);
                                if (permissionCallback != null) {
                                    permissionCallback.onDenied();
                                }
                                finish();
                            }

                            @Override
                            public void onGranted(@NonNull List<String> granted) {
                                if (!isNotNeedImeiPermission()) {
                                    StatisticsReporter.setImeiGranted(true);
                                }
                                StatisticsReporter.setPermissionGranted(true);
                                if (permissionCallback != null) {
                                    permissionCallback.onGranted();
                                }
                                finish();
                            }
                        })
                        .request();

                PermissionStateHolder.INSTANCE.setPermissionRequested(true);
            });
        }
    }

    // A denial is remembered for one day, during which no new request is made.
    private static boolean hasDenied() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(AppContextHolder.getContext());
        long lastDeniedTime = preferenceStore.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // A missing key yields 0, so the difference is the whole epoch time and the result is
        // false; a denial 23 hours ago gives 23h < 24h, so true.
        return System.currentTimeMillis() - lastDeniedTime < DateUtils.DAY_IN_MILLIS;
    }

    private static boolean isNotNeedImeiPermission() {
        // Q is API 29; from there on the phone-state line and IMEI reporting are skipped
        // regardless of config.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || SplashConfigProvider.getInstance().isImeiNotRequired();
    }

    private static void saveDenied() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(AppContextHolder.getContext());
        // Writes under the same key hasDenied reads.
        preferenceStore.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        preferenceStore.apply();
    }

    /**
     * onBeforeCheck is called first in onCreate; onDenied or onGranted follows once the outcome is
     * known, each just before finish.
     */
    public interface PermissionCallback {
        void onBeforeCheck();

        void onDenied();

        void onGranted();
    }
}
