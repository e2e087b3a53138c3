/*
 * Robolectric tests of shared basis components: the half-second delayed permission tip and its
 * cancellation, the permission tip dialog's texts and buttons, and the EventBus subscriber index
 * installed when the application starts.
 */
package com.syvetor.basis;

import static com.syvetor.TestHost.app;
import static com.syvetor.TestHost.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.syvetor.basis.permission.standard.DelayedTipController;
import com.syvetor.basis.permission.standard.GZPermissionTipActivity;
import com.syvetor.basis.permission.standard.PermissionTipDialog;
import com.syvetor.main.MainActivity;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.eventbus.EventBusIndex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasisTest {

    @Test
    public void delayedTipShowsAfterHalfASecondAndCancelClosesIt() {
        DelayedTipController controller = new DelayedTipController();
        controller.scheduleTip("first");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The first tip is cancelled at 400 ms, before its half-second delay ends, so it must
        // never start its page, even after a further second passes.
        controller.cancelTip();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted());

        controller.scheduleTip("second");
        // After exactly 500 ms the second tip starts GZPermissionTipActivity, and the page built
        // from that intent shows the scheduled text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = nextStarted();
        assertEquals(GZPermissionTipActivity.class.getName(), intent.getComponent().getClassName());
        Activity tip = Robolectric.buildActivity(GZPermissionTipActivity.class, intent).setup().get();
        assertEquals("second", ((TextView) tip.findViewById(R.id.text)).getText().toString());
        // Cancelling after the page is up must finish that page, not only drop the pending timer.
        controller.cancelTip();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void permissionTipDialogShowsTextsAndRunsTheChosenAction() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StringBuilder ran = new StringBuilder();
        // Each button must both dismiss the dialog and run only its own action; the shared builder
        // records which actions ran and in what order.
        new PermissionTipDialog(activity).showPermissionTip("Title", "Desc", () -> ran.append("agree"), () -> ran.append("disagree"));
        PermissionTipDialog dialog = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Desc", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("agree", ran.toString());

        // A fresh dialog tests the disagree path; the builder then holds both runs in order,
        // giving "agreedisagree".
        new PermissionTipDialog(activity).showPermissionTip("Title", "Desc", () -> ran.append("agree"), () -> ran.append("disagree"));
        dialog = (PermissionTipDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.disagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("agreedisagree", ran.toString());
    }

    @Test
    public void eventBusIndexIsInstalledAtStartAndDescribesItsSubscribers() {
        // The test application must be BasisApplication, because the index is expected to be
        // registered there before any test code runs.
        assertEquals(BasisApplication.class, app().getClass());
        // Reads EventBus private fields to confirm that the generated index is the first one
        // registered.
        Object finder = ReflectionHelpers.getField(EventBus.getDefault(), "subscriberMethodFinder");
        List<?> indexes = ReflectionHelpers.getField(finder, "subscriberInfoIndexes");
        assertTrue(indexes.get(0) instanceof EventBusIndex);

        EventBusIndex index = new EventBusIndex();
        SubscriberInfo main = index.getSubscriberInfo(MainActivity.class);
        SubscriberInfo splash = index.getSubscriberInfo(SplashScreen.class);
        // These counts fix the number of subscriber methods: 10 for MainActivity and 4 for
        // SplashScreen. Adding or removing a subscriber method in either class means updating
        // them.
        assertEquals(10, ((Object[]) ReflectionHelpers.getField(main, "methodInfos")).length);
        assertEquals(4, ((Object[]) ReflectionHelpers.getField(splash, "methodInfos")).length);
        // A class with no subscriber methods has no entry in the index, so the lookup returns
        // null.
        assertNull(index.getSubscriberInfo(BasisApplication.class));
    }
}
