/*
 * Tells whether any instance of the 4x1 recharge widget is placed, by asking AppWidgetManager for
 * that provider's widget IDs.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

public class DeskComponentManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        // true when a widget of the app is on the desktop
        public boolean hasDeskComponent(Context context) {
            int[] ids = AppWidgetManager.getInstance(context)
                    .getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
            // When no widget is placed, the array is empty, which reads as false; a null result is
            // treated the same way.
            return ids != null && ids.length > 0;
        }
    }
}
