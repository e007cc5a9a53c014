// Stand-in for ArcSoft's com.arcsoft.face.FaceInfo (one detected face).
package com.arcsoft.face;

public class FaceInfo {
}
