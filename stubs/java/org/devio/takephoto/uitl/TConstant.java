// Stand-in for the TakePhoto fork's org.devio.takephoto.uitl.TConstant: request codes, intent extras and the
// FileProvider authority (the manifest declares <package>.fileprovider).
package org.devio.takephoto.uitl;

import android.content.Context;

public class TConstant {

    public static final int RC_CROP = 1001;
    public static final int RC_PICK_PICTURE_FROM_CAPTURE_CROP = 1002;
    public static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    public static final int RC_PICK_PICTURE_FROM_GALLERY_ORIGINAL = 1006;
    public static final int RC_PICK_PICTURE_FROM_GALLERY_CROP = 1007;
    public static final int RC_PICK_MULTIPLE = 1008;
    public static final int PERMISSION_REQUEST_TAKE_PHOTO = 2000;

    /**
     * The crop screen of this fork's crop type 2 (the app's own ImageCropActivity), and its extras.
     */
    public static final String OWN_CROP_ACTIVITY = "com.dorteza.zyz.ui.activity.ImageCropActivity";
    public static final String EXTRA_INPUT_URI = "org.devio.takephoto.InputUri";
    public static final String EXTRA_OUTPUT_URI = "org.devio.takephoto.OutputUri";
    public static final String EXTRA_ASPECT_RATIO_SET = "org.devio.takephoto.AspectRatioSet";
    public static final String EXTRA_ASPECT_RATIO_X = "org.devio.takephoto.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "org.devio.takephoto.AspectRatioY";
    public static final String EXTRA_MAX_SIZE_SET = "org.devio.takephoto.MaxSizeSet";
    public static final String EXTRA_MAX_SIZE_X = "org.devio.takephoto.MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = "org.devio.takephoto.MaxSizeY";
    public static final String EXTRA_ERROR = "org.devio.takephoto.Error";
    public static final int RESULT_ERROR = 96;

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
