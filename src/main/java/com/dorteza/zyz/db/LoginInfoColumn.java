/*
 * Declares the yklogininfo table, whose column names all carry a login prefix, as one static map
 * from name to type. The getTableMap override and the static getTableMap1/getTableName1 accessors
 * share that map.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

//登录用的信息
public class LoginInfoColumn extends DatabaseColumn {

    public static final String TABLE_NAME      = "yklogininfo";
    public static final String USER_ID         = "loginuserid";
    public static final String MOBILE          = "loginmobile";
    public static final String PASSWORD        = "loginpassword";
    public static final String TOKEN           = "logintoken";
    public static final String HEAD_IMG        = "loginheadimg";

    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<String, String>();

    static {
        mColumnMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        // Only the user id column is NOT NULL, and it has no default, so an insert must supply it
        // or SQLite rejects the row; every other column may be left null.
        mColumnMap.put(USER_ID, "TEXT NOT NULL");
        mColumnMap.put(TOKEN, "TEXT DEFAULT NULL");
        mColumnMap.put(MOBILE, "TEXT DEFAULT NULL");
        mColumnMap.put(PASSWORD, "TEXT DEFAULT NULL");
        mColumnMap.put(HEAD_IMG, "TEXT DEFAULT NULL");   //头像地址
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
