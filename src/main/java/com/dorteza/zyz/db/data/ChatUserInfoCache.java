/*
 * Caches a list of chat partners in the ykchatuserinfo table, replacing the whole table on each
 * insert and reading matching rows back by name substring. Reads run synchronously via
 * blockingFirst on the shared BriteDatabase from AMTApplication. Each method does nothing or
 * returns null when that database is absent.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ChatUserInfo;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class ChatUserInfoCache {
    protected volatile static ChatUserInfoCache instance;
    BriteDatabase database;

    public static ChatUserInfoCache getInstance() {
        if (instance == null) {
            synchronized (ChatUserInfoCache.class) {
                if (instance == null) {
                    instance = new ChatUserInfoCache();
                }
            }
        }
        return instance;
    }

    public ChatUserInfoCache() {
        database = AMTApplication.getDatabase();
    }

    String QUERY = "SELECT * FROM ykchatuserinfo WHERE chatname=?";

    /**
     * Wraps the key in % so LIKE matches it anywhere in the name; for key "ab" the pattern is
     * %ab%. A % or _ inside the key also acts as a wildcard, and a null key becomes the text null.
     * The trailing map passes the list through unchanged.
     */
    public List<ChatUserInfo> queryUserListByKeyWord(String key) {
        if (null == database) return null;
        String sql = "select * from ykchatuserinfo where chatname like ?";
        return database.createQuery("ykchatuserinfo", sql, "%" + key + "%")
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, ChatUserInfo>() {
                    @Override
                    public ChatUserInfo apply(Cursor cursor) {
                        ChatUserInfo userInfo = new ChatUserInfo();
                        userInfo.setName(Db.getString(cursor, "chatname"));
                        userInfo.setReceiveId(Db.getString(cursor, "chatreceiveuserid"));
                        userInfo.setSendId(Db.getString(cursor, "chatsenduserid"));
                        return userInfo;
                    }
                }))
                .map(new Function<List<ChatUserInfo>, List<ChatUserInfo>>() {
            @Override
            public List<ChatUserInfo> apply(@NonNull List<ChatUserInfo> chatUserInfoList) throws Exception {
                return chatUserInfoList;
            }
        }).blockingFirst();
    }

    /**
     * A null or empty list returns before dele, so old rows survive. Otherwise the table is
     * cleared first, outside the transaction. Every row is then inserted inside one transaction,
     * which end commits only if markSuccessful was reached.
     */
    public void insert(List<ChatUserInfo> chatUserInfos) {
        if (null == database || null == chatUserInfos || chatUserInfos.size() == 0) return;
        dele();
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (ChatUserInfo chatUserInfo : chatUserInfos) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("chatsenduserid", chatUserInfo.getSendId());
                contentValues.put("chatreceiveuserid", chatUserInfo.getReceiveId());
                contentValues.put("chatname", chatUserInfo.getName());
                database.insert("ykchatuserinfo", SQLiteDatabase.CONFLICT_NONE,
                        contentValues);
            }
            transaction.markSuccessful();
        }finally {
            transaction.end();
        }
    }

    /**
     * Passing a null where clause deletes every row in the table.
     */
    private void dele() {
        if (null == database) return;
        database.delete("ykchatuserinfo", null);
    }
}
