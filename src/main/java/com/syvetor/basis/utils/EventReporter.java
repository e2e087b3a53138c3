package com.syvetor.basis.utils;

import android.util.Log;

import org.json.JSONObject;

/**
 * The one analytics sink. There is no analytics server here: events go to the log.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void trackEvent(String event, JSONObject properties) {
        Log.i(TAG, event + " " + properties);
    }
}
