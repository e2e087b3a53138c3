/*
 * Gives EventBus a prebuilt table of subscriber methods for MainActivity and SplashScreen, so it
 * does not have to find those methods by reflection. The static block fills one shared map once,
 * when the class is first initialised. EventBus then calls getSubscriberInfo with a subscriber's
 * class and reads from that map.
 */
package com.syvetor.vipgift.eventbus;

import com.syvetor.basis.event.BasisAdEvent;
import com.syvetor.basis.event.BasisCacheEvent;
import com.syvetor.basis.event.BasisLoadEvent;
import com.syvetor.basis.event.BasisNetEvent;
import com.syvetor.basis.event.BasisPermEvent;
import com.syvetor.main.event.MainLoginEvent;
import com.syvetor.main.event.MainNavEvent;
import com.syvetor.main.event.MainPageEvent;
import com.syvetor.main.event.MainPayEvent;
import com.syvetor.main.event.MainRefreshEvent;
import com.syvetor.main.event.MainSettingsEvent;
import com.syvetor.main.event.MainUpdateEvent;
import com.syvetor.main.MainActivity;
import com.syvetor.main.view.MainTabView;
import com.syvetor.main.view.SplashEventView;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.vipgift.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
   /**
    * Keyed by subscriber class. Because put replaces an existing entry, registering the same class
    * twice would keep only the second set of methods.
    */
   private static final Map<Class<?>, SubscriberInfo> subscriberInfoMap = new HashMap<>();

   /**
    * Stores the info under the class it describes, so the lookup key always matches what
    * getSubscriberInfo receives.
    */
   private static void register(SubscriberInfo info) {
      subscriberInfoMap.put(info.getSubscriberClass(), info);
   }

    static {
        Class<?> clazz;
        SubscriberMethodInfo[] methodInfos;

        clazz = MainActivity.class;
        // Each entry holds the method name, the event type and the thread mode, and every one is
        // delivered on the main thread. Entries with the extra "0, true" use priority 0 and are
        // sticky, so they also receive the last posted event of that type when the subscriber
        // registers. Entries without those arguments use the defaults: priority 0 and not sticky.
        methodInfos = new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainSettingsEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), BasisLoadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainNavEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainPageEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainUpdateEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainLoginEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainPayEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainRefreshEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), BasisNetEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), BasisCacheEvent.class, ThreadMode.MAIN)
        };
        // The true flag tells EventBus to also check the subscriber's superclasses for subscriber
        // methods.
        register(new SimpleSubscriberInfo(clazz, true, methodInfos));

        clazz = SplashScreen.class;
        // Same layout as above: the sticky entries carry the extra priority and sticky arguments.
        methodInfos = new SubscriberMethodInfo[] {
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), BasisAdEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), MainTabView.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), BasisPermEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), SplashEventView.class, ThreadMode.MAIN)
        };
        register(new SimpleSubscriberInfo(clazz, true, methodInfos));
    }

   @Override
   public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
      // Returns null for any class not registered above, meaning the index has no entry for it.
      return subscriberInfoMap.get(subscriberClass);
   }
}
