// Stand-in for the TakePhoto fork's org.devio.takephoto.model.TResult: the images of one take / pick.
package org.devio.takephoto.model;

import java.util.ArrayList;

public class TResult {

    private ArrayList<TImage> images;
    private TImage image;

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(image);
        return new TResult(images);
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    private TResult(ArrayList<TImage> images) {
        this.images = images;
        this.image = images != null && !images.isEmpty() ? images.get(0) : null;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return image;
    }
}
