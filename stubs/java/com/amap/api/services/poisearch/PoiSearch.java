// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch. The host cannot reach AMap's servers and knows
// one place only (the AMapStandIn setting), so a search answers (code 1000, on the main thread after the call
// returns) with that place when its name contains the keyword, it lies in the query's city (or none is given), the
// page is the first and, with a search bound, it lies within the bound's radius (its distance from the centre
// given); otherwise with no POI.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.location.AMapStandIn;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    private static String trimCity(String city) {
        return city == null ? "" : city.trim().replaceAll("市$", "");
    }

    public PoiResult searchPOI() {
        ArrayList<PoiItem> pois = new ArrayList<>();
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim();
        boolean sameCity = TextUtils.isEmpty(query.getCity())
                || trimCity(query.getCity()).equals(trimCity(AMapStandIn.city()));
        float distance = bound == null || bound.getCenter() == null ? -1 : AMapStandIn.distance(
                bound.getCenter().getLatitude(), bound.getCenter().getLongitude(), AMapStandIn.lat(), AMapStandIn.lng());
        if (!keyword.isEmpty() && AMapStandIn.poi().contains(keyword) && sameCity && query.getPageNum() == 0
                && query.getPageSize() > 0 && (bound == null || distance <= bound.getRange())) {
            PoiItem poi = new PoiItem(new LatLonPoint(AMapStandIn.lat(), AMapStandIn.lng()),
                    AMapStandIn.poi(), AMapStandIn.district() + AMapStandIn.street());
            poi.setCityName(AMapStandIn.city());
            poi.setAdName(AMapStandIn.district());
            poi.setDistance(Math.round(distance));
            pois.add(poi);
        }
        return new PoiResult(query, pois);
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnPoiSearchListener l = listener;
                if (l != null) {
                    l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
