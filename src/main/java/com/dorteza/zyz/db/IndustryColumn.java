/*
 * Declares the ykindustry table schema as one static map from column name to SQL type text. The
 * getTableMap override and the static getTableMap1 both return that same map object, so every
 * caller sees one schema.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class IndustryColumn extends DatabaseColumn {

    public static final String TABLE_NAME      = "ykindustry";
    public static final String INDUSTRY_ID        = "industryid";
    public static final String PARENT_ID        = "parentid";
    public static final String NAME        = "name";

    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<String, String>();

    static {
        mColumnMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        // Both id columns are NOT NULL with a default of 0, so a row inserted without them stores
        // 0 instead of failing.
        mColumnMap.put(PARENT_ID, "INTEGER NOT NULL DEFAULT 0");
        mColumnMap.put(INDUSTRY_ID, "INTEGER NOT NULL DEFAULT 0");
        mColumnMap.put(NAME, "TEXT DEFAULT NULL");
    }

    @Override
    protected ArrayMap<String, String> getTableMap() {
        return mColumnMap;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    public static ArrayMap<String, String> getTableMap1() {
        return mColumnMap;
    }

    public static String getTableName1() {
        return TABLE_NAME;
    }
}
