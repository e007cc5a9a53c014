/*
 * Crop screen built on the takephoto UCropView. It reads input and output Uris plus an optional
 * aspect ratio and maximum size from the intent extras. Finish crops the image, writes it as JPEG
 * to the output Uri and returns RESULT_OK with that Uri and the aspect ratio. Load or save errors
 * return result code 96 with the Throwable, and cancel returns RESULT_CANCELED.
 */
package com.dorteza.zyz.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dorteza.zyz.R;

import java.io.OutputStream;

import org.devio.takephoto.imagecrop.BitmapLoadUtils;
import org.devio.takephoto.imagecrop.GestureCropImageView;
import org.devio.takephoto.imagecrop.OverlayView;
import org.devio.takephoto.imagecrop.TransformImageView;
import org.devio.takephoto.imagecrop.UCropView;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ImageCropActivity";
    UCropView ipImageCrop;
    TextView tvImageCropCancel;
    TextView tvImageCropFinish;

    GestureCropImageView mGestureCropImageView;
    OverlayView mOverlayView;
    /**
     * Destination for the cropped JPEG; it is read from the intent and sent back in the result.
     */
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        initView();
        // initView must run first, since setImageData uses mGestureCropImageView.
        setImageData(getIntent());
        initEvent();
    }

    private void setImageData(Intent intent) {
        Uri inputUri = intent.getParcelableExtra("org.devio.takephoto.InputUri");
        mOutputUri = intent.getParcelableExtra("org.devio.takephoto.OutputUri");

        if (inputUri != null && mOutputUri != null) {
            try {
                // A failure thrown here is returned as an error result, as is one reported later
                // through onLoadFailure.
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception error) {
                setResultException(error);
                finish();
            }
        } else {
            // finish() does not return, so the option parsing below still runs after an error
            // result is set.
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }

        if (intent.getBooleanExtra("org.devio.takephoto.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("org.devio.takephoto.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("org.devio.takephoto.AspectRatioY", 0);
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                // For example, X 16 and Y 9 give 1.777...; a missing or non-positive value sets
                // 0.0F instead.
                float targetAspectRatio = aspectRatioX / aspectRatioY;
                mGestureCropImageView.setTargetAspectRatio(targetAspectRatio);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0.0F);
            }
        }

        if (intent.getBooleanExtra("org.devio.takephoto.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("org.devio.takephoto.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("org.devio.takephoto.MaxSizeY", 0);
            // Both sizes must be positive; otherwise only a warning is logged and the view's
            // limits stay unchanged.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w(TAG, "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void initView() {
        ipImageCrop = (UCropView) findViewById(R.id.ip_image_crop);
        tvImageCropCancel = (TextView) findViewById(R.id.tv_image_crop_cancel);
        tvImageCropFinish = (TextView) findViewById(R.id.tv_image_crop_finish);

        tvImageCropCancel.setOnClickListener(this);
        tvImageCropFinish.setOnClickListener(this);

        mGestureCropImageView = ipImageCrop.getCropImageView();
        mOverlayView = ipImageCrop.getOverlayView();

        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(true);

        // The area outside the crop frame is dimmed with semi-transparent black (alpha AA) in a
        // rectangular layer; the frame is drawn and the grid hidden.
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setOvalDimmedLayer(false);

        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(false);
    }

    private void initEvent() {
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {

            Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ucrop_fade_in);

            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The crop view becomes visible as the fade starts, and the image is fitted to
                    // fill the crop bounds.
                    ipImageCrop.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            ipImageCrop.startAnimation(fadeIn);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A failed image load returns an error result and closes the screen.
            setResultException(e);
            finish();
        }

    };

    /**
     * save cropped image
     */
    private void cropAndSaveImage() {
        OutputStream outputStream = null;
        try {
            Bitmap croppedBitmap = mGestureCropImageView.cropImage();
            // When cropImage returns null, the error result is set but the screen stays open.
            if (croppedBitmap != null) {
                outputStream = getContentResolver().openOutputStream(mOutputUri);
                // Written as JPEG at quality 85; the bitmap is recycled right after, since it is
                // no longer used.
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                croppedBitmap.recycle();

                // The result carries the view's target aspect ratio, not one measured from the
                // saved bitmap.
                setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
                finish();
            } else {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setResultException(e);
            finish();
        } finally {
            // Runs on every path, including exceptions, to close the stream.
            BitmapLoadUtils.close(outputStream);
        }
    }

    /**
     * Sends the URI of the saved image across to the input Activity
     *
     * @param uri the Uri of the saved image
     */
    private void setResultUri(Uri uri, float resultAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("org.devio.takephoto.OutputUri", uri)
                .putExtra("org.devio.takephoto.CropAspectRatio", resultAspectRatio));
    }

    /**
     * Sends the Throwable across to the input Activity
     */
    private void setResultException(Throwable throwable) {
        // Error results use code 96 with the Throwable under the org.devio.takephoto.Error extra.
        setResult(96, new Intent().putExtra("org.devio.takephoto.Error", throwable));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_image_crop_cancel:
                // Cancel returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_image_crop_finish:
                cropAndSaveImage();
                break;
        }
    }
}
