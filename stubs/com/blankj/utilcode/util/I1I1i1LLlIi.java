// Stand-in for blankj utilcode's JSON helper (obfuscated name): pretty-prints JSON text.
package com.blankj.utilcode.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class I1I1i1LLlIi {
    private I1I1i1LLlIi() {
    }

    // indented JSON, or the input as it is when it is not JSON
    public static String l11LllLlL(String json) {
        if (json == null) {
            return null;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(4);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(4);
            }
        } catch (JSONException e) {
            // not JSON after all
        }
        return json;
    }
}
