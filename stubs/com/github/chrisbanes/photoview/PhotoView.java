// Stand-in for chrisbanes' PhotoView, which no registry serves: an image view that pinch-zooms.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows its drawable fitted and centred (like FIT_CENTER); a pinch scales it between 1x and 4x
 * around the fingers. A new drawable or a new size resets the zoom. Taps still reach the click
 * listener, pinches do not.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix fit = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final ScaleGestureDetector detector;
    private float scale = 1f;
    private boolean pinching;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        detector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        float target = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                        float factor = target / scale;
                        scale = target;
                        zoom.postScale(factor, factor,
                                d.getFocusX() - getPaddingLeft(), d.getFocusY() - getPaddingTop());
                        if (scale == 1f) {
                            zoom.reset(); // back to the exact fit, without rounding drift
                        }
                        apply();
                        return true;
                    }
                });
        detector.setQuickScaleEnabled(false); // one-finger zoom would also fire the click listener
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitDrawable();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (!pinching && event.getPointerCount() > 1) {
            // A second finger turns the gesture into a pinch: cancel any pending click, keep the parent out.
            pinching = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        int action = event.getActionMasked();
        if (pinching) {
            pinching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        } else {
            super.onTouchEvent(event);
        }
        return true;
    }

    private void fitDrawable() {
        if (detector == null) {
            return; // called from the super constructor, before this class's fields are set
        }
        fit.reset();
        zoom.reset();
        scale = 1f;
        Drawable d = getDrawable();
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && w > 0 && h > 0) {
            fit.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Shows fit then zoom, shifted so the image covers the view where it can and stays centred where it can't. */
    private void apply() {
        shown.set(fit);
        shown.postConcat(zoom);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            shown.mapRect(r);
            float w = getWidth() - getPaddingLeft() - getPaddingRight();
            float h = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = shift(r.left, r.right, w);
            float dy = shift(r.top, r.bottom, h);
            zoom.postTranslate(dx, dy);
            shown.postTranslate(dx, dy);
        }
        setImageMatrix(shown);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
