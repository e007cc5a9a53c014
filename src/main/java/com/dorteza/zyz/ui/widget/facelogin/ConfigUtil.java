package com.dorteza.zyz.ui.widget.facelogin;

import android.content.Context;

/**
 * Face-engine settings kept in their own preferences file.
 */
public class ConfigUtil {

    private static final String APP_NAME = "face_engine_config";
    private static final String TRACK_ID = "ftOrient";

    /**
     * Saves the orientation the face engine is to detect faces in (the engine's orient priority
     * code). Returns whether it was written.
     */
    public static boolean setFtOrient(Context context, int ftOrient) {
        if (context == null) {
            return false;
        }
        return context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(TRACK_ID, ftOrient)
                .commit();
    }
}
