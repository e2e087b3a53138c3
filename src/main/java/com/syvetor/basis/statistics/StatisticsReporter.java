/*
 * Reports two permission outcomes as analytics events. Each public method names its event, and
 * report wraps the boolean as a single "granted" property before passing both to
 * EventReporter.trackEvent.
 */
package com.syvetor.basis.statistics;

import com.syvetor.basis.utils.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {

    public static void setImeiGranted(boolean granted) {
        report("imei_granted", granted);
    }

    public static void setPermissionGranted(boolean granted) {
        report("permission_granted", granted);
    }

    private static void report(String event, boolean granted) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("granted", granted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Still reached if put failed, in which case the event goes out with an empty properties
        // object.
        EventReporter.trackEvent(event, properties);
    }
}
