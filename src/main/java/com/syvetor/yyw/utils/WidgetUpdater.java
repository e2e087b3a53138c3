/*
 * Refreshes the 4x1 recharge home-screen widget through the application context, so callers need
 * no context of their own.
 */
package com.syvetor.yyw.utils;

import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;

public class WidgetUpdater {

    public static void update() {
        RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
    }
}
