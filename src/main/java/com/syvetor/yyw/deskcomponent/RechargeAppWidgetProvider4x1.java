/*
 * Builds the 4x1 widget's views with a refresh button and a recharge button, each opening
 * WidgetPolytechnicActivity with its own action, and pushes these views to every placed instance.
 * The system triggers this through onUpdate, and updateWidget is static so other code can refresh
 * the widgets directly.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.R;

public class RechargeAppWidgetProvider4x1 extends BaseAppWidgetProvider {

    /**
     * Each button's PendingIntent gets its own request code, so the two stay apart.
     */
    private static final int REFRESH_REQUEST_CODE = 1;
    private static final int RECHARGE_REQUEST_CODE = 2;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Rebuilds all placed instances, not just the IDs passed in.
        updateWidget(context);
    }

    public static void updateWidget(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.yyw_widget_recharge_4x1);
        views.setOnClickPendingIntent(R.id.btn_refresh,
                getActivityIntent(context, REFRESH_REQUEST_CODE, ACTION_REFRESH));
        views.setOnClickPendingIntent(R.id.btn_recharge,
                getActivityIntent(context, RECHARGE_REQUEST_CODE, StringDecoder.decode(new byte[]{}, new byte[]{})));

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Looked up again here, so a call from outside onUpdate also reaches every placed
        // instance.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, RechargeAppWidgetProvider4x1.class));
        manager.updateAppWidget(ids, views);
    }

    private static PendingIntent getActivityIntent(Context context, int requestCode, String action) {
        Intent intent = new Intent(context, WidgetPolytechnicActivity.class);
        intent.setAction(action);
        // If a matching PendingIntent already exists, FLAG_UPDATE_CURRENT keeps it and replaces
        // its extras with this intent's.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
