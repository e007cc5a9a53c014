// Stand-in for the TakePhoto fork's org.devio.takephoto.model.CropOptions. This fork adds a crop type: 2 crops
// with the app's own crop screen (TConstant.OWN_CROP_ACTIVITY), any other value with the system's crop intent.
package org.devio.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {

    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;
    private int cropType;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public int getCropType() {
        return cropType;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setCropType(int cropType) {
            options.cropType = cropType;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
