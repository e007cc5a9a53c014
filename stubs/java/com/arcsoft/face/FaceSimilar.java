// Stand-in for ArcSoft's com.arcsoft.face.FaceSimilar (the score of a feature comparison).
package com.arcsoft.face;

public class FaceSimilar {

    private float score;

    public float getScore() {
        return score;
    }
}
