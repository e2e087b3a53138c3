/*
 * Tells whether the application's current configuration is in night mode.
 */
package com.syvetor.basis.utils;

import android.content.res.Configuration;

public class ModeChecker {

    // Night mode
    public static boolean isEnabled() {
        int uiMode = AppContextHolder.getContext().getResources().getConfiguration().uiMode;
        // The mask keeps only the night bits, so other UI mode bits in the same field do not
        // change the answer.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
