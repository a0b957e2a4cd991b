package com.syvedor.galleryphotovideolocker;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the full-screen pager: the picture is fitted to the view, pinch or double tap
 * zooms it (1x to 4x of the fitted size) and a drag pans it while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    /**
     * Relative to the fitted size: a currentZoom of 4 means a matrix scale of 4 × fitScale.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final PointF last = new PointF();
    private float fitScale = 1f;
    private float currentZoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the MATRIX scale type makes setImageMatrix take effect; the other types ignore the
        // matrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the previous scale event, so it is applied on top
                // of the current zoom.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Zoomed in: back to the fitted picture; otherwise zoom in around the tap.
                zoomBy((currentZoom > 1f ? 1f : DOUBLE_TAP_ZOOM) / currentZoom, e.getX(), e.getY());
                return true;
            }
        });
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Fitting needs both a drawable and a size; whichever of the two arrives last does the
        // fit, and the zoom resets.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** Scales the picture to fit the view and centres it; the zoom goes back to 1. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000×500 picture in a 500×800 view gives min(0.5, 1.6) = 0.5, so it is shown
        // 500×250 and shifted by (0, 275).
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        currentZoom = 1f;
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - fitScale * d.getIntrinsicWidth()) / 2f,
                (getHeight() - fitScale * d.getIntrinsicHeight()) / 2f);
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamp first, then recompute the factor so the matrix and currentZoom stay in step: at
        // zoom 3 a factor of 2 becomes 4/3.
        float zoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * factor));
        factor = zoom / currentZoom;
        currentZoom = zoom;
        matrix.postScale(factor, factor, focusX, focusY);
        // Scaling around the focus can open a gap at an edge or move a small picture off centre.
        keepInside();
    }

    private void panBy(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        keepInside();
    }

    /** Keeps the picture over the view: no gap at an edge it covers, centred where it is smaller. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        matrix.getValues(values);
        // Only scales and translations are applied, equal on both axes, so MSCALE_X is the full
        // scale.
        float scale = values[Matrix.MSCALE_X];
        float dx = fix(values[Matrix.MTRANS_X], getWidth(), scale * d.getIntrinsicWidth());
        float dy = fix(values[Matrix.MTRANS_Y], getHeight(), scale * d.getIntrinsicHeight());
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift to add to trans. Example: content 300 in view 500 should sit at 100, so
     * trans 40 gives 60.
     */
    private static float fix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans + contentSize < viewSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }

    /** While zoomed, a drag pans the picture until its edge, then the pager may take the swipe. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable d = getDrawable();
        if (d == null || currentZoom <= 1f) {
            return false;
        }
        matrix.getValues(values);
        float trans = values[Matrix.MTRANS_X];
        float contentWidth = values[Matrix.MSCALE_X] * d.getIntrinsicWidth();
        // The 1 px slack absorbs float rounding, so the pager gets the swipe once the edge is
        // reached.
        return direction < 0 ? trans < -1f : trans + contentWidth > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the pan logic below reads isInProgress.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch: keep it from the pager.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Last is updated even when no pan happens, so panning after a pinch starts
                // without a jump.
                if (!scaleDetector.isInProgress() && currentZoom > 1f) {
                    panBy(event.getX() - last.x, event.getY() - last.y);
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger may have been the one tracked; go on from the one left.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(left), event.getY(left));
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
