// Stand-in for ArcSoft's com.arcsoft.face.FaceFeature (a face's feature data).
package com.arcsoft.face;

public class FaceFeature {

    public FaceFeature() {
    }
}
