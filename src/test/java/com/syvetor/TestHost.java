/*
 * Shared helpers for Robolectric tests: the test application, the next activity it started,
 * draining every looper, and a surface that counts posted frames. attach does what the system does
 * when binding a wallpaper engine: it sets the private fields the engine reads, then calls
 * onCreate. It returns the FrameCounter so tests can check how many frames the engine drew.
 */
package com.syvetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.android.internal.view.BaseSurfaceHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

public final class TestHost {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    // Runs what the main looper and the app's background threads hold
    public static void idleAll() {
        // Three passes are made because work run on one looper may post to another looper already
        // idled in the same pass; repeating the loop runs those follow-ups.
        for (int i = 0; i < 3; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    // The system's surface for a wallpaper engine: counts the frames posted to it
    public static class FrameCounter extends BaseSurfaceHolder {
        public int frames;

        @Override
        public Canvas lockCanvas() {
            // Each lock returns a fresh 8x8 bitmap canvas, so drawing succeeds without any real
            // surface behind it.
            return new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            // Only posted frames are counted; a canvas that is locked but never posted adds
            // nothing.
            frames++;
        }

        @Override
        public void onUpdateSurface() {
        }

        @Override
        public void onRelayoutContainer() {
        }

        @Override
        public boolean onAllowLockCanvas() {
            return true;
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }
    }

    // What the system does when it binds a wallpaper engine: its surface, and whether it is a preview
    public static FrameCounter attach(WallpaperService.Engine engine, boolean preview) throws Exception {
        // The engine wrapper is allocated without running any constructor. Only its mIsPreview
        // flag is then set, which the engine reads when asked whether it is a preview.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        Object wrapper = unsafe.allocateInstance(Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper"));
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper);
        FrameCounter holder = new FrameCounter();
        // The engine draws into mSurfaceHolder, so installing the counter there sends every frame
        // it posts to the counter.
        ReflectionHelpers.setField(engine, "mSurfaceHolder", holder);
        engine.onCreate(holder);
        return holder;
    }
}
