// Stand-in for AMap's com.amap.api.maps.AMap (the map controller of a TextureMapView). The host has no map
// renderer and no tiles, so this map keeps the markers it is given (each shown as a clickable view inside the
// map view, placed by the camera's projection), the camera, the info window (the adapter's view, shown in the
// map view above its marker) and the listeners. Camera moves call OnCameraChangeListener.onCameraChange and
// then onCameraChangeFinish on the main thread after the call returns, as the real map does once it has drawn.
// setMyLocationEnabled(true) reports one fix from the AMapStandIn setting to OnMyLocationChangeListener.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapStandIn;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    /**
     * AMap's start camera: Beijing at zoom 10.
     */
    private static final CameraPosition DEFAULT_CAMERA = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0, 0);

    private final TextureMapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = DEFAULT_CAMERA;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindowView;

    AMap(TextureMapView mapView) {
        this.mapView = mapView;
    }

    int getWidth() {
        return mapView.getWidth();
    }

    int getHeight() {
        return mapView.getHeight();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
        placeViews();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            this.myLocationStyle = style;
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        boolean wasEnabled = myLocationEnabled;
        myLocationEnabled = enabled;
        if (enabled && !wasEnabled) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    OnMyLocationChangeListener l = myLocationChangeListener;
                    if (myLocationEnabled && l != null) {
                        Location location = new Location("lbs");
                        location.setLatitude(AMapStandIn.lat());
                        location.setLongitude(AMapStandIn.lng());
                        location.setAccuracy(30f);
                        location.setTime(System.currentTimeMillis());
                        l.onMyLocationChange(location);
                    }
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.addMarkerView(marker);
        placeViews();
        return marker;
    }

    /**
     * The markers the map holds, in the order they were added.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
        mapView.removeMarkerView(marker);
        if (marker == infoWindowMarker) {
            hideInfoWindow();
        }
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        markers.clear();
        hideInfoWindow();
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update);
    }

    private void changeCamera(CameraUpdate update) {
        camera = update.apply(camera, getWidth(), getHeight());
        placeViews();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnCameraChangeListener l = cameraChangeListener;
                if (l != null) {
                    l.onCameraChange(camera);
                    l.onCameraChangeFinish(camera);
                }
            }
        });
    }

    public void showInfoWindow(Marker marker) {
        hideInfoWindow();
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        } else if (marker.getTitle() != null) {
            TextView title = new TextView(mapView.getContext());
            title.setText(marker.getTitle());
            view = title;
        }
        if (view != null) {
            infoWindowMarker = marker;
            infoWindowView = view;
            mapView.showInfoWindowView(view);
            placeViews();
        }
    }

    private void hideInfoWindow() {
        if (infoWindowView != null) {
            mapView.hideInfoWindowView(infoWindowView);
        }
        infoWindowView = null;
        infoWindowMarker = null;
    }

    void onMarkerViewClicked(Marker marker) {
        if (marker.isRemoved()) {
            return;
        }
        OnMarkerClickListener l = markerClickListener;
        if (l == null || !l.onMarkerClick(marker)) {
            showInfoWindow(marker);
        }
    }

    /**
     * Puts every marker view at its projected screen point (anchored at its bottom centre) and the info
     * window just above its marker.
     */
    public void placeViews() {
        for (Marker marker : markers) {
            View view = marker.getView();
            if (view != null) {
                android.graphics.Point p = screenPoint(marker);
                view.setTranslationX(p.x - view.getWidth() / 2f);
                view.setTranslationY(p.y - view.getHeight());
            }
        }
        if (infoWindowView != null && infoWindowMarker != null) {
            android.graphics.Point p = screenPoint(infoWindowMarker);
            View markerView = infoWindowMarker.getView();
            int markerHeight = markerView != null ? markerView.getHeight() : 0;
            infoWindowView.setTranslationX(p.x - infoWindowView.getWidth() / 2f);
            infoWindowView.setTranslationY(p.y - markerHeight - infoWindowView.getHeight());
        }
    }

    private android.graphics.Point screenPoint(Marker marker) {
        if (marker.getPinnedPixel() != null) {
            return marker.getPinnedPixel();
        }
        LatLng position = marker.getPosition();
        return position != null ? projection.toScreenLocation(position) : projection.toScreenLocation(camera.target);
    }

    void destroy() {
        clear();
        handler.removeCallbacksAndMessages(null);
        markerClickListener = null;
        cameraChangeListener = null;
        myLocationChangeListener = null;
        infoWindowAdapter = null;
        myLocationEnabled = false;
    }
}
