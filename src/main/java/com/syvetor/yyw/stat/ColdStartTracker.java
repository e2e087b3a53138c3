/*
 * Thin wrappers over EventReporter for cold-start events: two fixed event names sent with empty
 * properties, a caller-named event with no properties, and a caller-named event carrying one
 * "value" property.
 */
package com.syvetor.yyw.stat;

import com.syvetor.basis.utils.EventReporter;

import org.json.JSONObject;

import java.util.Collections;

public class ColdStartTracker {

    public static void trackCustomSplash() {
        EventReporter.trackEvent("cold_start_custom_splash", new JSONObject());
    }

    public static void trackOverlaySplash() {
        EventReporter.trackEvent("cold_start_overlay_splash", new JSONObject());
    }

    public static void logEvent(String event) {
        EventReporter.trackEvent(event, new JSONObject());
    }

    /**
     * Example: trackEvent("x", "a") sends event "x" with properties {"value":"a"}.
     */
    public static void trackEvent(String event, String value) {
        EventReporter.trackEvent(event, new JSONObject(Collections.singletonMap("value", value)));
    }
}
