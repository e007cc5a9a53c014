/*
 * Stores one row per logged-in account in table yklogininfo, keyed by loginuserid, holding token,
 * mobile, a password-set marker and avatar. query and queryByPhone read the first row matching a
 * user id or a mobile number into a UserInfo, queryUserList returns every row, insert replaces the
 * row for a user id, update rewrites it in place, and deleById and dele remove one account or all.
 * Reads are one-shot SqlBrite queries resolved with blockingFirst on the caller's thread. The
 * database is captured once at construction; if it is null, each read and write method returns
 * null or does nothing.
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

import java.util.List;

/**
 * 缓存-登录信息，多用户信息【帐号 密码】
 */
public class LoginInfoCache {
    BriteDatabase database;
    // QUERY_ALL
    String QUERY = "SELECT * FROM yklogininfo";
    // QUERY_BY_ID
    String QUERY_BY_ID = "SELECT * FROM yklogininfo WHERE loginuserid=?";
    // QUERY_BY_PHONE
    String QUERY_BY_PHONE = "SELECT * FROM yklogininfo WHERE loginmobile=?";
    // 按用户id删除/更新的条件
    String DEL_BY_ID = "loginuserid=?";

    Disposable disposable;
    // 单例
    protected volatile static LoginInfoCache instance;

    public LoginInfoCache() {
        database = AMTApplication.getDatabase();
    }

    public static LoginInfoCache getInstance() {
        if (instance == null) {
            synchronized (LoginInfoCache.class) {
                if (instance == null) {
                    instance = new LoginInfoCache();
                }
            }
        }
        return instance;
    }

    /**
     * 查询数据
     */
    public UserInfo query(String id) {
        if (database == null) {
            return null;
        }
        // id binds to the one placeholder of QUERY_BY_ID; with no match the result is an empty
        // UserInfo rather than null, so callers must check its fields, not the reference.
        UserInfo userInfo = database.createQuery("yklogininfo", QUERY_BY_ID, id
        ).map(new Function<SqlBrite.Query, UserInfo>() {
            @Override
            public UserInfo apply(SqlBrite.Query query) {
                Cursor cursor = query.run();
                UserInfo userInfo = null;
                try {
                    // Built before the row check, so an unmatched id still returns a non-null
                    // object; only the first row is read.
                    userInfo = new UserInfo();
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            userInfo.setUserId(Db.getString(cursor, "loginuserid"));
                            userInfo.setToken(Db.getString(cursor, "logintoken"));
                            userInfo.setMobile(Db.getString(cursor, "loginmobile"));
                            // The password column holds only the marker written by insert and
                            // update, so the value read back tells whether a password was set, not
                            // what it is.
                            userInfo.setPassword(Db.getString(cursor, "loginpassword"));
                            userInfo.setHeadImg(Db.getString(cursor, "loginheadimg"));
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
     * 查询数据
     */
    public UserInfo queryByPhone(String phone) {
        if (database == null) {
            return null;
        }
        // Same mapping as query but matched on loginmobile; since rows are replaced by user id
        // only, two accounts can share a mobile, and then whichever row SQLite returns first wins.
        UserInfo userInfo = database.createQuery("yklogininfo", QUERY_BY_PHONE, phone
        ).map(new Function<SqlBrite.Query, UserInfo>() {
            @Override
            public UserInfo apply(SqlBrite.Query query) {
                Cursor cursor = query.run();
                UserInfo userInfo = null;
                try {
                    userInfo = new UserInfo();
                    if (cursor != null && cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            userInfo.setUserId(Db.getString(cursor, "loginuserid"));
                            userInfo.setToken(Db.getString(cursor, "logintoken"));
                            userInfo.setMobile(Db.getString(cursor, "loginmobile"));
                            userInfo.setPassword(Db.getString(cursor, "loginpassword"));
                            userInfo.setHeadImg(Db.getString(cursor, "loginheadimg"));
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
     * 查询数据
     */
    public List<UserInfo> queryUserList() {
        if (database == null) {
            return null;
        }
        List<UserInfo> list = null;
        // Each row becomes one UserInfo; an empty table gives an empty list.
        list = database.createQuery("yklogininfo", QUERY
        ).lift(SqlBrite.Query.mapToList(new Function<Cursor, UserInfo>() {
            @Override
            public UserInfo apply(Cursor cursor) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(Db.getString(cursor, "loginuserid"));
                userInfo.setToken(Db.getString(cursor, "logintoken"));
                userInfo.setMobile(Db.getString(cursor, "loginmobile"));
                userInfo.setPassword(Db.getString(cursor, "loginpassword"));
                userInfo.setHeadImg(Db.getString(cursor, "loginheadimg"));
                return userInfo;
            }
        })).map(new Function<List<UserInfo>, List<UserInfo>>() {
            @Override
            public List<UserInfo> apply(List<UserInfo> userInfos) {
                return userInfos;
            }
        }).blockingFirst();
        return list;
    }

    /**
     * 插入一条数据
     */
    public void insert(UserInfo userInfo) {
        if (database == null) {
            return;
        }
        // Deleting by the incoming user id first keeps one row per loginuserid, e.g. inserting
        // user 7 twice leaves a single row holding the second call's values.
        deleById(userInfo.getUserId());
        ContentValues values = new ContentValues();
        // Null or empty strings are left out of values, so those columns get no value from this
        // insert instead of empty text.
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            values.put("logintoken", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            values.put("loginmobile", userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            values.put("loginpassword", "1");// 只记下已设密码，不存可登录的密码摘要
        }
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            values.put("loginheadimg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            values.put("loginuserid", userInfo.getUserId());
        }
        database.insert("yklogininfo", 0, values);
    }

    /**
     * 更新一条数据
     */
    public void update(UserInfo userInfo) {
        if (database == null) {
            return;
        }
        // Only non-empty fields go into values, so update never blanks a column: a UserInfo
        // carrying just a new token changes only logintoken for that user.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(userInfo.getToken())) {
            values.put("logintoken", userInfo.getToken());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            values.put("loginmobile", userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getPassword())) {
            values.put("loginpassword", "1");// 只记下已设密码，不存可登录的密码摘要
        }
        if (!TextUtils.isEmpty(userInfo.getHeadImg())) {
            values.put("loginheadimg", userInfo.getHeadImg());
        }
        if (!TextUtils.isEmpty(userInfo.getUserId())) {
            values.put("loginuserid", userInfo.getUserId());
        }
        // Rows are matched by loginuserid=? with the same id; if no row has that id nothing
        // changes, since update never inserts.
        database.update("yklogininfo", 0, values, DEL_BY_ID, userInfo.getUserId());
    }

    private void closeDisposable() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Removes only rows whose loginuserid equals id; insert relies on this to keep one row per
     * user.
     */
    public void deleById(String id) {
        if (database == null) {
            return;
        }
        database.delete("yklogininfo", DEL_BY_ID, id);
    }

    /**
     * A null where clause deletes every row, forgetting all remembered accounts.
     */
    public void dele() {
        if (database == null) {
            return;
        }
        database.delete("yklogininfo", null);
    }
}
