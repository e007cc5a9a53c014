// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeAddress (one answer of a forward geocode).
package com.amap.api.services.geocoder;

public class GeocodeAddress {

    private final String province;
    private final String city;
    private final String district;

    GeocodeAddress(String province, String city, String district) {
        this.province = province;
        this.city = city;
        this.district = district;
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
}
