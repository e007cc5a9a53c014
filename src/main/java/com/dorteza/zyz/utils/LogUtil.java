/*
 * Logging entry points with empty bodies, so every call is a no-op and TAG is never read.
 */
package com.dorteza.zyz.utils;

/**
 * Android Log（日志输出已关闭）
 * */
public class LogUtil {
    private static String TAG = "YUEXIA";


    public static void e(final String message) {
    }

    public static void d(final String tag, final String message) {
    }

    public static void d(final String message) {
    }

}
