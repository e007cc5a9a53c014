/*
 * Declares the tmtopline table as one static map from column name to SQL type text. Both the
 * instance override and the static getTableMap1 hand out that map, and getTableName1 gives the
 * table name without an instance.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class TopLineColumn extends DatabaseColumn {

    public static final String TABLE_NAME      = "tmtopline";
    public static final String TOP_ID      = "topid";
    public static final String TOP_CONTENT        = "topcontent";
    public static final String IS_RED         = "is_red";

    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<String, String>();

    static {
        mColumnMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        mColumnMap.put(TOP_ID, "TEXT DEFAULT NULL");
        mColumnMap.put(TOP_CONTENT, "TEXT DEFAULT NULL");
        // is_red is the only non-null column besides _id; it defaults to 0 when an insert leaves
        // it out.
        mColumnMap.put(IS_RED, "INTEGER NOT NULL DEFAULT 0");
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
