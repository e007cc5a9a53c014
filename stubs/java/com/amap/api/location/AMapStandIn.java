// Stand-in support for the AMap (Gaode) SDK; not an AMap class. The host has no location device and cannot
// reach AMap's servers, so the AMap stand-ins (AMapLocationClient, GeocodeSearch, PoiSearch, AMap's
// my-location point) take their one place from this setting: Java system properties, with a default point at
// Tiananmen, Beijing.
//   amap.lat / amap.lng          the fix (default 39.908692 / 116.397477)
//   amap.province, amap.city, amap.district, amap.township, amap.street, amap.address, amap.poi,
//   amap.citycode, amap.adcode   the address of that point
//   amap.errorcode               a non-zero AMapLocation error code: the location client then reports that
//                                error instead of a fix (12 = no location permission / location service off)
package com.amap.api.location;

public final class AMapStandIn {

    private AMapStandIn() {
    }

    private static String get(String key, String def) {
        String value = System.getProperty(key);
        return value == null || value.trim().isEmpty() ? def : value.trim();
    }

    private static double getDouble(String key, double def) {
        try {
            return Double.parseDouble(get(key, Double.toString(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double lat() {
        return getDouble("amap.lat", 39.908692);
    }

    public static double lng() {
        return getDouble("amap.lng", 116.397477);
    }

    public static String province() {
        return get("amap.province", "北京市");
    }

    public static String city() {
        return get("amap.city", "北京市");
    }

    public static String district() {
        return get("amap.district", "东城区");
    }

    public static String township() {
        return get("amap.township", "东华门街道");
    }

    public static String street() {
        return get("amap.street", "东长安街");
    }

    public static String address() {
        return get("amap.address", province().equals(city()) ? city() + district() + street() + poi()
                : province() + city() + district() + street() + poi());
    }

    public static String poi() {
        return get("amap.poi", "天安门");
    }

    public static String cityCode() {
        return get("amap.citycode", "010");
    }

    public static String adCode() {
        return get("amap.adcode", "110101");
    }

    public static int errorCode() {
        try {
            return Integer.parseInt(get("amap.errorcode", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Great-circle distance in metres.
     */
    public static float distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371009d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
