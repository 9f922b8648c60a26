// Stand-in for SpinKit's Wave, which no registry serves: five white bars rising and falling in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/** Indeterminate spinner drawable; a ProgressBar starts and stops it through {@link Animatable}. */
public class Wave extends Drawable implements Animatable {

    private static final int BARS = 5;
    private static final long PERIOD_MS = 1200;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable nextFrame = this::onFrame;
    private boolean running;

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Bars are twice as wide as the gaps between them: 5 bars + 4 half-bar gaps = 7 bar widths.
        float barWidth = b.width() / (BARS + (BARS - 1) / 2f);
        double phase = 2 * Math.PI * (SystemClock.uptimeMillis() % PERIOD_MS) / PERIOD_MS;
        for (int i = 0; i < BARS; i++) {
            // Each bar lags its left neighbour, so the peak travels left to right.
            float height = b.height() * (0.4f + 0.6f * (float) (0.5 + 0.5 * Math.sin(phase - i * 0.6)));
            float left = b.left + i * barWidth * 1.5f;
            float top = b.exactCenterY() - height / 2;
            canvas.drawRect(left, top, left + barWidth, top + height, paint);
        }
    }

    private void onFrame() {
        invalidateSelf();
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_MS);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            onFrame();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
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
    @SuppressWarnings("deprecation") // deprecated, but still abstract in Drawable
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
