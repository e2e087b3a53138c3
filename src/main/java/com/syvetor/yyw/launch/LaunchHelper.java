/*
 * Starts this app's own launcher activity in a new task from the stored application context, and
 * does nothing if no launch intent exists.
 */
package com.syvetor.yyw.launch;

import android.content.Context;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppStarter;

public class LaunchHelper {

    public static void launch() {
        Context context = AppContextHolder.getContext();
        AppStarter.launchApp(context, context.getPackageName());
    }
}
