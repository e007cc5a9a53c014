// Stand-in for the TakePhoto fork's org.devio.takephoto.imagecrop.OverlayView (from uCrop): dims everything
// outside the centred crop box of the target aspect ratio (as a rectangle or an oval) and draws the box's frame
// and, if asked, a 3x3 grid.
package org.devio.takephoto.imagecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class OverlayView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cropRect = new RectF();
    private final Path path = new Path();
    private int dimmedColor = Color.argb(0x8C, 0, 0, 0);
    private boolean ovalDimmedLayer;
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;
    private float targetAspectRatio;
    private final RectF imageBounds = new RectF();

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setDimmedColor(int dimmedColor) {
        this.dimmedColor = dimmedColor;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        this.ovalDimmedLayer = ovalDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        invalidate();
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateCropRect();
        invalidate();
    }

    /**
     * Where the image is shown in this view; the crop box is centred in it (empty: the whole view).
     */
    void setImageBounds(RectF bounds) {
        imageBounds.set(bounds);
        updateCropRect();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropRect();
    }

    private void updateCropRect() {
        RectF area = imageBounds.isEmpty()
                ? new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom())
                : imageBounds;
        float w = area.width();
        float h = area.height();
        if (w <= 0 || h <= 0) {
            cropRect.setEmpty();
            return;
        }
        float cropW = w;
        float cropH = targetAspectRatio > 0 ? w / targetAspectRatio : h;
        if (cropH > h) {
            cropH = h;
            cropW = h * targetAspectRatio;
        }
        float left = area.left + (w - cropW) / 2f;
        float top = area.top + (h - cropH) / 2f;
        cropRect.set(left, top, left + cropW, top + cropH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        canvas.save();
        path.reset();
        if (ovalDimmedLayer) {
            path.addOval(cropRect, Path.Direction.CW);
        } else {
            path.addRect(cropRect, Path.Direction.CW);
        }
        path.setFillType(Path.FillType.INVERSE_WINDING);
        Paint dim = new Paint();
        dim.setColor(dimmedColor);
        canvas.drawPath(path, dim);
        canvas.restore();
        if (showCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3f;
                float y = cropRect.top + cropRect.height() * i / 3f;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint);
            }
        }
        if (showCropFrame) {
            canvas.drawRect(cropRect, framePaint);
        }
    }
}
