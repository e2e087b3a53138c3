/*
 * Robolectric tests of the permission pages' callback contracts. Each check answers through a
 * static callback, and a page opened by a check finishes once it has answered. A page rebuilt
 * without a callback finishes on its own. The review wallpaper page answers from which live
 * wallpaper is set when the chooser returns.
 */
package com.syvetor.step.permission;

import static com.syvetor.TestHost.app;
import static com.syvetor.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;

import com.syvetor.basis.utils.EncryptedStore;
import com.syvetor.basis.utils.PreferenceStore;
import com.syvetor.wallpager.ReviewLiveWallpaperService;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Collects callback answers in arrival order, so a single assertion checks both which
     * callbacks ran and their order.
     */
    private final StringBuilder calls = new StringBuilder();

    private <T extends Activity> T openStarted(Class<T> page) {
        // Drains the main looper first so any page start queued there is recorded; the page is
        // then built from that exact intent, extras included.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = nextStarted();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void bodySensorsPermissionAnswersGranted() {
        BodySensorsCheckPermissionActivity.requestBodySensorsPermission(new BodySensorsCheckPermissionActivity.BodySensorsPermissionCallback() {
            @Override
            public void onGranted() {
                calls.append("granted");
            }

            @Override
            public void onDenied() {
                calls.append("denied");
            }
        });
        // The answer is checked right after the request with no looper idled, so it must arrive
        // synchronously and without any page being opened.
        assertEquals("granted", calls.toString());
    }

    @Test
    public void bodySensorsDenialIsRememberedForOneDay() {
        // the MMKV store and the denial time are kept under hidden (empty) names
        MMKV store = EncryptedStore.getInstance().getStore("");
        // A denial 60 s short of a day old still counts as denied, while one 60 s past a day no
        // longer does, so the memory lasts one day.
        store.encode("", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS + 60000);
        assertTrue(BodySensorsCheckPermissionActivity.bodySensorsHasDenied());
        store.encode("", System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS - 60000);
        assertFalse(BodySensorsCheckPermissionActivity.bodySensorsHasDenied());
    }

    @Test
    public void locationPermissionPageAnswersGrantedAndCloses() {
        LocationPermissionActivity.checkPermission(true, new LocationPermissionActivity.LocationPermissionCallback() {
            @Override
            public void onGranted() {
                calls.append("granted");
            }

            @Override
            public void onDenied() {
                calls.append("denied");
            }
        });
        // The check opens LocationPermissionActivity; once that page is set up, the callback must
        // already have answered granted and the page must be finishing.
        LocationPermissionActivity page = openStarted(LocationPermissionActivity.class);
        assertEquals("granted", calls.toString());
        assertTrue(page.isFinishing());
    }

    /**
     * Shared path for the required-permissions tests: registers a callback that records each
     * stage, then opens the page the check started.
     */
    private MustCheckPermissionActivity checkRequiredPermissions() {
        MustCheckPermissionActivity.checkPermission(new MustCheckPermissionActivity.PermissionCallback() {
            @Override
            public void onBeforeCheck() {
                calls.append("before,");
            }

            @Override
            public void onDenied() {
                calls.append("denied");
            }

            @Override
            public void onGranted() {
                calls.append("granted");
            }
        });
        return openStarted(MustCheckPermissionActivity.class);
    }

    @Test
    public void requiredPermissionsAnswerGrantedAndClose() {
        assertTrue(checkRequiredPermissions().isFinishing());
        // onBeforeCheck must run before the answer, so the recorded order is "before," and then
        // "granted".
        assertEquals("before,granted", calls.toString());
    }

    @Test
    public void requiredPermissionsGrantedSinceADenialWithinADayAnswerGranted() {
        // the denial time is kept under a hidden (empty) key; the hidden permission list is empty, so granted
        PreferenceStore.getInstance(app()).putLong("", System.currentTimeMillis() - 60000).apply();
        // The recorded order is the same as without a denial: onBeforeCheck still runs first.
        checkRequiredPermissions();
        assertEquals("before,granted", calls.toString());
    }

    @Test
    public void pagesRecreatedWithoutTheirCallerClose() {
        // the process was killed while a page showed: its static callback is gone when the system recreates it
        BodySensorsCheckPermissionActivity.sPermissionCallback = null;
        LocationPermissionActivity.permissionCallback = null;
        // With no callback set, both pages finish during setup instead of waiting for input.
        assertTrue(Robolectric.buildActivity(BodySensorsCheckPermissionActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(LocationPermissionActivity.class).setup().get().isFinishing());
        Activity review = Robolectric.buildActivity(WallPagerReviewCheckPermissionActivity.class).setup().get();
        // The review page first launches its chooser; delivering the chooser's result with no
        // callback set must still finish the page.
        shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(review.isFinishing());
    }

    @Test
    public void reviewWallpaperChooserResultAnswersByTheWallpaperSet() {
        WallPagerReviewCheckPermissionActivity.checkPermission(new WallPagerReviewCheckPermissionActivity.ResultCallback() {
            @Override
            public void onDenied() {
                calls.append("denied");
            }

            @Override
            public void onGranted() {
                calls.append("granted");
            }
        });
        WallPagerReviewCheckPermissionActivity page = openStarted(WallPagerReviewCheckPermissionActivity.class);
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        ComponentName review = new ComponentName(app(), ReviewLiveWallpaperService.class);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.intent.getAction());
        // The chooser must use the system's change-live-wallpaper action, preset to
        // ReviewLiveWallpaperService.
        assertEquals(review, chooser.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // Setting the wallpaper component needs this permission and a hidden WallpaperManager
        // method, called here by reflection, so that the review service is the current live
        // wallpaper before the result arrives.
        shadowOf(app()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        ReflectionHelpers.callInstanceMethod(WallpaperManager.getInstance(app()), "setWallpaperComponent",
                ReflectionHelpers.ClassParameter.from(ComponentName.class, review));
        // With the review service now set, the chooser's OK result must make the page answer
        // granted and finish.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("granted", calls.toString());
        assertTrue(page.isFinishing());
    }
}
