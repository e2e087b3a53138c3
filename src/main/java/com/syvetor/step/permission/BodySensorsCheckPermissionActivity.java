/*
 * Gates a sensor permission behind a one-day cool-down after a denial. Callers use
 * requestBodySensorsPermission, which answers at once when the permission is already granted or
 * was denied within the last day. Otherwise it parks the caller's callback in a static field and
 * starts this activity in a new task. onCreate repeats both checks, then shows a statement screen
 * and runs the system request. The outcome is recorded in an MMKV store from EncryptedStore and
 * passed to the parked callback before the activity finishes.
 */
package com.syvetor.step.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.base.activity.BaseFullScreenActivity;
import com.syvetor.basis.utils.EncryptedStore;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class BodySensorsCheckPermissionActivity extends BaseFullScreenActivity {
    private final static String MMKV_ID = StringDecoder.decode(new byte[]{},new byte[]{});
    private final static String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{},new byte[]{});
    private final static String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{},new byte[]{});
    private final static String[] BODY_SENSORS_PERMISSION = {};
    private final static String[] BODY_SENSORS_PERMISSION_29 = {};

    /**
     * This single pending callback is shared between the static request method and the activity
     * instance; null means no request is waiting, and finish() clears it.
     */
    protected static BodySensorsPermissionCallback sPermissionCallback;
    /**
     * Chosen once per process by SDK level, then reused by every later check.
     */
    private static String[] permission;

    private void handleBodySensors(){
        setContentView(R.layout.step_body_sensors_permission_location_permission_statement);
        TextView content = findViewById(R.id.permission_location);
        SpannableString ss = new SpannableString(StringDecoder.decode(new byte[]{},new byte[]{}));
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // Bolds characters 0 to 5 of the statement, so the text must have at least five characters
        // or setSpan throws.
        ss.setSpan(styleSpan, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        content.setText(ss);
        BackgroundTaskRunner.execute(() -> {
            PermissionUtils.permission(permission)
            .callback(new PermissionUtils.FullCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                    // An empty forever list means a plain denial. Both branches store the denial
                    // time and answer the caller with onDenied, but only the second branch marks
                    // the denial as permanent.
                    if(permissionsDeniedForever.isEmpty()){
                        saveBodySensorsDenied(false);
                        sPermissionCallback.onDenied();
                        sPermissionCallback=null;
                        finish();
                        return;
                    }
                    saveBodySensorsDenied(true);
                    sPermissionCallback.onDenied();
                    sPermissionCallback=null;
                    finish();
                }
                @Override
                public void onGranted(@NonNull List<String> permissionsGranted) {
                    sPermissionCallback.onGranted();
                    sPermissionCallback=null;
                    finish();
                }
            }).request();
        });

    }


    /**
     * A stored denial time less than one day old counts as still in force. For example, a denial
     * one hour ago gives 3,600,000 ms, which is below 86,400,000, so the result is true. With no
     * stored time, the default 0 makes the difference the whole current epoch time, so the result
     * is false.
     */
    protected static boolean bodySensorsHasDenied() {
        MMKV store = EncryptedStore.getInstance().getStore(MMKV_ID);
        long deniedTime = store.decodeLong(PERMISSION_DENIED_TIME, 0);
        long now = System.currentTimeMillis();
        long diff = now - deniedTime;
        return diff < DateUtils.DAY_IN_MILLIS;
    }

    public interface BodySensorsPermissionCallback{
        void onGranted();
        void  onDenied();
    }

    public static void requestBodySensorsPermission(BodySensorsPermissionCallback permissionCallback){
        // When a request is already pending, the new callback replaces the waiting one and no
        // second activity starts, so only the latest caller receives the answer.
        if(sPermissionCallback !=null){
            sPermissionCallback = permissionCallback;
            return ;
        }
        if (permission==null){
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                permission=BODY_SENSORS_PERMISSION_29;
            }else {
                permission=BODY_SENSORS_PERMISSION;
            }
        }
        if (PermissionUtils.isGranted(permission)){
            permissionCallback.onGranted();
            return;
        }
        if (bodySensorsHasDenied()){
            permissionCallback.onDenied();
            return;
        }
        // 开始申请权限
        sPermissionCallback = permissionCallback;
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // context, not from an activity.
        Intent intent = new Intent(AppContextHolder.getContext(),BodySensorsCheckPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getContext().startActivity(intent);
    }

    protected static void saveBodySensorsDenied(boolean isDeniedForever){
        MMKV mmkv =  EncryptedStore.getInstance().getStore(MMKV_ID);
        mmkv.encode(PERMISSION_DENIED_TIME,System.currentTimeMillis());
        mmkv.encode(PERMISSION_DENIED_FOREVER,isDeniedForever);
    }

    @Override
    public void finish() {
        super.finish();
        sPermissionCallback = null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sPermissionCallback == null) {
            // recreated after the process was killed: no caller waits for the answer
            finish();
            return;
        }
        // Both checks are repeated because the grant or denial state may have changed between the
        // static request and the creation of this activity.
        if (PermissionUtils.isGranted(permission)){
            sPermissionCallback.onGranted();
            sPermissionCallback=null;
            finish();
            return;
        }
        if (bodySensorsHasDenied()){
            sPermissionCallback.onDenied();
            sPermissionCallback=null;
            finish();
            return;
        }
        handleBodySensors();
    }
}
