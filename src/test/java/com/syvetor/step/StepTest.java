/*
 * Robolectric tests of the step app as a whole. They launch it through the package's launcher
 * intent and feed step-counter readings through the shadow sensor manager. They check the today,
 * total and day counts, and drive the review wallpaper engine to confirm it draws only once it is
 * visible.
 */
package com.syvetor.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetor.TestHost;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.wallpager.ReviewLiveWallpaperService;
import com.syvetor.wallpager.ReviewSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> launchApp() throws Exception {
        // The launcher activity is resolved from the manifest rather than named, so the test
        // follows whichever activity is declared as the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> main = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(main, launch).setup();
        // Runs the work queued on the main looper during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void appStartShowsStepPageAndPreview() throws Exception {
        Activity main = launchApp().get();
        ViewGroup container = main.findViewById(R.id.fl_container);
        System.out.println("Launcher screen " + main.getClass().getName()
                + ": today's steps " + text(main, R.id.tv_step)
                + ", total steps " + text(main, R.id.total_step)
                + ", days " + text(main, R.id.total_day)
                + "; preview container holds " + container.getChildAt(0).getClass().getSimpleName());
        assertEquals("0", text(main, R.id.tv_step));
        assertEquals(1, container.getChildCount());
        // The preview container must hold exactly one child, and it must be the review wallpaper's
        // ReviewSurfaceView.
        assertSame(ReviewSurfaceView.class, container.getChildAt(0).getClass());
    }

    private static void step(ShadowSensorManager sensors, Sensor sensor, float counter) {
        // A step counter sensor reports one cumulative count per event, so each fake event carries
        // a single float.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{counter}).build());
    }

    @Test
    @Config(instrumentedPackages = "com.syvetor.step.step")
    public void stepReadingsShowTodayTotalAndDaysAndANewDayStartsFromItsFirstReading() throws Exception {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(sensor);
        ActivityController<Activity> controller = launchApp();
        Activity main = controller.get();

        // The first reading, 1000, sets today's baseline. 1200 then gives 1200 - 1000 = 200 both
        // today and in total, with no completed day yet.
        step(sensors, sensor, 1000);
        step(sensors, sensor, 1200);
        assertEquals("200", text(main, R.id.tv_step));
        assertEquals("200", text(main, R.id.total_step));
        assertEquals("0", text(main, R.id.total_day));

        // After a day passes, the first new reading, 1300, becomes the new baseline: 1350 - 1300 =
        // 50 today, 200 + 50 = 250 in total, and the day count rises to 1. The 100 steps between
        // 1200 and 1300 count toward neither day.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        step(sensors, sensor, 1300);
        step(sensors, sensor, 1350);
        assertEquals("50", text(main, R.id.tv_step));
        assertEquals("250", text(main, R.id.total_step));
        assertEquals("1", text(main, R.id.total_day));
        // Destroying the page must also remove its listener from the service's dataListeners.
        controller.destroy();
        // the destroyed page leaves no listener behind
        assertEquals(0, ((List<?>) ReflectionHelpers.getField(StepCounterService.holder.getService(), "dataListeners")).size());
    }

    @Test
    public void reviewWallpaperEngineDrawsFramesWhileVisible() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(ReviewLiveWallpaperService.class).onCreateEngine();
        // attach gives the engine a frame-counting surface and marks it as not a preview.
        TestHost.FrameCounter surface = TestHost.attach(engine, false);
        // While the engine has not been told it is visible, a created surface must yield no
        // frames, even after every looper is drained.
        engine.onSurfaceCreated(surface);
        TestHost.idleAll();
        assertEquals(0, surface.frames);

        // After the engine becomes visible and receives its surface again, exactly one frame has
        // been posted.
        engine.onVisibilityChanged(true);
        engine.onSurfaceCreated(surface);
        TestHost.idleAll();
        assertEquals(1, surface.frames);
        engine.onSurfaceDestroyed(surface);
    }
}
