/*
 * Mirrors a friend list in the ykfrienduserinfo table. insert replaces the whole table with the
 * given UserInfo objects, and two readers map rows back into UserInfo: one returns every row and
 * one filters by name substring. Both readers block on the shared BriteDatabase from
 * AMTApplication through blockingFirst and return null when that database is missing; writes do
 * nothing in that case.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class FriendUserInfoCache {
    /**
     * Lazily built singleton: the volatile field and the repeated null check inside the lock give
     * every thread one shared instance from getInstance, though the constructor remains public.
     */
    protected volatile static FriendUserInfoCache instance;
    BriteDatabase database;

    public static FriendUserInfoCache getInstance() {
        if (instance == null) {
            synchronized (FriendUserInfoCache.class) {
                if (instance == null) {
                    instance = new FriendUserInfoCache();
                }
            }
        }
        return instance;
    }

    public FriendUserInfoCache() {
        database = AMTApplication.getDatabase();
    }

    String QUERY = "SELECT * FROM ykfrienduserinfo WHERE friendusername=?";

    /**
     * Matches friendusername containing the key anywhere: key "oli" binds %oli%, so both "xoliy"
     * and "OLIV" match, since SQLite's LIKE ignores ASCII case by default. A null key is
     * concatenated as the text null.
     */
    public List<UserInfo> queryUserListByKeyWord(String key) {
        if (null == database) return null;
        String sql = "select * from ykfrienduserinfo where friendusername like ?";
        return database.createQuery("ykfrienduserinfo", sql, "%" + key + "%")
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, UserInfo>() {
                    @Override
                    public UserInfo apply(Cursor cursor) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAge(Db.getInt(cursor, "frienduserage"));
                        userInfo.setSex(Db.getInt(cursor, "friendusersex"));
                        // The nickname is read from friendusername, the same column the keyword
                        // search filters on.
                        userInfo.setNickName(Db.getString(cursor, "friendusername"));
                        userInfo.setHeadImg(Db.getString(cursor, "frienduserhead"));
                        userInfo.setCareer(Db.getString(cursor, "friendusercareea"));
                        userInfo.setCity_name(Db.getString(cursor, "friendusercity"));
                        userInfo.setConstellation(Db.getString(cursor, "frienduserxingzuo"));
                        // The column names here must match the keys used in insert.
                        userInfo.setUserId(Db.getString(cursor, "frienduserid"));
                        return userInfo;
                    }
                }))
                .map(new Function<List<UserInfo>, List<UserInfo>>() {
                    @Override
                    public List<UserInfo> apply(@NonNull List<UserInfo> userInfos) throws Exception {
                        return userInfos;
                    }
                }).blockingFirst();
    }

    String QUERY_ALL = "SELECT * FROM ykfrienduserinfo";

    /**
     * Returns every cached friend in the order SQLite yields rows, since QUERY_ALL has no ORDER
     * BY; an empty table gives an empty list, not null.
     */
    public List<UserInfo> queryUserList() {
        if (null == database) return null;
        return database.createQuery("ykfrienduserinfo", QUERY_ALL)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, UserInfo>() {
                    @Override
                    public UserInfo apply(Cursor cursor) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAge(Db.getInt(cursor, "frienduserage"));
                        userInfo.setSex(Db.getInt(cursor, "friendusersex"));
                        userInfo.setNickName(Db.getString(cursor, "friendusername"));
                        userInfo.setHeadImg(Db.getString(cursor, "frienduserhead"));
                        userInfo.setCareer(Db.getString(cursor, "friendusercareea"));
                        userInfo.setCity_name(Db.getString(cursor, "friendusercity"));
                        userInfo.setConstellation(Db.getString(cursor, "frienduserxingzuo"));
                        userInfo.setUserId(Db.getString(cursor, "frienduserid"));
                        return userInfo;
                    }
                }))
                .map(new Function<List<UserInfo>, List<UserInfo>>() {
                    @Override
                    public List<UserInfo> apply(@NonNull List<UserInfo> userInfos) throws Exception {
                        return userInfos;
                    }
                }).blockingFirst();
    }

    /**
     * Replaces the table, but null or empty input returns first and keeps the previous rows.
     * Otherwise dele clears the table before the transaction opens, and each UserInfo becomes one
     * row inside the transaction. end commits only after markSuccessful, so an exception part way
     * through rolls back the inserts made so far.
     */
    public void insert(List<UserInfo> userInfoList) {
        if (null == database || null == userInfoList || userInfoList.size() == 0) return;
        dele();
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (UserInfo userInfo : userInfoList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("frienduserage",
                        userInfo.getAge());
                contentValues.put("friendusersex",
                        userInfo.getSex());
                contentValues.put("friendusersign",
                        userInfo.getSign());
                contentValues.put("friendusername",
                        userInfo.getNickName());
                contentValues.put("friendusercareea",
                        userInfo.getCareer());
                contentValues.put("friendusercity",
                        userInfo.getCity_name());
                contentValues.put("frienduserxingzuo",
                        userInfo.getConstellation());
                contentValues.put("frienduserhead",
                        userInfo.getHeadImg());
                contentValues.put("frienduserid",
                        userInfo.getUserId());
                // CONFLICT_NONE makes this a plain insert with no conflict-resolution clause.
                database.insert("ykfrienduserinfo", SQLiteDatabase.CONFLICT_NONE,
                        contentValues);
            }
            transaction.markSuccessful();
        }finally {
            transaction.end();
        }
    }

    /**
     * Deletes every row, because the where clause is null.
     */
    private void dele() {
        if (null == database) return;
        database.delete("ykfrienduserinfo", null);
    }
}
