/*
 * Asks for location permission through a flow that reports back through one static callback.
 * checkPermission posts to a Handler, then stores the callback and starts this activity in a new
 * task, with a flag saying whether the caller insists on asking. onCreate answers granted at once.
 * It answers denied when a denial younger than one day exists and the caller did not insist.
 * Otherwise it shows the system request directly, or first shows a settings dialog or a request
 * dialog, depending on whether the last denial was permanent. Denials are timestamped in
 * PreferenceStore, and a return from the app settings page is resolved in onResume.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

public class LocationPermissionActivity extends BaseFullScreenActivity {
    private final static String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{},new byte[]{});
    private final static String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{},new byte[]{});

    private final static String[] permission = {};
    /**
     * Set just before the app details settings page is opened; onResume uses it to tell a return
     * from that page apart from an ordinary resume.
     */
    private boolean isLaunchSettingPage;
    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;

    public interface LocationPermissionCallback{
        void onGranted();
        void  onDenied();
    }
    /**
     * Shared between the static entry point and the running activity; finish() sets it back to
     * null, and onCreate treats null as no caller waiting.
     */
    public static LocationPermissionCallback permissionCallback;

    public static void checkPermission(boolean isRequestPermission, LocationPermissionCallback locationPermissionCallback){
        // new Handler() binds to the calling thread's Looper, so checkPermission has to be called
        // from a thread that has one. The callback is stored and the activity started only when
        // that looper runs the posted task.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                permissionCallback = locationPermissionCallback;
                Context context =   AppContextHolder.getContext();
                Intent intent = new Intent(context,LocationPermissionActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{},new byte[]{}),isRequestPermission);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Returns true while the saved denial time is less than one day old. A denial 23 hours ago
     * gives 82,800,000 ms, which is under 86,400,000, so the result is true. A denial 25 hours ago
     * gives false, and the default 0 also gives false.
     */
    private static boolean hasDenied() {
        PreferenceStore store =   PreferenceStore.getInstance(AppContextHolder.getContext());
        long deniedTime = store.getLong(PERMISSION_DENIED_TIME, 0);
        long now = System.currentTimeMillis();
        long diff = now - deniedTime;
        return diff < DateUtils.DAY_IN_MILLIS;
    }

    private static boolean isDeniedForever() {
        PreferenceStore store =   PreferenceStore.getInstance(AppContextHolder.getContext());
        return store.getBoolean(PERMISSION_DENIED_FOREVER,false);
    }

    /**
     * Sets the statement layout, bolds its first five characters, then posts the system request,
     * so the statement is in place before the request runs.
     */
    private   void requestPermission(){
        setContentView(R.layout.step_permission_statement_location);
        TextView content = findViewById(R.id.permission_location);
        SpannableString ss = new SpannableString(StringDecoder.decode(new byte[]{},new byte[]{}));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        ss.setSpan(styleSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setText(ss);
        new Handler().post(() -> {
            PermissionUtils.permission(permission)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            // A plain denial ends the flow at once. A permanent one can no longer
                            // be asked by the system, so the user is offered the settings page
                            // instead, and the caller hears nothing until that dialog is answered.
                            if(permissionsDeniedForever.isEmpty()){
                                saveDenied(false);
                                permissionCallback.onDenied();
                                finish();
                                return;
                            }
                            saveDenied(true);
                            weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.WeatherAgainDialogListener() {
                                @Override
                                public void onOpenSettings() {
                                    isLaunchSettingPage = true;
                                    PermissionUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void onCancel() {
                                    permissionCallback.onDenied();
                                    finish();
                                }
                            });
                            weatherAgainPermissionDialog.show();

                        }
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            permissionCallback.onGranted();
                            finish();
                        }
                    }).request();
        });

    }

    private static void saveDenied(boolean isForever){
        PreferenceStore store =   PreferenceStore.getInstance(AppContextHolder.getContext());
        store.putLong(PERMISSION_DENIED_TIME,System.currentTimeMillis());
        store.putBoolean(PERMISSION_DENIED_FOREVER,isForever);
        store.apply();
    }

    @Override
    public void finish() {
        // Every exit goes through here: the result is set to OK whatever the outcome, the static
        // callback is released, and the closing animation is switched off.
        setResult(Activity.RESULT_OK,null);
        permissionCallback = null;
        super.finish();
        overridePendingTransition(0,0);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissionCallback == null) {
            // recreated after the process was killed: no caller waits for the answer
            finish();
            return;
        }
        if (PermissionUtils.isGranted(permission)){
            permissionCallback.onGranted();
            finish();
        }else {
            boolean isRequest = getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{},new byte[]{}), false);
            // Without the insist flag, a denial within the last day is answered at once with
            // onDenied and no UI is shown.
            if (!isRequest) {
                if(hasDenied())
                {
                    permissionCallback.onDenied();
                    finish();
                    return;
                }
            }
            // From here on, either the caller insisted or no recent denial exists. For example, if
            // insist is true and a denial was saved two hours ago and marked permanent, the
            // settings dialog is shown. If that denial was not permanent, the request dialog is
            // shown, and only its onRequest leads to the system request.
            if (hasDenied()) {
                if (isDeniedForever()) {
                    weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(this, false, new WeatherAgainPermissionDialog.WeatherAgainDialogListener() {
                        @Override
                        public void onOpenSettings() {
                            isLaunchSettingPage = true;
                            PermissionUtils.launchAppDetailsSettings();
                        }
                        @Override
                        public void onCancel() {
                            permissionCallback.onDenied();
                            finish();
                        }
                    });
                    weatherAgainPermissionDialog.show();
                } else {
                    weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(this, new WeatherRequestPermissionDialog.WeatherRequestDialogListener() {
                        @Override
                        public void onRequest() {
                            requestPermission();
                        }
                        @Override
                        public void onCancel() {
                            permissionCallback.onDenied();
                            finish();
                        }
                    });
                    weatherRequestPermissionDialog.show();
                }
            }
            else {
                requestPermission();
            }
        }

    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only after the settings page was opened. The permission is checked again, and
        // either result ends the activity, since the settings page gives no callback of its own.
        if(isLaunchSettingPage)
        {
            if(PermissionUtils.isGranted(permission))
            {
                permissionCallback.onGranted();
                finish();
            }
            else
            {
                permissionCallback.onDenied();
                finish();
            }
        }
    }
}
