/*
 * Keeps one process-wide static flag, set through setWidgetRefreshed, saying whether the widget
 * was refreshed.
 */
package com.syvetor.yyw.launch;

public class LaunchStatus {
    private static boolean widgetRefreshed;

    public static void setWidgetRefreshed(boolean refreshed) {
        widgetRefreshed = refreshed;
    }
}
