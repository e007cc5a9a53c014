// Stand-in for AMap's com.amap.api.maps.Projection: converts between screen pixels of the map view and
// LatLng with a Web-Mercator projection (256-pixel world at zoom 0) centred on the camera target.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double worldX(double longitude) {
        return (longitude + 180d) / 360d;
    }

    static double worldY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5d - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double lng = x * 360d - 180d;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }

    static double scale(float zoom) {
        return 256d * Math.pow(2d, zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.zoom);
        double x = (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale + map.getWidth() / 2d;
        double y = (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale + map.getHeight() / 2d;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.zoom);
        double x = worldX(camera.target.longitude) + (point.x - map.getWidth() / 2d) / scale;
        double y = worldY(camera.target.latitude) + (point.y - map.getHeight() / 2d) / scale;
        return fromWorld(x, y);
    }
}
