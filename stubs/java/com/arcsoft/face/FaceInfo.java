// Stand-in for ArcSoft's com.arcsoft.face.FaceInfo (one detected face).
package com.arcsoft.face;

import android.graphics.Rect;

public class FaceInfo {

    private Rect rect;
    private int orient;
    private int faceId;

    public FaceInfo() {
        this(new Rect(), 0);
    }

    public FaceInfo(Rect rect, int orient) {
        this.rect = rect;
        this.orient = orient;
    }

    public Rect getRect() {
        return rect;
    }

    public int getOrient() {
        return orient;
    }

    public int getFaceId() {
        return faceId;
    }
}
