package com.dorteza.zyz.db;

import android.database.Cursor;

/**
 * 按列名读取游标当前行；列不存在或值为 NULL 时返回 null（数字为 0）
 */
public class Db {

    public static String getString(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    public static byte[] getBlob(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        return index < 0 || cursor.isNull(index) ? null : cursor.getBlob(index);
    }
}
