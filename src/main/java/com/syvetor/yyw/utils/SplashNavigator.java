package com.syvetor.yyw.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.AppStarter;

public final class SplashNavigator {
    public static final SplashNavigator INSTANCE = new SplashNavigator();

    private SplashNavigator() {
    }

    // The splash ad is the ad stand-in's (none is shown), so this just brings the app up
    public void showSplash(boolean hotStart, boolean option) {
        Context context = AppContextHolder.getContext();
        AppStarter.launchApp(context, context.getPackageName());
    }

    public void navigateTo(String path, boolean option) {
        ARouter.getInstance().build(path).navigation();
    }
}
