/*
 * Builds the app's single ongoing notification and answers questions about it. buildNotification
 * creates the low-importance channel the first time it is needed, records in currentType the view
 * type it installs, and returns a notification whose content is a YYWNotificationRemoteViews1.
 * onNotificationClicked then reports that recorded type. isNotificationShowing scans the system's
 * active notifications for a matching id and channel. All of this state lives on one shared
 * instance, so currentType stays empty until buildNotification has run once.
 */
package com.syvetor.yyw.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.syvetor.basis.config.NotificationConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.EventReporter;
import com.syvetor.yyw.R;

import org.json.JSONObject;

import java.util.Collections;

public class NotificationHelper {
    private static final NotificationHelper instance = new NotificationHelper();

    private static final int NOTIFICATION_ID = 1001;
    private static final String TYPE_VIEW_1 = "view_1";

    private final NotificationConfig notificationConfig = new NotificationConfig("yyw_notification", "Notification");
    private String currentType = "";

    public static NotificationHelper getInstance() {
        return instance;
    }

    public Notification buildNotification() {
        Context context = AppContextHolder.getContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The channel is created only when it is absent; later builds reuse the existing one.
        if (manager.getNotificationChannel(notificationConfig.channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(notificationConfig.channelId,
                    notificationConfig.channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // Set before the notification is built, so any click reported after this call carries
        // "view_1"; before the first build the type is the empty string.
        currentType = TYPE_VIEW_1;
        // setOngoing keeps the notification from being swiped away, and the custom view replaces
        // the standard content layout.
        return new Notification.Builder(context, notificationConfig.channelId)
                .setSmallIcon(R.drawable.yyw_ic_notification)
                .setCustomContentView(new YYWNotificationRemoteViews1(context))
                .setOngoing(true)
                .build();
    }

    public int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public NotificationConfig getNotificationConfig() {
        return notificationConfig;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void onNotificationClicked() {
        EventReporter.trackEvent("notification_clicked",
                new JSONObject(Collections.singletonMap("type", currentType)));
    }

    // id -1: any id; a null context: the app's
    public static boolean isNotificationShowing(Context context, int id, String channelId) {
        // A null context falls back to the application context held by AppContextHolder.
        if (context == null) {
            context = AppContextHolder.getContext();
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Example: id 1001 with this helper's channel matches only this app's notification, while
        // id -1 matches any notification on that channel; a null channelId matches only
        // notifications without a channel, because TextUtils.equals treats two nulls as equal.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if ((id == -1 || notification.getId() == id)
                    && TextUtils.equals(channelId, notification.getNotification().getChannelId())) {
                return true;
            }
        }
        return false;
    }
}
