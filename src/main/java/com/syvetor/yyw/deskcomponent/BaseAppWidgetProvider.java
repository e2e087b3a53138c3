/*
 * Widget provider base that holds only the refresh action string put on widget button intents.
 */
package com.syvetor.yyw.deskcomponent;

import android.appwidget.AppWidgetProvider;

public abstract class BaseAppWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_REFRESH = "com.syvetor.yyw.action.WIDGET_REFRESH";
}
