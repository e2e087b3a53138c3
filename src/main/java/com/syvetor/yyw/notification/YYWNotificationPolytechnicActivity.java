/*
 * Handles taps that come from notification views. It reads the launching intent's action, reports
 * a statistic and asks SplashManager to show a splash; when the splash reports back, it records a
 * launch source and opens the app or a route. The branch that runs depends only on which decoded
 * action string equals the intent action, and an action that matches none of them does nothing
 * except finish. Cold versus warm start, read once from LauncherPolicy, decides both the
 * cold-start tracking call and how the app is brought forward. finish() is requested right after
 * the splash call and does not wait for the callback.
 */
package com.syvetor.yyw.notification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.utils.AppStarter;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.SplashConfigProvider;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.stat.ColdStartTracker;
import com.syvetor.yyw.stat.SplashState;
import com.syvetor.yyw.stat.StatisticsReporter;
import com.syvetor.yyw.manger.SplashManager;
import com.syvetor.yyw.utils.LauncherPolicy;
import com.syvetor.yyw.utils.SplashNavigator;

public class YYWNotificationPolytechnicActivity extends BaseActivity {

    /**
     * Gives the component action handler the first chance to consume the action. Only when it
     * returns false does the default launch run, so a handler that claims an action replaces the
     * launch entirely.
     */
    private void launchApp(boolean coldStartUp, String action) {
        if (ComponentManager.Companion.getInstance().getActionHandler().handleAction(action)) {
            return;
        }
        launchAppInternal(coldStartUp);
    }

    /**
     * Brings the app forward according to start type. A warm start routes through ARouter only
     * when the top activity is no longer alive, and does nothing when it is alive, leaving the
     * existing screen in front. A cold start launches the app's own package from the application
     * context.
     */
    private static void launchAppInternal(boolean coldStartUp) {
        if (!coldStartUp) {
            if (!ComponentManager.Companion.getInstance().getActivityComponent().isActivityAlive(ActivityUtils.getTopActivity())) {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        }else {
            AppStarter.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        }
    }

    /**
     * On a cold start, records the custom splash for cold-start tracking, then asks SplashManager
     * to show a splash with the current splash configuration. The callback is passed through
     * unchanged, so launching happens only when SplashManager calls it.
     */
    private void setCustomSplashPosition(boolean isColdStartUp, ResultCallback<Boolean> callback) {
        if(isColdStartUp){
            ColdStartTracker.trackCustomSplash();
        }
        SplashManager.getInstance().showSplash(StringDecoder.decode(new byte[]{}, new byte[]{}), SplashConfigProvider.getInstance().getSplashConfig() ,callback);
    }

    /**
     * Has the same shape as the custom splash call, but tracks cold starts as an overlay splash;
     * only the last branch of onCreate uses it.
     */
    private void setOverlayNotificationSplashPosition(boolean isColdStartUp, ResultCallback<Boolean> callback) {
        if(isColdStartUp){
           ColdStartTracker.trackOverlaySplash();
        }
        SplashManager.getInstance().showSplash(StringDecoder.decode(new byte[]{}, new byte[]{}), SplashConfigProvider.getInstance().getSplashConfig() ,callback);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole dispatch runs inside this runnable, so the intent action and start type are
        // read at that moment and captured as finals for the callbacks.
        ThreadUtils.runOnUiThread(() -> {
            final String action = getIntent().getAction();
            final boolean coldStartUp = LauncherPolicy.INSTANCE.isColdStart(this);
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // The first three branches report code 1, the next two report code 2 and the last
                // reports code 3. The Boolean passed back to onResult is ignored in every branch.
                StatisticsReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatisticsReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatisticsReporter.report(1, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        // Unlike launchApp, this callback checks the handler before setting the
                        // launch source, so a handled action leaves SplashState.launchSource
                        // untouched.
                        if (ComponentManager.Companion.getInstance().getActionHandler().handleAction(action)) {
                            return;
                        }
                        SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Picks the first showSplash flag. For example, a warm start whose top
                        // activity is not alive gives (true, false), while a warm start with a
                        // live top activity, or any cold start, gives (false, false).
                        if (!coldStartUp) {
                            if (ComponentManager.Companion.getInstance().getActivityComponent().isActivityAlive(ActivityUtils.getTopActivity())) {
                                SplashNavigator.INSTANCE.showSplash(false, false);
                            } else {
                                SplashNavigator.INSTANCE.showSplash(true, false);
                            }
                        }else {
                            SplashNavigator.INSTANCE.showSplash(false, false);
                        }
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatisticsReporter.report(2, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                StatisticsReporter.report(2, "");
                setCustomSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        SplashNavigator.INSTANCE.navigateTo(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
                    }
                });
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action) || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                // The overlay branch also reports the helper's current type. Inside the callback,
                // the helper is told of the click before the app is launched.
                StatisticsReporter.report(3, NotificationHelper.getInstance().getCurrentType());
                setOverlayNotificationSplashPosition(coldStartUp, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        NotificationHelper.getInstance().onNotificationClicked();
                        SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchApp(coldStartUp, action);
                    }
                });
            }
            // Runs once the branch has requested its splash, without waiting for that callback; an
            // unmatched action reaches this line directly.
            finish();
        });
    }
}
