/*
 * Converts AMap search-service coordinates into map-model LatLng values and picks a display name
 * for a reverse-geocoded address. getAddressName tries the first AOI, then the nearest POI, then
 * the township, then a fixed fallback string.
 */
package com.dorteza.zyz.utils;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.dorteza.zyz.R;

import java.util.ArrayList;
import java.util.List;

public class AMapUtil {

    /**
     * 转换LatLng
     * @param latLonPoint
     * @return LatLng
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 转换ArrayList<LatLng>
     * @param shapes
     * @return ArrayList<LatLng>
     */
    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> shapes) {
        // Keeps input order, one LatLng per point; an empty list gives an empty list.
        ArrayList<LatLng> lineShapes = new ArrayList<LatLng>();
        for (LatLonPoint point : shapes) {
            LatLng latLngTemp = AMapUtil.convertToLatLng(point);
            lineShapes.add(latLngTemp);
        }
        return lineShapes;
    }

    /**
     * 获取地址名称
     *
     * @param regeocodeAddress
     * @param context
     * @return
     */
    public static String getAddressName(RegeocodeAddress regeocodeAddress, Context context) {
        List<AoiItem> aoiList = regeocodeAddress.getAois();
        if (!aoiList.isEmpty()) {
            return aoiList.get(0).getAoiName();
        }
        if (!regeocodeAddress.getPois().isEmpty()) {
            PoiItem poiItem = null;
            List<PoiItem> poiList = regeocodeAddress.getPois();
            // Only a strictly smaller distance replaces the current pick, so on a tie the earlier
            // POI stays.
            for (int i = 0; i < poiList.size(); i++) {
                PoiItem poi = poiList.get(i);
                if (poiItem == null) {
                    poiItem = poi;
                } else if (poiItem.getDistance() > poi.getDistance()) {
                    poiItem = poi;
                }
            }
            // Beyond 20 the near suffix is added: POIs at 35 and 12 return the title of the 12 one
            // alone, while a lone POI at 35 returns its title with the suffix.
            if (poiItem.getDistance() > 20) {
                return poiItem.getTitle() + context.getString(R.string.amap_near);
            } else {
                return poiItem.getTitle();
            }
        }
        if (!regeocodeAddress.getTownship().isEmpty()) {
            return regeocodeAddress.getTownship();
        }
        return context.getString(R.string.amap_current_position);
    }

}
