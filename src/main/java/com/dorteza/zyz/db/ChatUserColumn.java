/*
 * Declares the chat-user table schema: a static map from column name to SQL type, filled in a
 * static block and shared by every instance.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class ChatUserColumn extends DatabaseColumn {

    public static final String TABLE_NAME = "ykchatuserinfo";
    public static final String CHAT_SEND_USER_ID = "chatsenduserid";
    public static final String CHAT_RECEIVE_USER_ID = "chatreceiveuserid";
    public static final String CHAT_NAME = "chatname";
    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<>();

    static {
        mColumnMap.put(_ID,   "INTEGER PRIMARY KEY AUTOINCREMENT");
        mColumnMap.put(CHAT_SEND_USER_ID, "TEXT NOT NULL");
        mColumnMap.put(CHAT_RECEIVE_USER_ID, "TEXT NOT NULL");
        mColumnMap.put(CHAT_NAME, "TEXT DEFAULT NULL");
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ArrayMap<String, String> getTableMap() {
        return mColumnMap;
    }


    /**
     * The static getters let DbCallback.onUpgrade build this table in its 1-to-2 step without
     * creating an instance; they return the same map the override returns.
     */
    public static ArrayMap<String, String> getTableMap1() {
        return mColumnMap;
    }

    public static String getTableName1() {
        return TABLE_NAME;
    }

}
