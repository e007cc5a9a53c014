// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: the image of a marker (a bitmap or a
// drawable resource).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /**
     * Shows this image in a marker's view.
     */
    public void applyTo(ImageView view) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (resourceId != 0) {
            view.setImageResource(resourceId);
        }
    }
}
