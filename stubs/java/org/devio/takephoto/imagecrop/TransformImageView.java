// Stand-in for the TakePhoto fork's org.devio.takephoto.imagecrop.TransformImageView (from uCrop): an ImageView
// that loads the image behind a uri and tells its TransformImageListener, on the main thread after
// setImageUri returns, that loading completed or failed.
package org.devio.takephoto.imagecrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    private static final int MAX_SIDE = 2048;

    private final Handler handler = new Handler(Looper.getMainLooper());
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    public void setImageUri(Uri imageUri) throws Exception {
        Exception failure = null;
        try {
            bitmap = BitmapLoadUtils.decode(getContext(), imageUri, MAX_SIDE);
            setImageBitmap(bitmap);
            onImageLaidOut();
        } catch (Exception e) {
            failure = e;
        }
        final Exception error = failure;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (transformImageListener != null) {
                    if (error == null) {
                        transformImageListener.onLoadComplete();
                    } else {
                        transformImageListener.onLoadFailure(error);
                    }
                }
            }
        });
    }

    /**
     * Called once a new image is shown.
     */
    protected void onImageLaidOut() {
    }
}
