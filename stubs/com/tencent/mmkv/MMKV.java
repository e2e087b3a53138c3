// Stand-in for Tencent MMKV (its native library is Android-only): each store id is one
// SharedPreferences file, "mmkv_" + id, written with commit().
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class MMKV {
    private static Context appContext;
    private static final Map<String, MMKV> STORES = new HashMap<>();

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    // returns the folder the stores live in
    public static String initialize(Context context) {
        Context app = context.getApplicationContext();
        synchronized (STORES) {
            appContext = app != null ? app : context;
            // a new context (e.g. the next test) gets fresh stores
            STORES.clear();
        }
        return new File(appContext.getDataDir(), "shared_prefs").getAbsolutePath();
    }

    public static MMKV mmkvWithID(String id) {
        synchronized (STORES) {
            if (appContext == null) {
                throw new IllegalStateException("MMKV.initialize(Context) has not been called");
            }
            return STORES.computeIfAbsent(id,
                    key -> new MMKV(appContext.getSharedPreferences("mmkv_" + key, Context.MODE_PRIVATE)));
        }
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
