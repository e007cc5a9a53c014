// Stand-in for AMap's com.amap.api.maps.model.Marker. The stand-in map (com.amap.api.maps.AMap) keeps each
// marker it is given and shows it as a clickable view inside the map view; a click goes to the map's
// OnMarkerClickListener. A marker pinned with setPositionByPixels stays at that screen point while the camera
// moves, so its position is read back from the map's projection.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.widget.ImageView;

import com.amap.api.maps.AMap;

public final class Marker {

    private final AMap map;
    private LatLng position;
    private Point pixel;
    private String title;
    private BitmapDescriptor icon;
    private Object object;
    private ImageView view;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        if (pixel != null) {
            return map.getProjection().fromScreenLocation(pixel);
        }
        return position;
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        map.placeViews();
    }

    /**
     * The screen point the marker is pinned to, or null when it follows its LatLng.
     */
    public Point getPinnedPixel() {
        return pixel;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void showInfoWindow() {
        if (!removed) {
            map.showInfoWindow(this);
        }
    }

    public void remove() {
        if (!removed) {
            removed = true;
            map.removeMarker(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public ImageView getView() {
        return view;
    }

    public void setView(ImageView view) {
        this.view = view;
    }
}
