// Stand-in for AMap's com.amap.api.services.core.AMapException (the search services' result codes).
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
