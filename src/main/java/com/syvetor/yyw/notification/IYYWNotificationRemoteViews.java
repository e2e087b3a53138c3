/*
 * Base for the app's custom notification views: a RemoteViews inflated from a layout id, whose
 * subclasses implement updatePadding and hand a String result to the given callback.
 */
package com.syvetor.yyw.notification;

import android.widget.RemoteViews;

import com.syvetor.basis.callback.ResultCallback;

public abstract class IYYWNotificationRemoteViews extends RemoteViews {

    public IYYWNotificationRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    public abstract void updatePadding(ResultCallback<String> finishCallback);
}
