/*
 * Draws a wallpaper frame in three layers: a cached bitmap background, a looping Lottie animation
 * near the bottom centre, and an OverlayView on top. Drawing runs on a RenderThread.
 * surfaceCreated starts that thread and posts startRendering, which draws the first frame and
 * starts Lottie. After that, each Lottie animator update posts another drawFrame. postFrame drops
 * any queued messages first, so only the newest frame request waits. The view's own monitor
 * serialises frame requests, drawing and surfaceDestroyed, all of which touch renderThread,
 * lottieDrawable and the holder.
 */
package com.syvetor.wallpager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.ScreenUtils;
import com.syvetor.step.R;
import com.syvetor.step.utils.DimenUtils;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.wallpager.widget.OverlayView;

public class ReviewSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * This is only an initial value: drawBackground reads the cache again on every frame, so a new
     * cached bitmap appears on the next frame.
     */
    private Bitmap background = WallpaperCache.getInstance().getBitmap();

    private final int width = ScreenUtils.getScreenWidth();
    /**
     * Horizontal midpoint of the screen, for example 540 for a width of 1080.
     */
    private final int centerX = width / 2;
    private final int height = ScreenUtils.getScreenHeight();
    /**
     * Static fields, so both offsets are converted to pixels once, when the class loads, not for
     * each view.
     */
    private static final int offsetX = DimenUtils.dimenToPx(R.dimen.gz_dp_10);
    private static final int offsetY = DimenUtils.dimenToPx(R.dimen.gz_dp_180);
    private LottieDrawable lottieDrawable;
    private OverlayView overlayView;
    private SurfaceHolder surfaceHolder;

    private RenderThread renderThread;

    private boolean visible;
    private boolean enabled;

    public ReviewSurfaceView(Context context) {
        this(context, null);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public ReviewSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        surfaceHolder = super.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void startRendering() {
        drawFrame();
        // The background is drawn before Lottie exists, so the first frame has no animation layer:
        // drawLottie returns early while lottieDrawable is null.
        setupLottie();
    }

    private void drawLottie(Canvas canvas) {
        if (lottieDrawable == null) {
            return;
        }

        // Save and restore keep the translation from shifting the overlay, which is drawn
        // afterwards.
        canvas.save();
        // Centres the drawable, then nudges it right. For example, centerX 540, bounds width 500
        // and offsetX 30 give 540 - 250 + 30 = 320.
        int x = centerX - (lottieDrawable.getBounds().width() / 2) + offsetX;
        // Places the drawable's bottom edge offsetY above the screen bottom. For example, height
        // 2340, bounds height 740 and offsetY 470 give 2340 - 1210 = 1130.
        int y = height - (lottieDrawable.getBounds().height() + offsetY);
        canvas.translate(x, y);
        lottieDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawBackground(Canvas canvas) {
        background = WallpaperCache.getInstance().getBitmap();
        // Drawn at the origin without scaling, so it covers the screen only if the cached bitmap
        // is screen-sized.
        canvas.drawBitmap(background, 0, 0, null);
    }

    private void setupLottie() {
        lottieDrawable = new LottieDrawable();
        lottieDrawable.setSafeMode(true);
        // Loads and parses the asset synchronously, which blocks the render thread until it
        // finishes.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getContext(), StringDecoder.decode(new byte[]{}, new byte[]{})).getValue();
        lottieDrawable.setComposition(composition);
        lottieDrawable.setRepeatCount(LottieDrawable.INFINITE);
        // Fixed bounds in pixels; drawLottie reads these to position the drawable.
        lottieDrawable.setBounds(0,0, DimenUtils.dimenToPx(R.dimen.gz_dp_192), DimenUtils.dimenToPx(R.dimen.gz_dp_284));
        // Every animation tick asks the render thread for a fresh frame, and this is what keeps
        // the wallpaper animating.
        lottieDrawable.addAnimatorUpdateListener(this::onLottieFrame);
        lottieDrawable.start();
    }

    private void onLottieFrame(ValueAnimator animator) {
        // Locked together with surfaceDestroyed, so a tick never posts to a thread that has just
        // been quit and cleared.
        synchronized (this) {
            if (renderThread != null) {
                renderThread.postFrame(this::drawFrame);
            }
        }
    }

    private void drawOverlay(Canvas canvas) {
        if (overlayView == null) {
            // Created lazily on the first frame and reused for every frame after it.
            overlayView = new OverlayView(getContext());
        }
        overlayView.draw(canvas);
    }

    private void drawFrame() {
        synchronized (this) {
            // Returns before locking the canvas, so a hidden wallpaper never touches the surface.
            if (!visible) {
                return;
            }
            Canvas canvas = null;
            SurfaceHolder holder = null;
            try {
                holder = surfaceHolder;
                canvas = holder.lockCanvas();
                // lockCanvas can return null when no surface is ready. In that case nothing is
                // drawn, but the finally block still tries to unlock.
                if (canvas != null) {
                    drawBackground(canvas);
                    drawLottie(canvas);
                    drawOverlay(canvas);
                }
            } catch (Exception e) {
                // Any drawing failure is swallowed here, and the result of this call is discarded.
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } finally {
                if (holder != null) {
                    try {
                        // Any exception from posting is ignored, so drawFrame always returns
                        // normally and releases the monitor.
                        holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        }
    }

    public void setVisible(boolean visible) {
        // Not synchronised; drawFrame reads this flag inside its lock at the start of each frame.
        this.visible = visible;
    }

    @Override
    public SurfaceHolder getHolder() {
        // Hands out the attached engine holder in place of the view's own holder once one is set.
        return surfaceHolder != null ? surfaceHolder : super.getHolder();
    }

    public void attachHolder(SurfaceHolder surfaceHolder) {
        // Replaces the holder taken in the constructor. From here on, drawFrame locks this
        // holder's canvas.
        this.surfaceHolder = surfaceHolder;
        surfaceHolder.addCallback(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // Tears down any earlier thread first, so two render threads never feed the same surface.
        if (renderThread != null) {
            renderThread.releaseResources();
            renderThread.quitSafely();
            renderThread = null;
        }
        // A null refresh runnable means RenderThread never starts its own animator, because
        // startAnimation requires a non-null runnable. Frames therefore come only from Lottie
        // ticks.
        renderThread = new RenderThread(null);
        renderThread.start();
        // Both the first draw and the Lottie setup run on the render thread, not on the caller's
        // thread.
        renderThread.postFrame(this::startRendering);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        synchronized (this) {
            if (renderThread != null) {
                // quitSafely lets messages that are already due finish, then stops the looper.
                renderThread.quitSafely();
                renderThread = null;
            }
            if (lottieDrawable != null) {
                // Cancelling first stops the update listener from requesting more frames before
                // the composition is cleared.
                lottieDrawable.cancelAnimation();
                lottieDrawable.clearComposition();
                lottieDrawable = null;
            }
        }
    }

    /**
     * A HandlerThread whose looper runs posted frame work. When given a refresh runnable, it can
     * also drive repeated refreshes from an infinite ValueAnimator.
     */
    public static class RenderThread extends HandlerThread implements ValueAnimator.AnimatorUpdateListener {
        private final Runnable refreshRunnable;
        private Handler handler;
        private ValueAnimator animator;

        public RenderThread(Runnable refreshRunnable) {
            super(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.refreshRunnable = refreshRunnable;
        }

        private void startAnimation() {
            if (refreshRunnable != null && animator == null) {
                // The 0-to-1 values are not used; the infinite animator only serves as a per-frame
                // tick that reposts refreshRunnable.
                animator = ValueAnimator.ofInt(0, 1);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(this);
                animator.start();
            }
        }

        private void runAndRefresh(Runnable runner) {
            runner.run();
            // Runs the posted work first. The animator is created only once, because later calls
            // see animator set and skip.
            startAnimation();
        }

        public void releaseResources() {
            if (handler != null) {
                // Nulling the handler makes the next postFrame build a fresh one on this thread's
                // looper.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        public void postFrame(Runnable runner) {
            if (handler == null) {
                // getLooper only returns a looper after start(), so postFrame must not be called
                // before the thread is started.
                handler = new Handler(getLooper());
            }
            // Clears every queued frame, so a backlog never builds when drawing is slower than the
            // animation ticks.
            handler.removeCallbacksAndMessages(null);
            handler.post(() -> runAndRefresh(runner));
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each tick reposts refreshRunnable, which runs after any earlier queued work has been
            // removed.
            postFrame(refreshRunnable);
        }

        @Override
        public synchronized void start() {
            super.start();
        }
    }
}
