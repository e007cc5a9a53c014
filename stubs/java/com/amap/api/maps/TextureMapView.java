// Stand-in for AMap's com.amap.api.maps.TextureMapView: a real FrameLayout usable in layouts. It draws no tiles
// (the host has no map renderer); it holds the AMap controller, whose markers and info window it shows as
// child views, and it keeps the camera across onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TextureMapView extends FrameLayout {

    private static final String KEY_CAMERA = "com.amap.api.maps.TextureMapView.camera";

    private AMap map;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A plain land colour where the tiles would be.
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            if (camera != null && camera.length == 5) {
                getMap().restoreCamera(new CameraPosition(new LatLng(camera[0], camera[1]),
                        (float) camera[2], (float) camera[3], (float) camera[4]));
            }
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (outState != null && map != null) {
            CameraPosition c = map.getCameraPosition();
            outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
        }
    }

    void addMarkerView(final Marker marker) {
        ImageView view = new ImageView(getContext());
        if (marker.getIcon() != null) {
            marker.getIcon().applyTo(view);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getMap().onMarkerViewClicked(marker);
            }
        });
        marker.setView(view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void removeMarkerView(Marker marker) {
        if (marker.getView() != null) {
            removeView(marker.getView());
            marker.setView(null);
        }
    }

    void showInfoWindowView(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindowView(View view) {
        removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (map != null) {
            map.placeViews();
        }
    }
}
