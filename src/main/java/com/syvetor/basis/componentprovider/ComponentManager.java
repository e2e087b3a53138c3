package com.syvetor.basis.componentprovider;

import android.app.Activity;
import android.util.Log;

/**
 * The app's components. No other component takes actions or pages over in this app.
 */
public class ComponentManager {
    public static final Companion Companion = new Companion();
    private static final ComponentManager instance = new ComponentManager();

    private final WidgetService widgetService = new WidgetService();
    private final ActionHandler actionHandler = new ActionHandler();
    private final PageService pageService = new PageService();
    private final ActivityComponent activityComponent = new ActivityComponent();
    private final DebugProvider debugProvider = new DebugProvider();

    public static final class Companion {
        public ComponentManager getInstance() {
            return instance;
        }
    }

    public WidgetService getWidgetService() {
        return widgetService;
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public PageService getPageService() {
        return pageService;
    }

    public ActivityComponent getActivityComponent() {
        return activityComponent;
    }

    public DebugProvider getDebugProvider() {
        return debugProvider;
    }

    public static class WidgetService {
        // true when another component took the widget action over
        public boolean handleWidgetAction(String action) {
            return false;
        }
    }

    public static class ActionHandler {
        // true when another component took the action over
        public boolean handleAction(String action) {
            return false;
        }
    }

    public static class PageService {
        // Ad pages belong to the ad stand-in, which shows none
        public boolean isAdPage(Activity activity) {
            return false;
        }
    }

    public static class ActivityComponent {
        public boolean isActivityAlive(Activity activity) {
            return activity != null && !activity.isFinishing() && !activity.isDestroyed();
        }
    }

    public static class DebugProvider {
        public void openDebugPage() {
            Log.i("DebugProvider", "no debug page is built in");
        }
    }
}
