/*
 * Holds the system configuration as a single row in table ykconfig: splash image, index images and
 * the OPEN_VIDEO flag. insert clears the table and writes the given config, and query reads the
 * first row back into a SystemConfig. Reads are one-shot SqlBrite queries resolved with
 * blockingFirst; a database that was null at construction makes query return null and insert do
 * nothing.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.SystemConfig;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * 缓存-系统配置
 */
public class SystemCofingCache {
    BriteDatabase database;
    // QUERY_ALL
    String QUERY = "SELECT * FROM ykconfig";

    Disposable disposable;
    // 单例
    protected volatile static SystemCofingCache instance;

    public SystemCofingCache() {
        database = AMTApplication.getDatabase();
    }

    public static SystemCofingCache getInstance() {
        if (instance == null) {
            synchronized (SystemCofingCache.class) {
                if (instance == null) {
                    instance = new SystemCofingCache();
                }
            }
        }
        return instance;
    }

    /**
     * 查询单个对象
     */
    public SystemConfig query() {
        if (database == null) {
            return null;
        }
        // An empty table still yields a new SystemConfig with no fields filled, so callers cannot
        // tell an unsaved config from a saved one by a null check.
        SystemConfig systemConfig = database.createQuery("ykconfig", QUERY
        ).map(new Function<SqlBrite.Query, SystemConfig>() {
            @Override
            public SystemConfig apply(SqlBrite.Query query) {
                Cursor cursor = query.run();
                SystemConfig systemConfig = new SystemConfig();
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        systemConfig.setSplashImg(Db.getString(cursor, "splashimg"));
                        systemConfig.setIndexImgs(Db.getString(cursor, "indeximg"));
                        systemConfig.setOpen_video(Db.getInt(cursor, "OPEN_VIDEO"));
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                return systemConfig;
            }
        }).blockingFirst();
        return systemConfig;

    }

    /**
     * 插入一条数据
     */
    public void insert(SystemConfig systemConfig) {
        if (database == null) {
            return;
        }
        // Deleting first means that after insert the table holds just this config, which query's
        // moveToFirst then reads.
        dele();
        ContentValues values = new ContentValues();
        // All three fields are written as given, with no empty check, so a null image is stored as
        // null.
        values.put("splashimg", systemConfig.getSplashImg());
        values.put("indeximg", systemConfig.getIndexImgs());
        values.put("OPEN_VIDEO", systemConfig.getOpen_video());
        database.insert("ykconfig", 0, values);
    }

    private void dele() {
        if (database == null) {
            return;
        }
        database.delete("ykconfig", null);
    }

    private void closeDisposable() {
        if (disposable != null && disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

}
