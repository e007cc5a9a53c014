/*
 * Keeps a first-time flag as one row in table ykfrist: insert clears the table and writes tag 1,
 * dele empties it, and query reads the first row's tag, giving 0 when no row exists. query, insert
 * and dele run synchronously on the BriteDatabase captured at construction, and each returns early
 * if that database is null.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Frist;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 缓存-首次标记
 */
public class FristCache {
    BriteDatabase database;
    private static String QUERY = "SELECT * FROM ykfrist";

    Disposable disposable;
    // 单例
    protected volatile static FristCache instance;

    public FristCache() {
        database = AMTApplication.getDatabase();
    }

    public static FristCache getInstance() {
        if (instance == null) {
            synchronized (FristCache.class) {
                if (instance == null) {
                    instance = new FristCache();
                }
            }
        }
        return instance;
    }

    /**
     * 查询数据，无记录时 tag 为 0
     */
    public Frist query() {
        if (database == null) {
            return null;
        }
        // createQuery emits the current result on subscription and blockingFirst takes that first
        // emission, so this is a one-shot read on the calling thread, not a live subscription.
        Frist frist = database.createQuery("ykfrist", QUERY).map(new Function<SqlBrite.Query, Frist>() {
            @Override
            public Frist apply(SqlBrite.Query query) {
                Cursor cursor = query.run();
                Frist frist = new Frist();
                // An empty table gives tag 0, the same value a caller sees before insert has ever
                // run.
                if (cursor == null || cursor.getCount() <= 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    frist.setTag(0);
                    return frist;
                }
                if (cursor.moveToFirst()) {
                    frist.setTag(Db.getInt(cursor, "tag"));
                }
                cursor.close();
                return frist;
            }
        }).blockingFirst();
        return frist;
    }

    /**
     * 插入一条数据
     */
    public void insert() {
        if (database == null) {
            return;
        }
        // Clearing first leaves a single row, so after insert the table holds exactly one tag 1
        // however often insert is called.
        dele();
        ContentValues values = new ContentValues();
        values.put("tag", 1);
        database.insert("ykfrist", 0, values);
    }

    private void closeDisposable() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void dele() {
        if (database == null) {
            return;
        }
        database.delete("ykfrist", null);
    }
}
