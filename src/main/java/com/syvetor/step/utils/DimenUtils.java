/*
 * Reads a dimension resource as whole pixels from the application context's resources.
 */
package com.syvetor.step.utils;

import com.syvetor.basis.utils.AppContextHolder;

public class DimenUtils {

    public static int dimenToPx(int dimenRes) {
        return AppContextHolder.getContext().getResources().getDimensionPixelSize(dimenRes);
    }
}
