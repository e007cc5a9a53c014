// Stand-in for the TakePhoto fork's org.devio.takephoto.imagecrop.GestureCropImageView (from uCrop). The image
// is shown whole (no pan / zoom / rotate gestures on this stand-in; the switches are kept); the crop area is
// the largest centred box of the target aspect ratio (0 = the image's own ratio), which the OverlayView frames.
// cropImage() cuts that box out and scales it down to the max result size.
package org.devio.takephoto.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

public class GestureCropImageView extends TransformImageView {

    private float targetAspectRatio;
    private int maxResultImageSizeX;
    private int maxResultImageSizeY;
    private boolean scaleEnabled = true;
    private boolean rotateEnabled = true;
    OverlayView overlayView;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        updateOverlay();
    }

    public float getTargetAspectRatio() {
        if (targetAspectRatio > 0) {
            return targetAspectRatio;
        }
        return bitmap != null && bitmap.getHeight() > 0 ? bitmap.getWidth() / (float) bitmap.getHeight() : 0f;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        this.maxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        this.maxResultImageSizeY = maxResultImageSizeY;
    }

    /**
     * Fits the crop frame to the shown image (the image always covers the centred crop box here).
     */
    public void setImageToWrapCropBounds() {
        updateOverlay();
    }

    @Override
    protected void onImageLaidOut() {
        updateOverlay();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateOverlay();
    }

    private void updateOverlay() {
        if (overlayView == null) {
            return;
        }
        RectF shown = new RectF();
        int viewW = getWidth();
        int viewH = getHeight();
        if (bitmap != null && viewW > 0 && viewH > 0) {
            // FIT_CENTER: the whole image, as large as fits, centred.
            float scale = Math.min(viewW / (float) bitmap.getWidth(), viewH / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            shown.set((viewW - w) / 2f, (viewH - h) / 2f, (viewW + w) / 2f, (viewH + h) / 2f);
        }
        overlayView.setImageBounds(shown);
        overlayView.setTargetAspectRatio(getTargetAspectRatio());
    }

    /**
     * The crop box in the bitmap's pixels.
     */
    Rect cropRect() {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float ratio = getTargetAspectRatio();
        if (ratio <= 0) {
            return new Rect(0, 0, w, h);
        }
        int cropW = w;
        int cropH = Math.round(w / ratio);
        if (cropH > h) {
            cropH = h;
            cropW = Math.round(h * ratio);
        }
        int left = (w - cropW) / 2;
        int top = (h - cropH) / 2;
        return new Rect(left, top, left + Math.max(1, cropW), top + Math.max(1, cropH));
    }

    public Bitmap cropImage() {
        if (bitmap == null) {
            return null;
        }
        Rect rect = cropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0
                && (cropped.getWidth() > maxResultImageSizeX || cropped.getHeight() > maxResultImageSizeY)) {
            float scale = Math.min(maxResultImageSizeX / (float) cropped.getWidth(), maxResultImageSizeY / (float) cropped.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropped.getWidth() * scale)),
                    Math.max(1, Math.round(cropped.getHeight() * scale)), true);
            if (scaled != cropped && cropped != bitmap) {
                cropped.recycle();
            }
            cropped = scaled;
        }
        return cropped;
    }
}
