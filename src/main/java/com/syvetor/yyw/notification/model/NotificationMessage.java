/*
 * Holds a notification's title, content and action text in public mutable fields.
 */
package com.syvetor.yyw.notification.model;

public class NotificationMessage {
    public String titleText;
    public String contentText;
    public String actionText;
}
