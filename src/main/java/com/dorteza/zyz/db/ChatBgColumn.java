/*
 * Describes one table's name and column types as a static map filled once at class load. It
 * exposes both through the overrides DatabaseColumn expects and through static getters that need
 * no instance.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class ChatBgColumn extends DatabaseColumn {

    public static final String TABLE_NAME = "ykchatbg";
    public static final String CHAT_BG = "chatbg";
    public static final String CHAT_INDEX = "chatnum";
    public static final String USER_ID = "userid";
    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<>();

    static {
        mColumnMap.put(_ID,   "INTEGER PRIMARY KEY AUTOINCREMENT");
        // The background column is a BLOB that may be null, while userid is required text.
        mColumnMap.put(CHAT_BG, "BLOB DEFAULT NULL");
        mColumnMap.put(CHAT_INDEX, "INTEGER NOT NULL DEFAULT 0");
        mColumnMap.put(USER_ID, "TEXT NOT NULL");
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ArrayMap<String, String> getTableMap() {
        return mColumnMap;
    }


    public static ArrayMap<String, String> getTableMap1() {
        return mColumnMap;
    }

    public static String getTableName1() {
        return TABLE_NAME;
    }

}
