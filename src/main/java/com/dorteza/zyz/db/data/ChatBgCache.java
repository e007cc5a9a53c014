/*
 * Stores one chat background per user in the ykchatbg table through the app's shared
 * BriteDatabase. insert clears that user's rows and then writes a fresh one, update rewrites rows
 * that already match, and query reads back the first match synchronously. Every public method
 * returns at once, doing nothing or returning null, when the application supplied no database.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.ChatDbBean;
import com.dorteza.zyz.bean.UserInfo;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class ChatBgCache {
    /**
     * Lazily created singleton: volatile plus the second null check inside the lock stop two
     * threads from each building an instance through getInstance, though the public constructor
     * can still create more.
     */
    protected volatile static ChatBgCache instance;
    BriteDatabase database;
    Disposable disposable;
    private static String QUERY = "SELECT * FROM ykchatbg WHERE userid=?";

    public static ChatBgCache getInstance() {
        if (instance == null) {
            synchronized (ChatBgCache.class) {
                if (instance == null) {
                    instance = new ChatBgCache();
                }
            }
        }
        return instance;
    }

    public ChatBgCache() {
        database = AMTApplication.getDatabase();
    }

    /**
     * Runs on the calling thread: blockingFirst takes the first emission of the SqlBrite
     * observable, which is the initial result, and then stops listening. Only the first row is
     * read. With no matching row the result is an empty ChatDbBean, not null. userInfo must be
     * non-null.
     */
    public ChatDbBean query(UserInfo userInfo) {
        if (null == database) return null;
        return database
                .createQuery("ykchatbg", QUERY, userInfo.getUserId())
                .map(new Function<SqlBrite.Query, ChatDbBean>() {
                    @Override
                    public ChatDbBean apply(SqlBrite.Query query) {
                        Cursor cursor = query.run();
                        ChatDbBean chatDbBean = new ChatDbBean();
                        if (cursor != null && cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                chatDbBean.setChatNum(Db.getInt(cursor,
                                        "chatnum"));
                                chatDbBean.setChatBg(Db.getBlob(cursor,
                                        "chatbg"));
                                chatDbBean.setUserId(Db.getString(cursor,
                                        "userid"));
                            }
                        }
                        if (cursor != null) cursor.close();
                        return chatDbBean;
                    }
                }).blockingFirst();
    }


    /**
     * Deleting the user's rows first keeps at most one row per user on this path, so calling
     * insert twice for the same id leaves one row, not two.
     */
    public void insert(ChatDbBean chatDbBean) {
        if (null == database) return;
        dele(chatDbBean.getUserId());
        ContentValues contentValues = new ContentValues();
        contentValues.put("chatnum", chatDbBean.getChatNum());
        contentValues.put("chatbg", chatDbBean.getChatBg());
        contentValues.put("userid", chatDbBean.getUserId());
        database.insert("ykchatbg", SQLiteDatabase.CONFLICT_NONE,
                contentValues);
    }

    /**
     * Unlike insert, nothing is written when no row for this user id exists yet.
     */
    public void update(ChatDbBean chatDbBean) {
        if (null == database) return;
        ContentValues values = new ContentValues();
        values.put("chatbg", chatDbBean.getChatBg());
        values.put("chatnum", chatDbBean.getChatNum());
        values.put("userid", chatDbBean.getUserId());
        database.update("ykchatbg", SQLiteDatabase.CONFLICT_NONE, values,
                "userid=?", chatDbBean.getUserId());
    }


    private void closeDisposable() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }


    public void dele( String userId) {
        if (null == database) return;
        database.delete("ykchatbg", "userid=?",
                userId);
    }
}
