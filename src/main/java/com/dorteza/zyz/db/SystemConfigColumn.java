/*
 * Declares the ykconfig table as a static map from column name to type, reachable only through the
 * instance overrides; unlike the other column classes it has no static accessors.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class SystemConfigColumn extends DatabaseColumn {

    public static final String TABLE_NAME      = "ykconfig";
    public static final String SPLASH_IMG      = "splashimg";
    public static final String INDEX_IMG        = "indeximg";
    public static final String OPEN_VIDEO        = "OPEN_VIDEO";

    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<String, String>();

    static {
        mColumnMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        mColumnMap.put(SPLASH_IMG, "TEXT DEFAULT NULL");
        mColumnMap.put(INDEX_IMG, "TEXT DEFAULT NULL");
        // OPEN_VIDEO is an upper-case column name stored as a non-null integer defaulting to 0.
        mColumnMap.put(OPEN_VIDEO, "INTEGER NOT NULL DEFAULT 0");
    }

    @Override
    protected ArrayMap<String, String> getTableMap() {
        return mColumnMap;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
