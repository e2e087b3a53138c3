/*
 * Robolectric tests for the yyw module's entry points: the overlay permission page, the recharge
 * widget and the trampoline its buttons open, the foreground notification service and its
 * trampoline, and the shortcut trampoline with its uninstall page. They also cover the splash
 * trampoline, field injection into a routed page, and activity statistics written to the log. Most
 * tests open a trampoline with an action through open, idle the loopers, then check the next
 * started intent and whether the page finishes. The cold-start tests run a trampoline once with no
 * MainActivity and again after one is set up, expecting the app to be launched only the first
 * time.
 */
package com.syvetor.yyw;

import static com.syvetor.TestHost.app;
import static com.syvetor.TestHost.idleAll;
import static com.syvetor.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.basis.utils.EventReporter;
import com.syvetor.main.MainActivity;
import com.syvetor.yyw.activity.ShowSplashScreenActivity;
import com.syvetor.yyw.activity.YYWTransparentActivity;
import com.syvetor.yyw.deskcomponent.BaseAppWidgetProvider;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.deskcomponent.WidgetPolytechnicActivity;
import com.syvetor.yyw.holder.ReservedHolder;
import com.syvetor.yyw.notification.IYYWNotificationRemoteViews;
import com.syvetor.yyw.notification.NotificationHelper;
import com.syvetor.yyw.notification.YYWNotificationPolytechnicActivity;
import com.syvetor.yyw.permission.CanDrawOverlaysPermissionActivity;
import com.syvetor.yyw.service.HBService;
import com.syvetor.yyw.shortcut.ShortcutPolytechnicActivity;
import com.syvetor.yyw.shortcut.UninstallActivity;
import com.syvetor.yyw.stat.ActivityStatReporter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YywTest {
    /**
     * Collects the ReservedHolder events posted on EventBus while this test object is registered.
     */
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onRefresh(ReservedHolder event) {
        events.add(event);
    }

    /**
     * Creates, starts and resumes the page with an intent that names it and carries the given
     * action, then returns the activity.
     */
    private static <T extends Activity> T open(Class<T> page, String action) {
        return Robolectric.buildActivity(page, new Intent(app(), page).setAction(action)).setup().get();
    }

    /**
     * The component of the app's own launch intent, which the cold-start tests compare against
     * what a trampoline started.
     */
    private static ComponentName launcher() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).getComponent();
    }

    @Test
    public void overlayPermissionAnswersAsTheSystemSays() {
        StringBuilder calls = new StringBuilder();
        CanDrawOverlaysPermissionActivity.checkPermission(new CanDrawOverlaysPermissionActivity.OverlayPermissionCallback() {
            @Override
            public void onPermissionGranted() {
                calls.append("granted");
            }

            @Override
            public void onPermissionDenied() {
                calls.append("denied");
            }
        });
        // Built from the intent checkPermission started, so the page has the extras a real launch
        // from it carries.
        Activity page = Robolectric.buildActivity(CanDrawOverlaysPermissionActivity.class, nextStarted()).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        // The overlay permission is turned on before the settings result comes back, so the page
        // finds it granted when it checks.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals("granted", calls.toString());
        assertTrue(page.isFinishing());

        // recreated after the process was killed in the settings page: no caller waits, the result just closes it
        page = Robolectric.buildActivity(CanDrawOverlaysPermissionActivity.class).setup().get();
        // Setup still starts the settings page for result even with no caller, so there is a
        // pending intent to answer here.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void widgetShowsButtonsThatOpenTheWidgetPage() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        // createWidgets returns the ids of the widgets it made; one is asked for, hence index 0.
        int id = widgets.createWidgets(RechargeAppWidgetProvider4x1.class, R.layout.yyw_widget_recharge_4x1, 1)[0];
        View widget = widgets.getViewFor(id);
        // The refresh button starts the trampoline activity with ACTION_REFRESH, as the next
        // started intent shows.
        widget.findViewById(R.id.btn_refresh).performClick();
        Intent refresh = nextStarted();
        assertEquals(WidgetPolytechnicActivity.class.getName(), refresh.getComponent().getClassName());
        assertEquals(BaseAppWidgetProvider.ACTION_REFRESH, refresh.getAction());
        widget.findViewById(R.id.btn_recharge).performClick();
        // The recharge button's intent has an empty action, the same action the recharge-click
        // test below passes to open.
        assertEquals("", nextStarted().getAction());
    }

    @Test
    public void widgetRefreshPostsTheEventUpdatesTheWidgetsAndCloses() {
        EventBus.getDefault().register(this);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app()));
        int id = widgets.createWidgets(RechargeAppWidgetProvider4x1.class, R.layout.yyw_widget_recharge_4x1, 1)[0];
        // Every later update then builds a new view, so a different view object for the id proves
        // the refresh updated the widget.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        View before = widgets.getViewFor(id);

        Activity page = open(WidgetPolytechnicActivity.class, BaseAppWidgetProvider.ACTION_REFRESH);
        // Runs the work the page posted before the asserts read its effects.
        idleAll();
        assertEquals(1, events.size());
        assertNotSame(before, widgets.getViewFor(id));
        assertTrue(page.isFinishing());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void widgetRechargeClickLaunchesTheAppOnlyOnAColdStart() {
        // No MainActivity exists yet, so this counts as a cold start and the launcher activity is
        // started.
        open(WidgetPolytechnicActivity.class, "");
        idleAll();
        assertEquals(launcher(), nextStarted().getComponent());

        // Once MainActivity is set up, the same click starts nothing.
        Robolectric.buildActivity(MainActivity.class).setup();
        open(WidgetPolytechnicActivity.class, "");
        idleAll();
        assertNull(nextStarted());
    }

    @Test
    public void notificationServiceShowsTheNotificationWithButtonsToItsPage() {
        String channel = NotificationHelper.getInstance().getNotificationConfig().channelId;
        int id = NotificationHelper.getInstance().getNotificationId();
        // With a null context and id -1, the check turns from false to true once the service runs.
        // With a context, the id and channel must both match, as the asserts below show.
        assertFalse(NotificationHelper.isNotificationShowing(null, -1, channel));
        // Under Robolectric this only records the start request; the service is then built from
        // that intent and its start command run by hand.
        HBService.startServiceIfNeeded();
        Intent start = shadowOf(app()).getNextStartedService();
        HBService service = Robolectric.buildService(HBService.class, start).create().startCommand(0, 1).get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue(NotificationHelper.isNotificationShowing(null, -1, channel));
        assertTrue(NotificationHelper.isNotificationShowing(app(), id, channel));
        assertFalse(NotificationHelper.isNotificationShowing(app(), id + 1, channel));
        assertFalse(NotificationHelper.isNotificationShowing(app(), id, "other"));

        // The notification's RemoteViews are applied onto a freshly inflated copy of this layout
        // so its buttons' click intents can be fired.
        View view = LayoutInflater.from(app()).inflate(R.layout.hh_yyw_notification_view_1, null);
        try {
            notification.contentView.reapply(app(), view);
        } catch (RuntimeException hiddenMethodName) {
            // the padding's method name is hidden (empty): applying stops there, after the buttons
        }
        // The left and right buttons both open the notification trampoline page.
        view.findViewById(R.id.iv_l_btn).performClick();
        assertEquals(YYWNotificationPolytechnicActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.iv_r_btn).performClick();
        assertEquals(YYWNotificationPolytechnicActivity.class.getName(), nextStarted().getComponent().getClassName());
        StringBuilder padded = new StringBuilder();
        ((IYYWNotificationRemoteViews) notification.contentView).updatePadding(padded::append);
        assertEquals("", padded.toString());
    }

    @Test
    public void notificationClickReportsAndLaunchesTheAppOnlyOnAColdStart() {
        Activity page = open(YYWNotificationPolytechnicActivity.class, "");
        idleAll();
        // The first log under EventReporter.TAG is the click report, so it is written before any
        // other event in this test.
        assertTrue(ShadowLog.getLogsForTag(EventReporter.TAG).get(0).msg.startsWith("notification_click"));
        assertEquals(launcher(), nextStarted().getComponent());
        assertTrue(page.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        open(YYWNotificationPolytechnicActivity.class, "");
        idleAll();
        assertNull(nextStarted());
    }

    @Test
    public void shortcutOpensTheUninstallPageAndOtherActionsJustClose() {
        // An action the shortcut page does not handle starts nothing, and the page just finishes.
        Activity other = open(ShortcutPolytechnicActivity.class, "other");
        idleAll();
        assertNull(nextStarted());
        assertTrue(other.isFinishing());

        open(ShortcutPolytechnicActivity.class, "");
        idleAll();
        Intent uninstallPage = nextStarted();
        assertEquals(UninstallActivity.class.getName(), uninstallPage.getComponent().getClassName());
        Activity uninstall = Robolectric.buildActivity(UninstallActivity.class, uninstallPage).setup().get();
        // The uninstall button asks the system to delete this app's own package through
        // ACTION_DELETE with a package: URI.
        uninstall.findViewById(R.id.btn_uninstall).performClick();
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:" + app().getPackageName()), delete.getData());
    }

    @Test
    public void splashTrampolineRunsTheCallbackOnResumeAndAPendingOneFirst() {
        StringBuilder ran = new StringBuilder();
        // Both starts are made before the page exists, and the assert after them shows only the
        // first callback has run. The second runs once the page is set up and resumed.
        ShowSplashScreenActivity.start(null, () -> ran.append("first,"));
        ShowSplashScreenActivity.start(null, () -> ran.append("second,"));
        assertEquals("first,", ran.toString());
        Intent intent = nextStarted();
        assertEquals(ShowSplashScreenActivity.class.getName(), intent.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(ShowSplashScreenActivity.class, intent).setup().get();
        assertEquals("first,second,", ran.toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routedPageGetsItsTypeInjectedAndCloses() {
        // the generated syringe reads the extra under its hidden (empty) name
        Intent intent = new Intent(app(), YYWTransparentActivity.class).putExtra("", "wallpaper");
        // Setup runs the injection that fills pageType from the extra, and the page then finishes.
        YYWTransparentActivity page = Robolectric.buildActivity(YYWTransparentActivity.class, intent).setup().get();
        assertEquals("wallpaper", page.pageType);
        assertTrue(page.isFinishing());
    }

    /**
     * The message of the newest log under EventReporter.TAG; it throws if nothing has been logged
     * under that tag.
     */
    private static String lastEvent() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(EventReporter.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void activityStatisticsGoThroughTheReporterAndResetClearsTheState() {
        // every property name is hidden (empty), so each event shows the last property set
        ActivityStatReporter.reportFloating("floating");
        assertEquals(" {\"\":\"floating\"}", lastEvent());
        ActivityStatReporter.reportActivityState("state", "entry");
        assertEquals(" {\"\":\"entry\"}", lastEvent());
        // The first reportAndReset logs the same payload as the event before it, and the second
        // logs a different one, so the first call did reset what it reported.
        ActivityStatReporter.reportAndReset();
        assertEquals(" {\"\":\"entry\"}", lastEvent());
        ActivityStatReporter.reportAndReset();
        assertEquals(" {\"\":3}", lastEvent());
    }
}
