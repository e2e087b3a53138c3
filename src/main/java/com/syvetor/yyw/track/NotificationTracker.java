/*
 * Reports notification lifecycle events to EventReporter. The start and show events carry only the
 * integer type, while the show-type event adds a view type string.
 */
package com.syvetor.yyw.track;

import com.syvetor.basis.utils.EventReporter;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NotificationTracker {

    public static void trackStart(int type) {
        EventReporter.trackEvent("notification_start", new JSONObject(Collections.singletonMap("type", type)));
    }

    public static void trackShow(int type) {
        EventReporter.trackEvent("notification_show", new JSONObject(Collections.singletonMap("type", type)));
    }

    /**
     * A HashMap is used here because this event needs two properties, and singletonMap holds only
     * one.
     */
    public static void trackShowType(int type, String viewType) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("type", type);
        properties.put("viewType", viewType);
        EventReporter.trackEvent("notification_show_type", new JSONObject(properties));
    }
}
