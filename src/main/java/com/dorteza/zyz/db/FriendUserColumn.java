/*
 * Declares the friend-user table schema as a static column-name-to-type map filled once at class
 * load. The instance overrides serve DatabaseColumn, and the static getters let
 * DbCallback.onUpgrade create the table in its 1-to-2 step without an instance.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class FriendUserColumn extends DatabaseColumn {

    public static final String TABLE_NAME = "ykfrienduserinfo";
    public static final String FRIEND_USER_NAME = "friendusername";
    public static final String FRIEND_USER_ID = "frienduserid";
    public static final String FRIEND_USER_SEX = "friendusersex";
    public static final String FRIEND_USER_AGE = "frienduserage";
    public static final String FRIEND_USER_CAREEA = "friendusercareea";
    public static final String FRIEND_USER_CITY = "friendusercity";
    public static final String FRIEND_USER_HEAD = "frienduserhead";
    public static final String FRIEND_USER_XINGZUO = "frienduserxingzuo";
    public static final String FRIEND_USER_SIGN = "friendusersign";
    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<>();

    static {
        // Only _ID is a key; the friend id column is nullable text with no unique constraint, so
        // the same friend can be inserted twice.
        mColumnMap.put(_ID,   "INTEGER PRIMARY KEY AUTOINCREMENT");
        mColumnMap.put(FRIEND_USER_NAME, "TEXT DEFAULT NULL");
        mColumnMap.put(FRIEND_USER_ID, "TEXT DEFAULT NULL");
        // Sex and age are the only non-null columns; rows inserted without them get 1 and 18.
        mColumnMap.put(FRIEND_USER_SEX, "INTEGER NOT NULL DEFAULT 1");
        mColumnMap.put(FRIEND_USER_AGE, "INTEGER NOT NULL DEFAULT 18");
        mColumnMap.put(FRIEND_USER_CAREEA, "TEXT DEFAULT NULL");
        mColumnMap.put(FRIEND_USER_CITY, "TEXT DEFAULT NULL");
        mColumnMap.put(FRIEND_USER_HEAD, "TEXT DEFAULT NULL");
        mColumnMap.put(FRIEND_USER_XINGZUO, "TEXT DEFAULT NULL");
        mColumnMap.put(FRIEND_USER_SIGN, "TEXT DEFAULT NULL");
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
     * Returns the same shared map instance as getTableMap, not a copy.
     */
    public static ArrayMap<String, String> getTableMap1() {
        return mColumnMap;
    }

    public static String getTableName1() {
        return TABLE_NAME;
    }
}
