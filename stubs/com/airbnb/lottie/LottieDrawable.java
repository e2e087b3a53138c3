// Stand-in for Lottie's LottieDrawable: a ValueAnimator drives it, and each frame paints one solid
// placeholder oval in its bounds while a composition is set.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

public class LottieDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LottieComposition composition;
    private boolean safeMode;
    private boolean startWhenSet;

    public LottieDrawable() {
        paint.setColor(0xFFFFB300);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> invalidateSelf());
    }

    // safe mode: a failing draw is logged instead of thrown
    public void iIiIIIliLI11(boolean safeMode) {
        this.safeMode = safeMode;
    }

    public boolean setComposition(LottieComposition composition) {
        if (composition == null || composition == this.composition) {
            return false;
        }
        this.composition = composition;
        invalidateSelf();
        if (startWhenSet) {
            startWhenSet = false;
            animator.start();
        }
        return true;
    }

    // repeat count; -1 repeats forever
    public void IIlIlLILllI(int repeatCount) {
        animator.setRepeatCount(repeatCount);
    }

    public void iiIllIiliI(ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    // like Lottie, starting before a composition is set waits for it
    public void start() {
        if (composition == null) {
            startWhenSet = true;
        } else {
            animator.start();
        }
    }

    // stop
    public void ILLIiLLI() {
        startWhenSet = false;
        animator.cancel();
    }

    // clear the composition
    public void lI1LLlIL() {
        composition = null;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        try {
            Rect bounds = getBounds();
            canvas.drawOval(bounds.left, bounds.top, bounds.right, bounds.bottom, paint);
        } catch (RuntimeException e) {
            if (!safeMode) {
                throw e;
            }
            Log.w("LottieDrawable", "draw failed", e);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
