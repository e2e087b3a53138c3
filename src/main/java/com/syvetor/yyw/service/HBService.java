/*
 * Keeps a notification built by NotificationHelper on screen by running as a foreground service,
 * and offers a static entry that starts the service only when that notification is not already
 * showing. Each start command builds the notification and its id, records a start event, records
 * show events only when the notification channel is enabled, and then promotes the service to
 * foreground. Returning START_STICKY asks the system to recreate the service if it is killed.
 */
package com.syvetor.yyw.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.syvetor.basis.config.NotificationConfig;
import com.syvetor.basis.utils.NotificationUtils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.track.NotificationTracker;
import com.syvetor.yyw.notification.NotificationHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 通知栏保活服务
 */
public class HBService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started, as startServiceIfNeeded
        // does.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        super.onStartCommand(intent, flags, startId);
        Notification notification = NotificationHelper.getInstance().buildNotification();
        int notificationId = NotificationHelper.getInstance().getNotificationId();

        NotificationTracker.trackStart(1);

        NotificationConfig notificationConfig = NotificationHelper.getInstance().getNotificationConfig();

        // A disabled channel keeps the notification hidden even though the service still goes
        // foreground, so show events are recorded only when the channel is enabled.
        if (NotificationUtils.isChannelEnabled(
                AppContextHolder.getContext(),
                notificationConfig.channelId)) {
            NotificationTracker.trackShow(1);
            NotificationTracker.trackShowType(1, "");
        }
        // From Android Q, the three-argument startForeground with FOREGROUND_SERVICE_TYPE_MANIFEST
        // uses the foreground types declared for this service in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST);
        } else {
            startForeground(notificationId, notification);
        }
        return Service.START_STICKY;
    }

    public static void startServiceIfNeeded() {
        boolean isAlive = NotificationHelper.isNotificationShowing(
                null,
                -1,
                NotificationHelper.getInstance().getNotificationConfig().channelId);

        // Any exception from startService is caught and dropped, so the caller gets no signal
        // whether the service started.
        if (!isAlive)
            try {
                //api26以上，后台启动Service抛异常
                Intent fwIntent = new Intent(AppContextHolder.getContext(), HBService.class);
                AppContextHolder.getContext().startService(fwIntent);
            } catch (Exception e) {

            }
    }
}
