/*
 * Obtains location permission for WiFi features on behalf of a caller. requestLocationPermission
 * answers at once when permission is already granted or was denied within the last 24 hours;
 * otherwise it stores the callback in the shared static field and starts this activity. The
 * activity repeats those checks in onCreate, then shows an explanation layout and asks the system
 * through PermissionUtils, recording denials before answering. Every answer clears the static
 * callback so the next request can start a new activity.
 */
package com.syvetor.wifi.permission;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.step.R;
import com.syvetor.vipgift.StringDecoder;

import java.util.List;

/**
 * 对于wifi使用过程中的，权限检查
 * 目前暂时只需要检查定位
 */
public class WiFiCheckPermissionActivity extends CheckPermissionBaseActivity {


    /**
     * 请求定位权限
     * @param callback 权限申请结果回调
     */
    public static void requestLocationPermission(PermissionCallback callback) {
        // A request is already in flight: the new callback replaces the stored one and will
        // receive that request's answer, and no second activity is started.
        if (sPermissionCallback != null) {
            sPermissionCallback = callback;
            return;
        }

        //如果当前已经获取了定位权限，则直接返回允许
        if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {
            // Answered on the calling thread; no activity is started and the callback is not
            // stored.
            callback.onAllowed();
        }
        //如果在24小时内已经拒绝过了，则无需再次请求权限，直接返回拒绝
        else if (locationHasDenied()) {
            callback.onRejected();
        } else {
            // Stored before startActivity so onCreate finds it. FLAG_ACTIVITY_NEW_TASK is needed
            // because the start comes from an application context, not an activity.
            sPermissionCallback = callback;
            Intent intent = new Intent(AppContextHolder.getContext(), WiFiCheckPermissionActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), RequestCode.LOCATION_REQUEST);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing here as well covers paths that only call finish, such as rejectAndFinish and
        // allowAndFinish.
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
        if (mRequestPermissionType == RequestCode.LOCATION_REQUEST) {
            // Checked again because the state may have changed between the static request and this
            // activity's creation.
            if (PermissionUtils.isGranted(LOCATION_PERMISSION)) {

                sPermissionCallback.onAllowed();
                sPermissionCallback = null;
                finish();
            } else if (locationHasDenied()) {
                sPermissionCallback.onRejected();
                sPermissionCallback = null;
                finish();
            } else {
                handleLocation();
            }
        } else {
            sPermissionCallback.onRejected();
            sPermissionCallback = null;
        }
    }

    /**
     * 处理Location 权限
     */
    private void handleLocation() {
        //先展示权限说明页面，之后申请权限
        setContentView(R.layout.hh_step_wifi_location_permission_statement);
        TextView locationTv = findViewById(R.id.permission_location);
        //使用SpannableString为前5个字符设置加粗效果

        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // Bolds characters 0 to 4 of the decoded text; the text must be at least 5 characters long
        // or setSpan throws.
        spannableString.setSpan(boldSpan, 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        locationTv.setText(spannableString);

        // The explanation layout is set first, then the system request is posted through
        // BackgroundTaskRunner.
        BackgroundTaskRunner.post(() -> {
            PermissionUtils.permission(LOCATION_PERMISSION)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissionsGranted) {
                            //允许了权限
                            sPermissionCallback.onAllowed();
                            sPermissionCallback = null;
                            finish();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                            // Both branches store the current time, so further requests are
                            // rejected without asking for the next 86,400,000 ms; only the stored
                            // forever flag differs.
                            if (permissionsDeniedForever.isEmpty()) {
                                //没有永久拒绝，记录拒绝时间
                                saveLocationDenied(false);
                                sPermissionCallback.onRejected();
                                sPermissionCallback = null;
                                finish();
                            } else {
                                //永久拒绝，记录拒绝时间
                                saveLocationDenied(true);
                                sPermissionCallback.onRejected();
                                sPermissionCallback = null;
                                finish();
                            }
                        }
                    }).request();
        });
    }

}
