/*
 * Static widget state: whether an update is pending, and the wall-clock time in milliseconds of
 * the last recharge click.
 */
package com.syvetor.yyw.widget;

public class WidgetStatus {
    private static boolean needUpdate;
    private static long rechargeClickedTime;

    public static void setNeedUpdate(boolean needUpdate) {
        WidgetStatus.needUpdate = needUpdate;
    }

    public static void onRechargeClicked() {
        rechargeClickedTime = System.currentTimeMillis();
    }
}
