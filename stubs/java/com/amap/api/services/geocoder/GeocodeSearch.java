// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch. The host cannot reach AMap's servers, so
// a reverse geocode answers (code 1000, on the main thread after the call returns) with the address of the
// AMapStandIn setting: its province, city, district and township, and its named place as a nearby POI when the
// queried point lies within the query's radius of the setting's point (the real service's POIs are those
// around the point).
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapStandIn;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        List<PoiItem> pois = new ArrayList<>();
        if (point != null) {
            float distance = AMapStandIn.distance(point.getLatitude(), point.getLongitude(), AMapStandIn.lat(), AMapStandIn.lng());
            if (distance <= Math.max(query.getRadius(), 0f)) {
                PoiItem poi = new PoiItem(new LatLonPoint(AMapStandIn.lat(), AMapStandIn.lng()),
                        AMapStandIn.poi(), AMapStandIn.street());
                poi.setCityName(AMapStandIn.city());
                poi.setAdName(AMapStandIn.district());
                poi.setDistance(Math.round(distance));
                pois.add(poi);
            }
        }
        return new RegeocodeAddress(AMapStandIn.province(), AMapStandIn.city(), AMapStandIn.district(),
                AMapStandIn.township(), pois, new ArrayList<AoiItem>());
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = getFromLocation(query);
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
