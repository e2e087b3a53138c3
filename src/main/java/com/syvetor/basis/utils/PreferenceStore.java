/*
 * Wraps one private SharedPreferences file. Reads go straight to the file, while putLong and
 * putBoolean queue changes on an editor made on first use and return this for chaining. apply
 * commits the queued changes and drops the editor. Each getInstance call makes a new object, so
 * queued puts belong to that object alone and are lost if apply is not called on it.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences: puts are kept until apply().
 */
public class PreferenceStore {
    private static final String NAME = "basis_preferences";

    private final SharedPreferences preferences;
    /**
     * Null while nothing is queued; set by the first put and cleared by apply.
     */
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public PreferenceStore putLong(String key, long value) {
        getEditor().putLong(key, value);
        return this;
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    public void apply() {
        // Without a put since the last apply there is nothing to write, so this does nothing.
        if (editor != null) {
            // Updates memory at once and writes to disk in the background.
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
