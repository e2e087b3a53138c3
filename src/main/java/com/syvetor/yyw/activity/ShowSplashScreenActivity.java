/*
 * Runs a callback behind a brief screen that sets no layout and closes itself as soon as it
 * resumes. start keeps the runnable in a static slot shared with onResume. A runnable still
 * waiting there is run at once before being replaced, so it is not dropped. onResume then finishes
 * the screen and runs and clears whatever runnable is stored.
 */
package com.syvetor.yyw.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.syvetor.basis.base.activity.BaseTransparentActivity;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.StringDecoder;

/**
 * 透明Activity：启动后在onResume中立即关闭自身，并执行等待中的回调。
 * <p>
 * 没有可用的Activity时，使用应用Context以新任务的方式启动。
 * </p>
 */
@Route(path = "/gz_yyw/main/ShowSplashScreenActivity")
public class ShowSplashScreenActivity extends BaseTransparentActivity {

    /**
     * Holds at most one pending runnable and is null when nothing is waiting; start and onResume
     * both read and write it.
     */
    private static Runnable mCallback;

    public static void start(Activity activity, Runnable runnable) {
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
        boolean hasCallback = mCallback != null;
        if (hasCallback) {
            mCallback.run();
        }
        mCallback = runnable;
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            Context context = AppContextHolder.getContext();
            Intent intent = new Intent(context, ShowSplashScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(new Intent(activity, ShowSplashScreenActivity.class));
            // Passing 0 for both animations turns off the open transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected int layoutResID() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the close transition, matching the launch in start.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // finish is requested before the callback runs, so the screen closes even if the callback
        // throws.
        finish();
        if (mCallback != null) {
            mCallback.run();
            // Cleared after running so a later resume of another instance does not run it a second
            // time.
            mCallback = null;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
