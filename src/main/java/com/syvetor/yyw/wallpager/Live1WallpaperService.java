/*
 * Runs a live wallpaper whose engine hands surface lifecycle, touch and visibility callbacks to a
 * lazily created SurfaceView1. It turns launcher scroll offsets into a one-based page number and
 * stores it, with the offset step, in WallpaperHelper, but only when ConfigManager reports offset
 * sync as enabled. In preview mode the engine records when the preview first appeared. If a
 * preview that was shown for more than 50 ms is hidden before the engine is destroyed, it
 * schedules a delayed check that may call LaunchHelper.launch(). Visibility changes are also
 * broadcast through VisibilityNotifier unless WallpaperSettings disables sync.
 */
package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syvetor.basis.callback.ResultCallback;
import com.syvetor.basis.config.BasisConfig;
import com.syvetor.basis.utils.AppContextHolder;
import com.syvetor.basis.utils.thread.BackgroundTaskRunner;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.yyw.config.ConfigManager;
import com.syvetor.yyw.deskcomponent.DeskComponentManager;
import com.syvetor.yyw.launch.LaunchHelper;
import com.syvetor.yyw.notify.VisibilityNotifier;

public class Live1WallpaperService extends WallpaperService {

    /**
     * Holds only the most recently created engine; each onCreateEngine call overwrites it.
     */
    private LiveEngine engine;

    @Override
    public void onCreate() {
        super.onCreate();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public Engine onCreateEngine() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // Assigns and returns in one expression, so an earlier engine keeps running but is no
        // longer referenced by this field.
        return (engine = new LiveEngine(this));
    }

    /**
     * Keeps per-engine state. The three fields below drive the preview show/hide logic in
     * onVisibilityChanged, and destroyed is set by onDestroy.
     */
    public class LiveEngine extends Engine {

        private final Context context;
        private SurfaceView1 surfaceView;

        /**
         * Wall-clock milliseconds of the first time this preview became visible. Zero means it has
         * never been shown, and the value is never cleared once set.
         */
        private long startTime;
        /**
         * True between a visible callback and the next hidden callback while in preview mode.
         */
        private boolean shown;
        /**
         * Set once in onDestroy and never cleared; it stops the hide-triggered launch from being
         * scheduled for an engine that is already gone.
         */
        private boolean destroyed;

        LiveEngine(Context context) {
            this.context = context;
        }

        /**
         * Creates the view only once per engine, but attaches it on every call.
         */
        private void ensureSurfaceView() {
            if (surfaceView == null) {
                surfaceView = new SurfaceView1(context);
            }

            // Passes a method reference rather than the current isPreview() value, so the view can
            // ask for preview state later, when it needs it.
            surfaceView.attach(getSurfaceHolder(), this::isPreview);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            // The view must exist before surface callbacks arrive, because onSurfaceChanged calls
            // it without checking for null.
            ensureSurfaceView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Set before the surface teardown below, so any later hidden callback fails the
            // !destroyed check and schedules nothing.
            destroyed = true;
            if (surfaceView != null) {
                // The view can get surfaceDestroyed here as well as from onSurfaceDestroyed, so
                // its handling has to tolerate a repeated call.
                surfaceView.surfaceDestroyed(getSurfaceHolder());
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
                float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
            // Page tracking runs only if the callback reports true; the offset parameters are
            // captured by the anonymous callback.
            ConfigManager.getInstance().checkOffsetSyncEnabled(new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        // An xOffset of exactly 0 is the first page, so page 1 is stored directly
                        // without dividing by the step.
                        if (xOffset == 0) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + yOffset
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + xOffsetStep
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + yOffsetStep
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + xPixelOffset
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + yPixelOffset;
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});

                            // The step is stored along with the page so WallpaperHelper keeps both
                            // values from the same offset event.
                            WallpaperHelper.Companion.getInstance().setOffsetStep(xOffsetStep);
                            WallpaperHelper.Companion.getInstance().setCurrentPage(1);
                        } else if (xOffset == 1) {
                            // If we have 9 pages and we have moved to last page. Then
                            // xOffset (value between 0.0 to 1.0) = 1.0
                            // xOffsetStep = 0.125

                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + yOffset
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + xOffsetStep
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + yOffsetStep
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + xPixelOffset
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + yPixelOffset;

                            // Worked case: xOffset 1.0 with step 0.125 gives 1.0 / 0.125 = 8, and
                            // 8 + 1 = page 9. A zero step would make the division produce
                            // Infinity, so it falls back to page 1.
                            int realPageIndex = xOffsetStep == 0 ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String pageStr = StringDecoder.decode(new byte[]{}, new byte[]{}) + realPageIndex;

                            WallpaperHelper.Companion.getInstance().setOffsetStep(xOffsetStep);
                            // Both values come from this event, so they overwrite whatever earlier
                            // events stored.
                            WallpaperHelper.Companion.getInstance().setCurrentPage(realPageIndex);
                        } else {
                            // If we have 9 pages and we are moving to page 3. Then
                            // xOffset (value between 0.0 to 1.0) = 0.25
                            // xOffsetStep = 0.125

                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String str = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + yOffset
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + xOffsetStep
                                    + StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + yOffsetStep
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + xPixelOffset
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + yPixelOffset;

                            // Worked case: xOffset 0.25 with step 0.125 gives 2, and 2 + 1 = page
                            // 3. Math.round absorbs float error such as 2.0000002 and stops it
                            // from truncating to the wrong page.
                            int realPageIndex = xOffsetStep == 0 ? 1 : Math.round(xOffset / xOffsetStep) + 1;
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            String pageStr = StringDecoder.decode(new byte[]{}, new byte[]{}) + xOffset / xOffsetStep
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + realPageIndex;

                            WallpaperHelper.Companion.getInstance().setOffsetStep(xOffsetStep);
                            // Every offset event that passes the sync check rewrites the stored
                            // page, so WallpaperHelper always reflects the latest scroll position.
                            WallpaperHelper.Companion.getInstance().setCurrentPage(realPageIndex);
                        }
                    }
                }
            });
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Unlike the other forwarding methods there is no null guard here; this depends on
            // onCreate having already created the view.
            surfaceView.surfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Guarded because the view is created only in onCreate.
            if (surfaceView != null) {
                surfaceView.surfaceCreated(holder);
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            if (surfaceView != null) {
                surfaceView.surfaceDestroyed(holder);
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            // Touch events reach the view only after the framework's own handling in
            // super.onTouchEvent.
            if (surfaceView != null) {
                surfaceView.onTouchEvent(event);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            String str = StringDecoder.decode(new byte[]{},
                    new byte[]{}) + visible;
            // Show and hide timing is tracked only for preview engines; a real home-screen
            // wallpaper skips straight to the notification and forwarding below.
            if (isPreview()) {
                if (visible) {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    // Only the first appearance sets the time, so the 50 ms threshold is measured
                    // from when this preview was first shown, not from the latest show.
                    if (startTime == 0) startTime = System.currentTimeMillis();
                    shown = true;
                } else {
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    StringDecoder.decode(new byte[]{},
                            new byte[]{});
                    // The preview was shown and is now hidden without the engine being destroyed
                    if (shown && !destroyed && System.currentTimeMillis() - startTime > 50) {
                        // The delayed task is scheduled only when the global basis configuration
                        // is enabled.
                        if (BasisConfig.getInstance().isEnabled()) {
                            // 延迟加载
                            BackgroundTaskRunner.runDelayed(() -> {
                                // This check runs when the task fires, 500 ms after the hide, and
                                // uses the application context rather than the engine's context.
                                if (DeskComponentManager.Companion.hasDeskComponent(AppContextHolder.getContext())) {
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                    // Reached only when a desk component exists at that moment;
                                    // otherwise the task ends without launching.
                                    LaunchHelper.launch();
                                } else {
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                    StringDecoder.decode(new byte[]{},
                                            new byte[]{});
                                }
                            }, 500);
                        }
                    }
                    // Cleared on every hide, so a second hide with no new show in between cannot
                    // schedule another launch.
                    shown = false;
                }
            }

            // This runs for preview and non-preview engines alike and is controlled only by the
            // settings flag.
            if (!WallpaperSettings.getInstance().isSyncDisabled()) {
                VisibilityNotifier.notifyVisible(visible);
            }

            // The view gets the visibility state last, after the preview and notification
            // handling.
            if (surfaceView != null) {
                surfaceView.setVisible(visible);
            }
        }
    }
}
