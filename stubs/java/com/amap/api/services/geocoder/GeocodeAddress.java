// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeAddress (one answer of a forward geocode).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final LatLonPoint latLonPoint;

    GeocodeAddress(String province, String city, String district, LatLonPoint latLonPoint) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.latLonPoint = latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
