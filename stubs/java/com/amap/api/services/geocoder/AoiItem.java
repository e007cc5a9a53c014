// Stand-in for AMap's com.amap.api.services.geocoder.AoiItem (an area of interest in a reverse-geocode answer).
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
