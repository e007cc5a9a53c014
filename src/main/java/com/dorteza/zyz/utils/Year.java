package com.dorteza.zyz.utils;

/**
 * 由生日得到星座
 */
public class Year {

    /**
     * 每个月中星座交替的日期：当月该日及以后属于下一个星座
     */
    private static final int[] EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * 以 1 月上旬（摩羯座）开始的星座顺序
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * @param month 1-12
     * @param day   1-31
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        return day < EDGE_DAYS[month - 1] ? CONSTELLATIONS[month - 1] : CONSTELLATIONS[month];
    }
}
