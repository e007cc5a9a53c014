package com.dorteza.zyz.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Full-screen photo that fits the screen and can be zoomed with two fingers or a double tap
 * (up to 4x) and moved while zoomed. A single tap counts as a click. While zoomed it reports
 * that it can scroll sideways, so the pager around it lets the drag move the photo.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private Matrix drawMatrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Scale that fits the whole photo in the view; zoom is counted on top of it.
     */
    private float fitScale = 1f;
    private float zoom = 1f;
    private float transX;
    private float transY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(zoom > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f && !scaleDetector.isInProgress()) {
                    transX -= distanceX;
                    transY -= distanceY;
                    applyMatrix();
                }
                return true;
            }
        });
        fitToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /**
     * Back to the whole photo, centred.
     */
    private void fitToView() {
        // setImageDrawable may run from the super constructor, before the fields are ready.
        if (drawMatrix == null) {
            return;
        }
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        zoom = 1f;
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            fitScale = 1f;
            transX = 0;
            transY = 0;
        } else {
            fitScale = Math.min(viewWidth / (float) drawable.getIntrinsicWidth(),
                    viewHeight / (float) drawable.getIntrinsicHeight());
            transX = (viewWidth - drawable.getIntrinsicWidth() * fitScale) / 2f;
            transY = (viewHeight - drawable.getIntrinsicHeight() * fitScale) / 2f;
        }
        applyMatrix();
    }

    private void zoomTo(float newZoom, float focusX, float focusY) {
        newZoom = Math.max(1f, Math.min(MAX_SCALE, newZoom));
        float factor = newZoom / zoom;
        transX = focusX - (focusX - transX) * factor;
        transY = focusY - (focusY - transY) * factor;
        zoom = newZoom;
        applyMatrix();
    }

    private float contentWidth() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicWidth() * fitScale * zoom;
    }

    private float contentHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicHeight() * fitScale * zoom;
    }

    /**
     * Keeps the photo on screen: centred on an axis where it is smaller than the view, edge to
     * edge where it is larger.
     */
    private void applyMatrix() {
        float cw = contentWidth();
        float ch = contentHeight();
        int vw = getWidth();
        int vh = getHeight();
        if (cw > 0 && vw > 0) {
            transX = cw <= vw ? (vw - cw) / 2f : Math.max(vw - cw, Math.min(0, transX));
        }
        if (ch > 0 && vh > 0) {
            transY = ch <= vh ? (vh - ch) / 2f : Math.max(vh - ch, Math.min(0, transY));
        }
        drawMatrix.reset();
        drawMatrix.postScale(fitScale * zoom, fitScale * zoom);
        drawMatrix.postTranslate(transX, transY);
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (zoom > 1f && getParent() != null) {
            // A zoomed photo keeps the drag until it reaches an edge.
            getParent().requestDisallowInterceptTouchEvent(
                    event.getPointerCount() > 1 || canScrollHorizontally(1) && canScrollHorizontally(-1));
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (zoom <= 1f || contentWidth() <= getWidth()) {
            return false;
        }
        if (direction < 0) {
            return transX < 0;
        }
        return transX > getWidth() - contentWidth();
    }
}
