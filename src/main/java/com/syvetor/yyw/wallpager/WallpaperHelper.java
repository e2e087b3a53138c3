package com.syvetor.yyw.wallpager;

/**
 * Process-wide holder, reached through Companion.getInstance(), that keeps paging values and a
 * link to the running engine's SurfaceView1. Through that link, refresh() can redraw the wallpaper
 * from anywhere in the app.
 */
public class WallpaperHelper {
    public static final Companion Companion = new Companion();
    private static final WallpaperHelper instance = new WallpaperHelper();

    private float offsetStep;
    private int currentPage;
    // the running engine's view, which registers itself when attached
    private SurfaceView1 surfaceView;

    public static final class Companion {
        public WallpaperHelper getInstance() {
            return instance;
        }
    }

    public void setOffsetStep(float offsetStep) {
        this.offsetStep = offsetStep;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    void setSurfaceView(SurfaceView1 surfaceView) {
        this.surfaceView = surfaceView;
    }

    // Redraws the running wallpaper
    public void refresh() {
        // Does nothing until a SurfaceView1 has attached itself; drawFrame then skips drawing
        // while the view is hidden.
        if (surfaceView != null) {
            surfaceView.drawFrame();
        }
    }
}
