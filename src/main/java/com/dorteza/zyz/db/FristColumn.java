/*
 * Declares a two-column table, made of an autoincrement id and an integer tag defaulting to 0,
 * through the DatabaseColumn overrides only; no onUpgrade step names it.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class FristColumn extends DatabaseColumn {

    public static final String TABLE_NAME = "ykfrist";
    public static final String TAG = "tag";
    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<>();

    static {
        mColumnMap.put(_ID,   "INTEGER PRIMARY KEY AUTOINCREMENT");
        mColumnMap.put(TAG, "INTEGER NOT NULL DEFAULT 0");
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
