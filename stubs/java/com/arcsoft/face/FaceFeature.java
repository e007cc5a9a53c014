// Stand-in for ArcSoft's com.arcsoft.face.FaceFeature (a face's feature data).
package com.arcsoft.face;

public class FaceFeature {

    public static final int FEATURE_SIZE = 1032;

    private byte[] featureData;

    public FaceFeature() {
        this(new byte[FEATURE_SIZE]);
    }

    public FaceFeature(byte[] featureData) {
        this.featureData = featureData;
    }

    public byte[] getFeatureData() {
        return featureData;
    }

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }
}
