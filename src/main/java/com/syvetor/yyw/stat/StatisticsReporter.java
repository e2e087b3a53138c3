package com.syvetor.yyw.stat;

import com.syvetor.basis.utils.EventReporter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StatisticsReporter {

    // A click on the app's notification: where it came from and the notification type
    public static void report(int source, String type) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("source", source);
        properties.put("type", type);
        EventReporter.trackEvent("notification_click", new JSONObject(properties));
    }
}
