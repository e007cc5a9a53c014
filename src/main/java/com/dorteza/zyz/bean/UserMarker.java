package com.dorteza.zyz.bean;

import android.view.View;
import android.widget.ImageView;

/**
 * A nearby user with the marker view drawn for it on the map and the head image inside it.
 */
public class UserMarker {
    private MarkerItem markerItem;
    private View view;
    private ImageView imageView;

    public MarkerItem getMarkerItem() {
        return markerItem;
    }

    public void setMarkerItem(MarkerItem markerItem) {
        this.markerItem = markerItem;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
}
