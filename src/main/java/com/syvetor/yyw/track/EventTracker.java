/*
 * Forwards events to EventReporter, either with no properties or, for entrances, under the fixed
 * event name "entrance" with one entrance property.
 */
package com.syvetor.yyw.track;

import com.syvetor.basis.utils.EventReporter;

import org.json.JSONObject;

import java.util.Collections;

public class EventTracker {

    public static void trackEvent(String event) {
        EventReporter.trackEvent(event, new JSONObject());
    }

    public static void trackEntrance(String entrance) {
        EventReporter.trackEvent("entrance", new JSONObject(Collections.singletonMap("entrance", entrance)));
    }
}
