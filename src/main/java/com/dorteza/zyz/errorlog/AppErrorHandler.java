/*
 * Records crashes and reported request errors as formatted text entries that are appended to the
 * device log file through LogFileStorage. The first getInstance call creates the single handler,
 * whose constructor installs it as the default uncaught-exception handler for all threads, and
 * fills the static header strings (app version from SPUtil, OS release, manufacturer, model). An
 * uncaught exception runs handleException with tag "default" and then kills the process.
 * RxObserver calls handleException with false, so the process keeps running.
 */
package com.dorteza.zyz.errorlog;

import android.os.Build;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.utils.MD5Util;
import com.dorteza.zyz.utils.SPUtil;
import com.dorteza.zyz.utils.TimeUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AppErrorHandler implements Thread.UncaughtExceptionHandler {

    private volatile static AppErrorHandler instance = null;
    private static String appVerName;
    private static String appFunction;
    private static String OsVer;
    private static String vendor;
    private static String model;

    /**
     * Creating the instance has a side effect: it replaces any previously installed default
     * handler.
     */
    private AppErrorHandler() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public static AppErrorHandler getInstance() {
        if (instance == null) {
            synchronized (AppErrorHandler.class) {
                if (instance == null) {
                    instance = new AppErrorHandler();
                }
                // The header strings are set only when the outer check saw a null instance, so a
                // version saved to SPUtil later is not picked up by later entries.
                appVerName = "appVerName:" + SPUtil.get("KEY_VERSION", "");
                appFunction = "appFunction:";
                OsVer = "OsVer:" + Build.VERSION.RELEASE;
                // 手机制造商
                vendor = "vendor:" + Build.MANUFACTURER;
                // 手机型号
                model = "model:" + Build.MODEL;
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Passing true makes handleException kill the process, but only after the entry has been
        // written.
        handleException(ex, "default", true);
    }

    public void handleException(Throwable ex, String whichRequest, boolean isDefaultUncaughtExceptionHandler) {

        String crashInfo = fomatCrashInfo(ex, whichRequest);
        // The write happens before the kill below, so the entry is on disk when the process ends;
        // the boolean result is not checked.
        LogFileStorage.getInstance(AMTApplication.getInstance()).saveLogFile2Internal(crashInfo);

        if (isDefaultUncaughtExceptionHandler) {
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private String fomatCrashInfo(Throwable ex, String whichRequest) {
        String lineSeparator = System.getProperty("line.separator");
        String logTime = "logTime:" + TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        String exception = "exception:" + ex.toString();
        final StringWriter result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        String crashInfo = result.toString();
        // Identical stack traces give the same hash, so repeated crashes can be matched within the
        // log.
        String crashMD5 = "crashMD5:" + MD5Util.md5(crashInfo);
        String crashDump = "crashDump:{" + crashInfo + "}";

        printWriter.close();

        // Entry layout: a start marker, one "key:value" line per field (for example
        // "appFunction:default"), the dump in braces, then "&end---" and three separators, so
        // entries appended to one file are divided by blank lines.
        String info = "&start---new2>>>>>>>>>>>>>>>>>>>>>>" + lineSeparator + logTime + lineSeparator + appVerName
                + lineSeparator + appFunction + whichRequest + lineSeparator + OsVer + lineSeparator + vendor + lineSeparator + model + lineSeparator + exception + lineSeparator + crashMD5 + lineSeparator + crashDump + lineSeparator + "&end---" + lineSeparator + lineSeparator + lineSeparator;

        return info;
    }
}
