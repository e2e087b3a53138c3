/*
 * An invisible trampoline activity that home-screen widget taps route through: it reads the intent
 * action, runs the matching launch or refresh logic through BackgroundTaskRunner, and calls
 * finish() without showing UI. Launch branches compute whether the app is cold-starting, ask
 * LauncherPolicy to prepare, and in its callback set SplashState.launchSource. They then let the
 * widget service handle the action, falling back to local navigation only when it declines. The
 * two public static flags are state shared with code outside this class, and a config-gated
 * preload runs after every dispatch.
 */
package com.syvetor.yyw.deskcomponent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.syvetor.basis.base.activity.BaseActivity;
import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.jump.JumpHelper;
import com.syvetor.basis.utils.ActivityInitializer;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppStarter;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.holder.ReservedHolder;
import com.syvetor.yyw.launch.LaunchStatus;
import com.syvetor.yyw.stat.SplashState;
import com.syvetor.yyw.preload.PreloadManager;
import com.syvetor.yyw.utils.LauncherPolicy;
import com.syvetor.yyw.utils.SplashNavigator;
import com.syvetor.yyw.utils.WidgetUpdater;
import com.syvetor.yyw.widget.WidgetStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WidgetPolytechnicActivity extends BaseActivity {

    /**
     * Set to false by every branch except refresh; nothing in this class sets it to true.
     */
    public static boolean needHotStartAdPage;

    /**
     * Set to true by each branch that goes through LauncherPolicy.prepare; the refresh and scan
     * branches leave it unchanged, and nothing here resets it.
     */
    public static boolean launchAppByClickWidget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the task is handed off, so the initializer has seen this activity before any
        // dispatch.
        ActivityInitializer.init(this);
        // The action dispatch and the config check below run in one runnable, so the preload check
        // always follows the branch's synchronous part.
        BackgroundTaskRunner.execute(() -> {
            // A null intent skips the dispatch, but the config check at the end still runs.
            if (getIntent() != null) {
                String action = getIntent().getAction();
                // The refresh branch only posts a ReservedHolder event, redraws widgets and sets
                // the refresh flags; it starts no navigation.
                if (BaseAppWidgetProvider.ACTION_REFRESH.equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    EventBus.getDefault().post(new ReservedHolder());
                    WidgetUpdater.update();
                    LaunchStatus.setWidgetRefreshed(true);
                    WidgetStatus.setNeedUpdate(true);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    // Computed before prepare and captured as final, so the callback uses the
                    // activity stack as it was before any launch.
                    final boolean coldStart = isColdStartUp();
                    // Only this branch records the recharge click and redraws the 4x1 widget, and
                    // both happen before any navigation.
                    LauncherPolicy.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            WidgetStatus.onRechargeClicked();
                            RechargeAppWidgetProvider4x1.updateWidget(AppContextHolder.getContext());
                            // uesWXDo runs the block right away on the calling thread, so this
                            // executes inside onResult.
                            uesWXDo(() -> {
                                SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                // A true return means the widget service consumed the action; only
                                // false triggers the local fallback.
                                if (!ComponentManager.Companion.getInstance().getWidgetService().handleWidgetAction(action)) {
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    goToScanPage(this);
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LauncherPolicy.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            uesWXDo(() -> {
                                SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetService().handleWidgetAction(action)) {
                                    goToBigWheel();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LauncherPolicy.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            uesWXDo(() -> {
                                SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetService().handleWidgetAction(action)) {
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    boolean coldStart = LauncherPolicy.INSTANCE.isColdStart(this);
                    LauncherPolicy.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean model) {
                            uesWXDo(() -> {
                                SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetService().handleWidgetAction(action)) {
                                    // Only the first showSplash argument varies. It is true only
                                    // on a warm start whose top activity is not already an ad
                                    // page; a cold start, or a warm start on an ad page, passes
                                    // false.
                                    if (!coldStart) {
                                        if (ComponentManager.Companion.getInstance().getPageService().isAdPage(ActivityUtils.getTopActivity())) {
                                            SplashNavigator.INSTANCE.showSplash(false, false);
                                        } else {
                                            SplashNavigator.INSTANCE.showSplash(true, false);
                                        }
                                    } else {
                                        SplashNavigator.INSTANCE.showSplash(false, false);
                                    }
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LauncherPolicy.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            uesWXDo(() -> {
                                SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetService().handleWidgetAction(action)) {
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    needHotStartAdPage = false;
                    launchAppByClickWidget = true;
                    final boolean coldStart = isColdStartUp();
                    LauncherPolicy.INSTANCE.prepare(coldStart, new ResultCallback<Boolean>() {
                        @Override
                        public void onResult(Boolean result) {
                            uesWXDo(() -> {
                                SplashState.launchSource = StringDecoder.decode(new byte[]{}, new byte[]{});
                                if (!ComponentManager.Companion.getInstance().getWidgetService().handleWidgetAction(action)) {
                                    goToGetRedPocket();
                                    openAdPageInternal(coldStart);
                                }
                            });
                        }
                    });
                }
            }
            // Runs after any branch, including when no action matched. data is unboxed, so the
            // callback must deliver a non-null Boolean; preload(1) runs only when it is true.
            ConfigManager.getInstance().checkSwitch(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean data) {
                    if (data) {
                        PreloadManager.Companion.getInstance().preload(1);
                    }
                }
            });
        });
        // Runs as soon as execute returns, so the activity does not wait for the dispatch or the
        // LauncherPolicy callbacks.
        finish();
    }

    /**
     * Silently ignores a null runnable; otherwise it runs it synchronously and adds nothing else.
     */
    private static void uesWXDo(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        runnable.run();
    }

    /**
     * A cold start launches this app's own package through AppStarter. A warm start routes to the
     * decoded ARouter path only if the top activity is not already an ad page, so a second ad page
     * is not stacked on top.
     */
    public static void openAdPageInternal(boolean isColdStartUp) {
        if (isColdStartUp) {
            AppStarter.launchApp(AppContextHolder.getContext(), AppUtils.getAppPackageName());
        } else {
            if (!ComponentManager.Companion.getInstance().getPageService().isAdPage(ActivityUtils.getTopActivity())) {
                ARouter.getInstance().build(StringDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        }
    }

    /**
     * Returns true when the activity list is null, empty, or holds exactly this activity; any
     * other single activity, or two or more, gives false. For example, a size of 1 with another
     * activity gives false, and a size of 0 gives true.
     */
    private boolean isColdStartUp() {
        List<Activity> activityStack = ActivityUtils.getActivityList();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (activityStack == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            activityStack.size();
        }

        // cold start: no other activity besides this one is alive
        if ((activityStack == null || activityStack.size() < 2) && (activityStack == null || activityStack.size() != 1 || activityStack.get(0) == this)) {
            return true;
        }
        return false;
    }

    /**
     * If the target package is not installed, it shows a toast and returns. Otherwise it fetches
     * that package's launch intent, adds a boolean extra set to true, and starts it. Any exception
     * from resolving or starting is caught and dropped.
     */
    public static void goToScanPage(Context context) {
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (intent != null) {
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            }
            context.startActivity(intent);
        } catch (Exception exception) {
            // launch failures are ignored
        }
    }

    /**
     * Builds an implicit intent from a decoded action and URI after the same install check. Unlike
     * goToScanPage it has no try/catch, so an ActivityNotFoundException from startActivity
     * propagates to the caller.
     */
    private final void gotoZfbScanPage() {
        if (!AppUtils.isAppInstalled(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})));
        startActivity(intent);
    }


    /**
     * Builds a one-entry JSON object and hands its string form to JumpHelper. If put throws, the
     * trace is printed and jump still runs with the object as it stands, which is then without
     * that entry.
     */
    public static void goToBigWheel() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JumpHelper.getInstance().jump(jsonObject.toString());
    }

    /**
     * Same shape as goToBigWheel, with its own decoded key and value pair passed to JumpHelper.
     */
    public static void goToGetRedPocket() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        JumpHelper.getInstance().jump(jsonObject.toString());
    }

}
