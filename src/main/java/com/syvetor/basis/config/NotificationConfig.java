package com.syvetor.basis.config;

/**
 * The notification channel that a notification is shown on.
 */
public class NotificationConfig {
    public String channelId;
    public String channelName;

    public NotificationConfig(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }
}
