/*
 * Starts the launcher activity of a named package, and does nothing when the package has no launch
 * intent.
 */
package com.syvetor.basis.utils;

import android.content.Context;
import android.content.Intent;

public class AppStarter {

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // Needed because the context may be the application context, which cannot start an
            // activity outside a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
