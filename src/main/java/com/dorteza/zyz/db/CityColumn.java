/*
 * Declares the city table schema as a static name-to-type map filled once at class load. Unlike
 * ChatUserColumn and FriendUserColumn, it exposes them only through the instance overrides, with
 * no static getters.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class CityColumn extends DatabaseColumn {

    public static final String TABLE_NAME = "ykcity";
    public static final String PARENT_ID = "parentid";
    public static final String CITY_ID = "cityid";
    /**
     * The stored column name is cityame, not cityname; queries must use this constant rather than
     * retyping the name.
     */
    public static final String CITY_NAME = "cityame";
    public static final String INITIALS = "initials";
    public static final String PINYIN = "pinyin";
    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<>();

    static {
        mColumnMap.put(_ID,   "INTEGER PRIMARY KEY AUTOINCREMENT");
        mColumnMap.put(PARENT_ID, "INTEGER NOT NULL");
        mColumnMap.put(CITY_ID, "INTEGER NOT NULL");
        mColumnMap.put(CITY_NAME, "TEXT NOT NULL");
        mColumnMap.put(INITIALS, "TEXT DEFAULT NULL");
        mColumnMap.put(PINYIN, "TEXT DEFAULT NULL");
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected ArrayMap<String, String> getTableMap() {
        return mColumnMap;
    }
}
