package com.syvetor.yyw.wallpager;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.syvetor.wallpager.WallpaperCache;

import java.util.function.BooleanSupplier;

/**
 * The live wallpaper's view: draws the wallpaper bitmap onto the engine's surface while visible.
 */
public class SurfaceView1 extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private boolean visible;

    public SurfaceView1(Context context) {
        super(context);
    }

    public void attach(SurfaceHolder holder, BooleanSupplier isPreview) {
        surfaceHolder = holder;
        // refresh() reaches the running engine's view through the helper
        WallpaperHelper.Companion.getInstance().setSurfaceView(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        drawFrame();
    }

    void drawFrame() {
        if (!visible || surfaceHolder == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(WallpaperCache.getInstance().getBitmap(), 0, 0, null);
            }
        } catch (Exception e) {
            // the surface may be gone
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        drawFrame();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        drawFrame();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // nothing to release: frames are drawn only on demand
    }
}
