/*
 * Keeps the current user's profile as a single row in table ykuserinfo, holding ids, contact data,
 * third-party open ids and several status and membership numbers. insert clears the table before
 * writing, update rewrites the row whose userid matches, query reads the first row into a
 * UserInfo, and dele empties the table. Reads are one-shot SqlBrite queries resolved with
 * blockingFirst on the caller's thread. The database is captured once at construction, and if it
 * is null the read and write methods return null or do nothing.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 缓存-用户信息
 */
public class UserInfoCache {
    BriteDatabase database;
    //QUERY_ALL
    String QUERY = "SELECT * FROM ykuserinfo";

    Disposable disposable;
    // 单例
    protected volatile static UserInfoCache instance;

    public UserInfoCache() {
        database = AMTApplication.getDatabase();
    }

    public static UserInfoCache getInstance() {
        if (instance == null) {
            synchronized (UserInfoCache.class) {
                if (instance == null) {
                    instance = new UserInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * 查询数据
     */
    public UserInfo query() {
        if (database == null) {
            return null;
        }
        // QUERY has no filter; since insert empties the table first, the row read here is the one
        // the latest insert wrote.
        UserInfo userInfo = database.createQuery("ykuserinfo", QUERY
        ).map(new Function<SqlBrite.Query, UserInfo>() {
            @Override
            public UserInfo apply(SqlBrite.Query query) {
                Cursor cursor = query.run();
                UserInfo userInfo = null;
                try {
                    // Created before the row check, so an empty table returns a UserInfo with
                    // nothing set, never null; null comes only from a missing database.
                    userInfo = new UserInfo();
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            userInfo.setUserId(Db.getString(cursor, "userid"));
                            userInfo.setToken(Db.getString(cursor, "token"));
                            userInfo.setMobile(Db.getString(cursor, "mobile"));
                            // Reads back only the marker that insert and update store, not a
                            // usable password.
                            userInfo.setPassword(Db.getString(cursor, "password"));
                            userInfo.setHeadImg(Db.getString(cursor, "headimg"));
                            userInfo.setAge(Db.getInt(cursor, "age"));
                            userInfo.setNickName(Db.getString(cursor, "nickName"));
                            userInfo.setSex(Db.getInt(cursor, "sex"));
                            userInfo.setDate_birth(Db.getString(cursor, "datebirth"));
                            userInfo.setWx_openid(Db.getString(cursor, "wxid"));
                            userInfo.setQq_openid(Db.getString(cursor, "qqid"));
                            userInfo.setWb_openid(Db.getString(cursor, "wbid"));
                            // Column names differ from the bean: timestatus fills online status,
                            // friendstatus the check-message status, loginstatus the general
                            // status; insert, update and this mapping must keep the same pairs.
                            userInfo.setOnline_status(Db.getInt(cursor, "timestatus"));
                            userInfo.setCheck_message_staut(Db.getInt(cursor, "friendstatus"));
                            userInfo.setPhone_status(Db.getInt(cursor, "phonestatus"));
                            userInfo.setStatus(Db.getInt(cursor, "loginstatus"));
                            userInfo.setIs_member(Db.getInt(cursor, "is_member"));
                            userInfo.setIs_member_auth(Db.getInt(cursor, "is_member_auth"));
                        }
                    }
                } finally {
                    cursor.close();
                }
                return userInfo;
            }
        }).blockingFirst();
        return userInfo;
    }

    /**
     * 插入一条数据
     */
    public void insert(UserInfo userInfo) {
        if (database == null) {
            return;
        }
        // Clearing first keeps one profile: inserting user B after user A leaves only B's row.
        dele();
        ContentValues values = new ContentValues();
        // String fields are written only when non-empty, while numeric fields such as age and sex
        // are always written, so an age of 0 is stored but an empty nickname leaves nickName
        // without a value.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            values.put("token", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            values.put("mobile", userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            values.put("password", "1");// 只记下已设密码，不存可登录的密码摘要
        }
        values.put("age", userInfo.getAge());
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            values.put("headimg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            values.put("nickName", userInfo.getNickName());
        }
        values.put("sex", userInfo.getSex());
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            values.put("userid", userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getDate_birth())) {
            values.put("datebirth", userInfo.getDate_birth());
        }
        if (!TextUtils.isEmpty(userInfo.getWx_openid())) {
            values.put("wxid", userInfo.getWx_openid());
        }
        if (!TextUtils.isEmpty(userInfo.getQq_openid())) {
            values.put("qqid", userInfo.getQq_openid());
        }
        if (!TextUtils.isEmpty(userInfo.getWb_openid())) {
            values.put("wbid", userInfo.getWb_openid());
        }
        values.put("timestatus", userInfo.getOnline_status());
        values.put("friendstatus", userInfo.getCheck_message_staut());
        values.put("phonestatus", userInfo.getPhone_status());
        values.put("loginstatus", userInfo.getStatus());
        values.put("is_member", userInfo.getIs_member());
        values.put("is_member_auth", userInfo.getIs_member_auth());
        database.insert("ykuserinfo", 0, values);
    }

    /**
     * 更新一条数据
     */
    public void update(UserInfo userInfo) {
        if (database == null) {
            return;
        }
        // Same field rules as insert: empty strings leave their columns untouched, but every
        // numeric field is overwritten, so a UserInfo holding only a new nickname also sets age,
        // sex and the status columns to whatever values it carries.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            values.put("token", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            values.put("mobile", userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            values.put("password", "1");// 只记下已设密码，不存可登录的密码摘要
        }
        values.put("age", userInfo.getAge());
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            values.put("headimg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getNickName())) {
            values.put("nickName", userInfo.getNickName());
        }
        values.put("sex", userInfo.getSex());
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            values.put("userid", userInfo.getUserId());
        }
        if (!TextUtils.isEmpty(userInfo.getDate_birth())) {
            values.put("datebirth", userInfo.getDate_birth());
        }
        if (!TextUtils.isEmpty(userInfo.getWx_openid())) {
            values.put("wxid", userInfo.getWx_openid());
        }
        if (!TextUtils.isEmpty(userInfo.getQq_openid())) {
            values.put("qqid", userInfo.getQq_openid());
        }
        if (!TextUtils.isEmpty(userInfo.getWb_openid())) {
            values.put("wbid", userInfo.getWb_openid());
        }
        values.put("timestatus", userInfo.getOnline_status());
        values.put("friendstatus", userInfo.getCheck_message_staut());
        values.put("phonestatus", userInfo.getPhone_status());
        values.put("loginstatus", userInfo.getStatus());
        values.put("is_member", userInfo.getIs_member());
        values.put("is_member_auth", userInfo.getIs_member_auth());
        // Rows are matched by userid=?; an unmatched id updates nothing and no row is created.
        database.update("ykuserinfo", 0, values, "userid=?", userInfo.getUserId());
    }

    public void dele() {
        if (database == null) {
            return;
        }
        // A null where clause removes the stored profile; query then returns an empty UserInfo.
        database.delete("ykuserinfo", null);

    }

    private void closeDisposable() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
