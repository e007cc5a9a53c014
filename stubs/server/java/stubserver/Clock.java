/* Part of the backend replacement (see StubServer): times as the app shows them. */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class Clock {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private Clock() {
    }

    static String now() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }

    /** Digits of the current time, as order numbers start with. */
    static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** Milliseconds of a time written by now(), or 0. */
    static long millis(Object time) {
        try {
            return new SimpleDateFormat(FORMAT).parse(String.valueOf(time)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** How long ago a time written by now() was: 刚刚, N分钟前, N小时前, N天前, or its date. */
    static String tran(Object time) {
        long s = (System.currentTimeMillis() - millis(time)) / 1000;
        if (s < 60) {
            return "刚刚";
        } else if (s < 3600) {
            return s / 60 + "分钟前";
        } else if (s < 86400) {
            return s / 3600 + "小时前";
        } else if (s < 30 * 86400) {
            return s / 86400 + "天前";
        }
        return String.valueOf(time).substring(0, 10);
    }
}
