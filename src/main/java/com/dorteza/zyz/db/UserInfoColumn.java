/*
 * Declares the ykuserinfo table as one static map from column name to SQL type text, returned by
 * the getTableMap override. Only the instance methods expose it, so a caller needs an object to
 * reach the schema.
 */
package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

public class UserInfoColumn extends DatabaseColumn {

    public static final String TABLE_NAME      = "ykuserinfo";
    public static final String USER_ID         = "userid";
    public static final String MOBILE          = "mobile";
    public static final String PASSWORD        = "password";
    public static final String TOKEN           = "token";
    public static final String HEAD_IMG        = "headimg";
    public static final String SEX             = "sex";
    public static final String AGE             = "age";
    /**
     * SQLite treats column names case-insensitively, so this mixed-case name also matches nickname
     * in SQL text.
     */
    public static final String NICK_NAME       = "nickName";
    public static final String ANNOUNCEMENT       = "announcement";
    public static final String DATE_BIRTH       = "datebirth";     //生日

    public static final String WX_ID              = "wxid";
    public static final String QQ_ID              = "qqid";
    public static final String WB_ID              = "wbid";

    /**
     * The status flags below are stored as non-null integers with different defaults: 1 for time,
     * friend and login, and 0 for phone. A row inserted without them starts with those values.
     */
    public static final String TIME_STATUS         = "timestatus";         //时间状态
    public static final String FRIEND_STATUS         = "friendstatus";
    public static final String PHONE_STATUS         = "phonestatus";
    public static final String LOGIN_STATUS         = "loginstatus";         //登录状态
    public static final String IS_MEMBER                        = "is_member";

    public static final String IS_MEMBER_AUTH                        = "is_member_auth";

    private static final ArrayMap<String, String> mColumnMap = new ArrayMap<String, String>();

    static {
        mColumnMap.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        // There is no default here, so an insert that lacks the user id is rejected by the NOT
        // NULL constraint.
        mColumnMap.put(USER_ID, "TEXT NOT NULL");  //USER_ID TEXT NOT NULL
        mColumnMap.put(TOKEN, "TEXT DEFAULT NULL");
        mColumnMap.put(MOBILE, "TEXT DEFAULT NULL");
        mColumnMap.put(PASSWORD, "TEXT DEFAULT NULL");
        mColumnMap.put(HEAD_IMG, "TEXT DEFAULT NULL");   //头像地址
        // Sex defaults to 1, not 0, while age defaults to 0.
        mColumnMap.put(SEX, "INTEGER NOT NULL DEFAULT 1");    // 性别
        mColumnMap.put(AGE, "INTEGER NOT NULL DEFAULT 0");       // 年龄
        mColumnMap.put(NICK_NAME, "TEXT DEFAULT NULL");

        mColumnMap.put(ANNOUNCEMENT, "TEXT DEFAULT NULL");
        // The birth date is kept as text, not as a number, so whatever format the caller writes is
        // stored unchanged.
        mColumnMap.put(DATE_BIRTH, "TEXT DEFAULT NULL");

        mColumnMap.put(WX_ID, "TEXT DEFAULT NULL");
        mColumnMap.put(QQ_ID, "TEXT DEFAULT NULL");
        mColumnMap.put(WB_ID, "TEXT DEFAULT NULL");

        mColumnMap.put(TIME_STATUS, "INTEGER NOT NULL DEFAULT 1");
        mColumnMap.put(FRIEND_STATUS, "INTEGER NOT NULL DEFAULT 1");
        mColumnMap.put(PHONE_STATUS, "INTEGER NOT NULL DEFAULT 0");
        mColumnMap.put(LOGIN_STATUS, "INTEGER NOT NULL DEFAULT 1");
        // Both membership columns default to 0 for a new row.
        mColumnMap.put(IS_MEMBER, "INTEGER NOT NULL DEFAULT 0");

        mColumnMap.put(IS_MEMBER_AUTH, "INTEGER NOT NULL DEFAULT 0");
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
