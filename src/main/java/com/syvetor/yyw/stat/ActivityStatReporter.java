/*
 * Builds analytics events about an activity type and its floating entry and sends them through
 * EventReporter. The two static fields remember the values last reported. reportFloating sends a
 * value 1 event and reportActivityState sends a value 2 event, and both update the remembered
 * values. reportAndReset sends a value 3 event from the remembered values and then resets them.
 */
package com.syvetor.yyw.stat;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.syvetor.basis.utils.EventReporter;
import com.syvetor.basis.utils.FeatureSwitch;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

public class ActivityStatReporter {
    /**
     * Shared by every report method, so reportAndReset can repeat what was last reported.
     */
    private static String activityType = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static String floatingEntry = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void reportAndReset() {
        // This event carries whatever the last reportFloating or reportActivityState call stored.
        sendEvent(buildEvent(3, StringDecoder.decode(new byte[]{}, new byte[]{}), activityType, floatingEntry));
        // Reset only after sending, so the event still carries the old values.
        resetState();
    }

    public static void resetState() {
        activityType = StringDecoder.decode(new byte[]{}, new byte[]{});
        floatingEntry = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    private static void sendEvent(JSONObject object) {
        EventReporter.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), object);
        if (FeatureSwitch.isLogEnabled()) {
            // 开关打开时拼接日志内容
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String log = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(object.toString());
        }
    }

    private static JSONObject buildEvent(int value, String action, String activityType, String floatingEntry) {
        JSONObject object = new JSONObject();
        // If put throws, the exception is printed and the partly filled object is still returned
        // and sent.
        try {
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), action);
            object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            // Null or empty values are left out of the event rather than sent as empty fields.
            if (!TextUtils.isEmpty(activityType)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), activityType);
            }
            if (!TextUtils.isEmpty(floatingEntry)) {
                object.put(StringDecoder.decode(new byte[]{}, new byte[]{}), floatingEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static void reportActivityState(String activityType, String floatingEntry) {
        // Both fields are overwritten even with null or empty values, which a later reportAndReset
        // then leaves out of its event.
        ActivityStatReporter.activityType = activityType;
        ActivityStatReporter.floatingEntry = floatingEntry;
        sendEvent(buildEvent(2, StringDecoder.decode(new byte[]{}, new byte[]{}), activityType, floatingEntry));
    }

    public static void reportFloating(String activityType) {
        // Only the type is stored, and the remembered floating entry keeps its earlier value. This
        // event passes an empty entry, which buildEvent leaves out.
        ActivityStatReporter.activityType = activityType;
        sendEvent(buildEvent(1, StringDecoder.decode(new byte[]{}, new byte[]{}), activityType, ""));
    }
}
