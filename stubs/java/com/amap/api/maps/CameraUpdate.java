// Stand-in for AMap's com.amap.api.maps.CameraUpdate: a camera move, made by CameraUpdateFactory and applied
// by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int paddingLeft, paddingRight, paddingTop, paddingBottom;

    CameraUpdate(CameraPosition position) {
        this.position = position;
        this.bounds = null;
        paddingLeft = paddingRight = paddingTop = paddingBottom = 0;
    }

    CameraUpdate(LatLngBounds bounds, int left, int right, int top, int bottom) {
        this.position = null;
        this.bounds = bounds;
        paddingLeft = left;
        paddingRight = right;
        paddingTop = top;
        paddingBottom = bottom;
    }

    /**
     * The camera after this update on a map of the given size, starting from the current camera.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position;
        }
        double west = Projection.worldX(bounds.southwest.longitude);
        double east = Projection.worldX(bounds.northeast.longitude);
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        int boxWidth = width - paddingLeft - paddingRight;
        int boxHeight = height - paddingTop - paddingBottom;
        float zoom = current.zoom;
        if (boxWidth > 0 && boxHeight > 0) {
            double spanX = Math.max(east - west, 1e-9);
            double spanY = Math.max(south - north, 1e-9);
            double fit = Math.min(boxWidth / spanX, boxHeight / spanY);
            zoom = (float) Math.max(3d, Math.min(20d, Math.log(fit / 256d) / Math.log(2d)));
        }
        double scale = Projection.scale(zoom);
        // The bounds' centre is put at the centre of the padded box, so the camera target is offset
        // from it by the difference between the box centre and the view centre.
        double boxCentreX = paddingLeft + boxWidth / 2d;
        double boxCentreY = paddingTop + boxHeight / 2d;
        double targetX = (west + east) / 2d - (boxCentreX - width / 2d) / scale;
        double targetY = (north + south) / 2d - (boxCentreY - height / 2d) / scale;
        LatLng target = Projection.fromWorld(targetX, targetY);
        return new CameraPosition(target, zoom, current.tilt, current.bearing);
    }
}
