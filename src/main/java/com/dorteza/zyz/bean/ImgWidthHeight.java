package com.dorteza.zyz.bean;

/**
 * The size of an image in pixels.
 */
public class ImgWidthHeight {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
