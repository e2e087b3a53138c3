/*
 * Builds a screen-sized bitmap of the system wallpaper once and then keeps it, drawing a fixed
 * solid color when no wallpaper drawable can be had. The bitmap is made on the first getBitmap
 * call and returned unchanged afterwards, so later wallpaper or screen-size changes do not show up
 * in it.
 */
package com.syvetor.wallpager;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.basis.utils.AppContextHolder;

/**
 * A screen-sized bitmap of the system wallpaper, or a plain solid one where there is none.
 */
public class WallpaperCache {
    private static final WallpaperCache instance = new WallpaperCache();

    private Bitmap bitmap;

    public static WallpaperCache getInstance() {
        return instance;
    }

    /**
     * Synchronized so that two first callers do not each build a bitmap.
     */
    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            int width = ScreenUtils.getScreenWidth();
            int height = ScreenUtils.getScreenHeight();
            // Four bytes per pixel, so a 1080 by 2400 screen takes 1080 × 2400 × 4 = 10,368,000
            // bytes.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Stays null if getDrawable throws or returns nothing, which selects the solid color
            // below.
            Drawable wallpaper = null;
            try {
                wallpaper = WallpaperManager.getInstance(AppContextHolder.getContext()).getDrawable();
            } catch (SecurityException e) {
                // reading the wallpaper is not allowed
            }
            if (wallpaper != null) {
                // The drawable is stretched to the full screen size, whatever its own aspect
                // ratio.
                wallpaper.setBounds(0, 0, width, height);
                wallpaper.draw(canvas);
            } else {
                canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
            }
        }
        return bitmap;
    }
}
