package com.dorteza.zyz.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前 Unix 时间（秒）
     */
    public static int getTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 按格式输出当前时间，如 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime(String format) {
        return getDateTime(new Date(), format);
    }

    /**
     * 按格式输出时间
     */
    public static String getDateTime(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 按格式解析时间
     *
     * @return 解析失败或参数为空时返回 null
     */
    public static Date stringToDate(String time, String format) {
        if (time == null || time.length() == 0) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            LogUtil.e("stringToDate failed: " + time + " / " + format);
            return null;
        }
    }

    /**
     * 两个时间相差的分钟数（end - start，不足一分钟的部分舍去）；任一为 null 时返回 0
     */
    public static long compareMin(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return (end.getTime() - start.getTime()) / (60 * 1000);
    }
}
