/*
 * Robolectric tests for the live wallpaper. They cover a permission page that opens the system
 * live-wallpaper chooser and reports each step through a callback. They also cover the engine
 * turning launcher scroll offsets into a page number kept on the WallpaperHelper singleton.
 * Finally they cover the engine drawing, posting visibility events on EventBus, and relaunching
 * the app after a hidden preview. The test object records both callback steps and bus events in
 * calls, while TestHost supplies the context, the next started intent, surfaces attached to
 * engines and looper idling.
 */
package com.syvetor.yyw;

import static com.syvetor.TestHost.app;
import static com.syvetor.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import com.syvetor.TestHost;
import com.syvetor.yyw.deskcomponent.RechargeAppWidgetProvider4x1;
import com.syvetor.yyw.notify.WallpaperVisibleEvent;
import com.syvetor.yyw.permission.WallPagerCheckPermissionActivity;
import com.syvetor.yyw.wallpager.Live1WallpaperService;
import com.syvetor.yyw.wallpager.WallpaperHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private final StringBuilder calls = new StringBuilder();

    @Subscribe
    public void onVisible(WallpaperVisibleEvent event) {
        calls.append("visible=").append(event.visible).append(',');
    }

    @Test
    public void liveWallpaperPermissionRunsItsStepsAndAnswersByTheWallpaperSet() {
        WallPagerCheckPermissionActivity.checkPermission(false, new WallPagerCheckPermissionActivity.WallpagerPermissionCallback() {
            @Override
            public void onBeforePermissionCheck() {
                calls.append("before,");
            }

            @Override
            public void onPermissionRequestStart() {
                calls.append("start,");
            }

            @Override
            public void onActivityResumed() {
                calls.append("resumed,");
            }

            @Override
            public void onPermissionGranted() {
                calls.append("granted");
            }

            @Override
            public void onPermissionDenied() {
                calls.append("denied");
            }

            @Override
            public void onWallpaperSetResult() {
                calls.append("result,");
            }
        });
        // nextStarted() hands back the intent checkPermission started, so the page gets the extras
        // a real launch would carry.
        Activity page = Robolectric.buildActivity(WallPagerCheckPermissionActivity.class, nextStarted()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Live1WallpaperService.class.getName(),
                ((ComponentName) chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        // The calls show that onPermissionRequestStart runs before onBeforePermissionCheck, and
        // that a cancelled chooser gives onWallpaperSetResult and then onPermissionDenied.
        assertEquals("start,before,resumed,result,denied", calls.toString());
    }

    /**
     * Feeds only the x offset and x step to the engine, leaving every other offset zero, then
     * reads the private currentPage from the singleton by reflection.
     */
    private static int pageAfter(WallpaperService.Engine engine, float offset, float step) {
        engine.onOffsetsChanged(offset, 0, step, 0, 0, 0);
        return ReflectionHelpers.getField(WallpaperHelper.Companion.getInstance(), "currentPage");
    }

    @Test
    public void launcherOffsetsSetThePage() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(Live1WallpaperService.class).onCreateEngine();
        TestHost.attach(engine, false);
        // The three cases fit offset / step + 1: 0 / 0.125 + 1 = 1, 0.25 / 0.125 + 1 = 3 and 1 /
        // 0.125 + 1 = 9.
        assertEquals(1, pageAfter(engine, 0f, 0.125f));
        assertEquals(3, pageAfter(engine, 0.25f, 0.125f));
        assertEquals(9, pageAfter(engine, 1f, 0.125f));
    }

    @Test
    public void liveWallpaperDrawsReportsVisibilityAndAHiddenPreviewRelaunchesTheApp() throws Exception {
        // Registered before the engine is made, so the first visibility change is caught.
        EventBus.getDefault().register(this);
        Live1WallpaperService service = Robolectric.setupService(Live1WallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        TestHost.FrameCounter surface = TestHost.attach(engine, true);
        engine.onVisibilityChanged(true);
        assertEquals(1, surface.frames);
        // the system keeps the home-screen engine beside the preview
        TestHost.attach(service.onCreateEngine(), false);

        shadowOf(AppWidgetManager.getInstance(app())).createWidgets(RechargeAppWidgetProvider4x1.class, R.layout.yyw_widget_recharge_4x1, 1);
        Thread.sleep(60);
        engine.onVisibilityChanged(false);
        TestHost.idleAll();
        // Hiding the preview draws no further frame.
        assertEquals(1, surface.frames);
        // Idling alone starts nothing, so the relaunch waits on the scheduler clock.
        assertNull(nextStarted());
        // Moving the Robolectric clock 500 ms ahead lets the delayed relaunch run on the next
        // idle.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        TestHost.idleAll();
        Intent launch = nextStarted();
        assertEquals(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()).getComponent(), launch.getComponent());
        assertEquals("visible=true,visible=false,", calls.toString());
        // EventBus.getDefault() is one bus for the whole process, so the test object is taken off
        // it at the end.
        EventBus.getDefault().unregister(this);
    }
}
