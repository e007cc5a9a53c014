/*
 * Keeps one log file per device in the app's internal files directory, named from
 * DeviceUtils.getDeviceID plus ".log". saveLogFile2Internal appends UTF-8 text to it, and
 * getUploadLogFile returns the file or null. deleteUploadLogFile removes it, and the
 * readLogFile2Internal overloads read text back. The singleton holds the application context from
 * the first caller.
 */
package com.dorteza.zyz.errorlog;

import android.content.Context;

import com.dorteza.zyz.utils.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class LogFileStorage {
    public static final String LOG_SUFFIX = ".log";

    private Context mContext;

    private static final String CHARSET = "UTF-8";

    private static volatile LogFileStorage instance;

    private LogFileStorage(Context context) {
        // Holding the application context keeps the long-lived singleton from referencing a
        // short-lived component.
        this.mContext = context.getApplicationContext();
    }

    /**
     * The context argument is only used on the first call; later calls ignore it.
     */
    public static LogFileStorage getInstance(Context context) {
        if (null == instance) {
            synchronized (LogFileStorage.class) {
                if (null == instance) {
                    instance = new LogFileStorage(context);
                }
            }
        }
        return instance;
    }

    public File getUploadLogFile() {
        File dir = mContext.getFilesDir();
        File logFile = new File(dir, DeviceUtils.getDeviceID(mContext) + LOG_SUFFIX);
        if (logFile.exists()) {
            return logFile;
        } else {
            // Null means nothing has been logged yet, or the file was deleted.
            return null;
        }
    }

    public boolean deleteUploadLogFile() {
        File dir = mContext.getFilesDir();
        File logFile = new File(dir, DeviceUtils.getDeviceID(mContext) + LOG_SUFFIX);
        // Returns false when the file does not exist or cannot be removed.
        return logFile.delete();
    }

    public boolean saveLogFile2Internal(String str) {
        try {
            File fileDir = mContext.getFilesDir();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File filesFile = new File(fileDir, DeviceUtils.getDeviceID(mContext) + LOG_SUFFIX);
            // Append mode: each call adds to the end of the file instead of replacing it.
            FileOutputStream fileOutputStream = new FileOutputStream(filesFile, true);
            try {
                fileOutputStream.write(str.getBytes(CHARSET));
            } finally {
                fileOutputStream.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String readLogFile2Internal(String str) {
        return readLogFile2Internal(new File(mContext.getFilesDir(), DeviceUtils.getDeviceID(mContext) + LOG_SUFFIX));
    }

    public String readLogFile2Internal(File file) {
        try {
            String crashFileContent = null;
            File fileDir = mContext.getFilesDir();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            FileInputStream fileInputStream = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fileInputStream, CHARSET);
            // available() gives a byte count. UTF-8 never decodes to more chars than bytes, so the
            // buffer is large enough; for example, 6 bytes holding two CJK characters decode to 2
            // chars.
            int fileSize = fileInputStream.available();
            char[] fileByteContent = new char[fileSize];
            int total = 0;
            int len;
            // Stops when the buffer is full or read returns 0 or -1 at end of stream.
            while (total < fileSize && (len = isr.read(fileByteContent, total, fileSize - total)) > 0) {
                total += len;
            }
            // Using total rather than fileSize drops the unfilled tail of the buffer.
            crashFileContent = new String(fileByteContent, 0, total);
            isr.close();
            fileInputStream.close();
            return crashFileContent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
