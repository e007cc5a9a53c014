// Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress (the answer of a reverse geocode).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final List<PoiItem> pois;
    private final List<AoiItem> aois;

    RegeocodeAddress(String province, String city, String district, String township, List<PoiItem> pois,
                     List<AoiItem> aois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.pois = pois;
        this.aois = aois;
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

    public String getTownship() {
        return township;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
