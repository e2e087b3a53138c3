package com.syvetor.wallpager;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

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

    public synchronized Bitmap getBitmap() {
        if (bitmap == null) {
            Context context = AppContextHolder.getContext();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable wallpaper = null;
            try {
                wallpaper = WallpaperManager.getInstance(context).getDrawable();
            } catch (SecurityException e) {
                // reading the wallpaper is not allowed
            }
            if (wallpaper != null) {
                wallpaper.setBounds(0, 0, metrics.widthPixels, metrics.heightPixels);
                wallpaper.draw(canvas);
            } else {
                canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
            }
        }
        return bitmap;
    }
}
