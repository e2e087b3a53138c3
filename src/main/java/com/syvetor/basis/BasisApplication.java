/*
 * Sets up process-wide services: the default EventBus with its generated subscriber index is
 * installed when the class loads. onCreate then stores the application Context and initializes
 * MMKV and the utility library.
 */
package com.syvetor.basis;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.vipgift.eventbus.EventBusIndex;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class BasisApplication extends Application {

    static {
        // EventBus keeps one default instance per process
        EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        MMKV.initialize(this);
        Utils.init(this);
    }
}
