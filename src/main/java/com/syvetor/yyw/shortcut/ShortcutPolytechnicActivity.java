/*
 * Handles app shortcut clicks as a short-lived trampoline: it reads the intent action on a
 * background task, sets public static flags that other code reads, asks AdManager to show an ad
 * over the current top activity, and opens the matching screen from the ad callback. The
 * uninstall, delete and remove actions first close any open UninstallActivity and then open it
 * again with an entry-type extra. Red packet opens RedPocketReceivedActivity, withdraw opens the
 * withdraw page, and test opens a debug page without an ad. The activity finishes once the chosen
 * branch returns.
 */
package com.syvetor.yyw.shortcut;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.basis.utils.ActivityStack;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.track.EventTracker;
import com.syvetor.yyw.track.EntranceSource;
import com.syvetor.yyw.activity.RedPocketReceivedActivity;
import com.syvetor.yyw.manger.AdManager;
import com.syvetor.yyw.utils.NavigationUtils;

public class ShortcutPolytechnicActivity extends BaseActivity {
    /**
     * The action constants are matched against intent.getAction() in onCreate; each shortcut must
     * carry one of them to reach a branch.
     */
    public static final String ACTION_CLICK_SHORTCUT_UNINSTALL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_DELETE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REMOVE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_TEST = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_REDPACK = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String ACTION_CLICK_SHORTCUT_WITHDRAW = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHORTCUT_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SHORTCUT_EXTRA_FIRST_IN = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * 通过【提现】快捷入口进入的，表示是否需要进入广告页
     */
    public static boolean isNeedLaunchAdPage = false;
    /**
     * 【禁用启动页A2】（此处适用于提现）
     */
    public static boolean isNoNeedSplashScreenA2 = false;
    /**
     * 是否是通过快捷方式来启动的APP
     */
    public static boolean launchAppByShortcut = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The background task captures this intent, so a missing intent finishes the activity here
        // before any dispatch starts.
        if (intent == null) {
            finish();
            return;
        }
        // Dispatch and the closing finish() both run inside this task, so the static flags are
        // written from the background task, not from onCreate itself.
        BackgroundTaskRunner.execute(() -> {
            // Each branch compares the action against one constant; an action that matches none of
            // them falls through to the final else.
            if (ACTION_CLICK_SHORTCUT_UNINSTALL.equals(intent.getAction())) {
                // The flags are set before the ad is requested, so any screen opened from the
                // callback already sees the new values.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Closing the existing UninstallActivity first means the one started after the ad
                // does not stack on top of an older copy.
                checkFinishUninstallActivity();
                // The ad is hosted by the top activity from ActivityStack, not by this activity;
                // the callback opens the next screen whatever Boolean it receives.
                AdManager.getInstance().showAd(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getTopActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // This local intent shadows the captured shortcut intent; it carries the
                        // entry type that UninstallActivity reads through UNINSTALL_ENTER_TYPE.
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_DELETE.equals(intent.getAction())) {
                // Same steps as the uninstall branch: clear the ad flag, mark a shortcut launch,
                // close UninstallActivity, show the ad, then reopen UninstallActivity.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();

                AdManager.getInstance().showAd(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getTopActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REMOVE.equals(intent.getAction())) {
                // Same steps again for the remove action, ending in startActivityInternal.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                checkFinishUninstallActivity();

                AdManager.getInstance().showAd(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getTopActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        Intent intent = new Intent(ShortcutPolytechnicActivity.this, UninstallActivity.class);
                        intent.putExtra(UninstallActivity.UNINSTALL_ENTER_TYPE, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        startActivityInternal(intent);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_REDPACK.equals(intent.getAction())) {
                // Unlike the three uninstall-type branches, this one leaves any open
                // UninstallActivity in place.
                isNeedLaunchAdPage = false;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                AdManager.getInstance().showAd(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getTopActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // Tracking and EntranceSource.source are set before the launch so the red
                        // packet screen is opened with the source already recorded.
                        EventTracker.trackEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        EventTracker.trackEntrance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        EntranceSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        NavigationUtils.INSTANCE.launch(RedPocketReceivedActivity.Companion.createIntent());
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_WITHDRAW.equals(intent.getAction())) {
                // This is the only branch that sets isNeedLaunchAdPage and isNoNeedSplashScreenA2
                // to true; this class never sets isNoNeedSplashScreenA2 back to false.
                isNeedLaunchAdPage = true;
                isNoNeedSplashScreenA2 = true;
                launchAppByShortcut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});

                AdManager.getInstance().showAd(StringDecoder.decode(new byte[]{}, new byte[]{}), ActivityStack.getInstance().getTopActivity(), new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {
                        // The source is written before openWithdrawPage so the withdraw flow
                        // starts with it already set.
                        EntranceSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        NavigationUtils.INSTANCE.openWithdrawPage(false, false);
                    }
                });
            } else if (ACTION_CLICK_SHORTCUT_TEST.equals(intent.getAction())) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The test action changes no flags and shows no ad; it goes straight to the debug
                // provider from ComponentManager.
                ComponentManager.Companion
                        .getInstance()
                        .getDebugProvider()
                        .openDebugPage();
            } else {
                // An unrecognized action opens nothing, and the activity just finishes below.
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + getIntent();
            }
            // finish() is reached on every path, including unknown actions, as soon as the
            // branch's showAd call returns.
            finish();
        });
    }

    /**
     * 检查并且关闭UninstallActivity
     */
    private void checkFinishUninstallActivity() {
        // ActivityUtils finishes any open activity of this class; when none is open the call has
        // no effect.
        ActivityUtils.finishActivity(UninstallActivity.class);
    }

    private void startActivityInternal(Intent intent) {
        // All three uninstall-type callbacks go through here, so EntranceSource.source is set
        // before startActivity each time.
        EntranceSource.source = StringDecoder.decode(new byte[]{}, new byte[]{});
        startActivity(intent);
    }
}
