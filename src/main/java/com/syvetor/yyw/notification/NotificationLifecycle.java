/*
 * Declares the lifecycle callbacks a notification object receives, from init through pause, plus
 * access to its configuration.
 */
package com.syvetor.yyw.notification;

import com.syvetor.basis.config.NotificationConfig;

public interface NotificationLifecycle {


    void init();

    void onShow();

    void onHide();

    void onStop();

    void onPause();

    NotificationConfig getConfig();
}
