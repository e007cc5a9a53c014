// Stand-in for ArcSoft's com.arcsoft.face.FaceEngine. active() is the SDK's licence activation against
// ArcSoft's servers, which the host cannot reach and for which the app ships no licence: it ALWAYS refuses
// with MERR_ASF_ACTIVATION_FAIL (never MOK, never MERR_ASF_ALREADY_ACTIVATED). Without activation the engine
// cannot start: init() answers MERR_ASF_NOT_ACTIVATED and every detection / feature / comparison call answers
// MERR_BAD_STATE and finds nothing.
package com.arcsoft.face;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class FaceEngine {

    public static final int CP_PAF_NV21 = 2050;
    public static final int CP_PAF_BGR24 = 513;

    public static final long ASF_DETECT_MODE_VIDEO = 0x00000000L;

    public static final int ASF_OP_0_HIGHER_EXT = 5;

    public static final int ASF_FACE_DETECT = 0x00000001;
    public static final int ASF_FACE_RECOGNITION = 0x00000004;

    private static final String TAG = "FaceEngine";

    public int active(Context context, String appId, String sdkKey) {
        Log.w(TAG, "licence activation refused: no ArcSoft licence and no activation server on this host");
        return ErrorInfo.MERR_ASF_ACTIVATION_FAIL;
    }

    public int init(Context context, long detectMode, int detectFaceOrientPriority, int detectFaceScaleVal,
                    int detectFaceMaxNum, int combinedMask) {
        return ErrorInfo.MERR_ASF_NOT_ACTIVATED;
    }

    public int unInit() {
        return ErrorInfo.MOK;
    }

    public int detectFaces(byte[] data, int width, int height, int format, List<FaceInfo> faceInfoList) {
        return ErrorInfo.MERR_BAD_STATE;
    }

    public int extractFaceFeature(byte[] data, int width, int height, int format, FaceInfo faceInfo, FaceFeature feature) {
        return ErrorInfo.MERR_BAD_STATE;
    }

    public int compareFaceFeature(FaceFeature feature1, FaceFeature feature2, FaceSimilar faceSimilar) {
        return ErrorInfo.MERR_BAD_STATE;
    }
}
