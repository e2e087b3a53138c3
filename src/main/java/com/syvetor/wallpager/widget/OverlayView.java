package com.syvetor.wallpager.widget;

import android.content.Context;
import android.view.View;

/**
 * The layer drawn over the review wallpaper.
 */
public class OverlayView extends View {

    public OverlayView(Context context) {
        super(context);
    }
}
