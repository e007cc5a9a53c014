/*
 * Caches top-line entries, each an id and content, in table tmtopline. insert replaces the whole
 * table with a list in one transaction, query returns every row as a TopLine, querySize reports
 * whether the table has any row, and update sets is_red to 1 on the entry with a given topid.
 * Reads are one-shot SqlBrite queries resolved with blockingFirst. A database that was null when
 * the singleton was built makes each read and write method return false, null or nothing.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.TopLine;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 缓存-系统topline
 */
public class TopLineCache {
    BriteDatabase database;
    // QUERY
    String QUERY = "SELECT * FROM tmtopline";

    boolean isData = false;

    // 单例
    protected volatile static TopLineCache instance;

    public TopLineCache() {
        database = AMTApplication.getDatabase();
    }

    public static TopLineCache getInstance() {
        if (instance == null) {
            synchronized (TopLineCache.class) {
                if (instance == null) {
                    instance = new TopLineCache();
                }
            }
        }
        return instance;
    }

    /**
     * Presence check only: true when the cursor has at least one row, false for an empty table.
     */
    public boolean querySize(Object[] args) {
        if (database == null) {
            return false;
        }
        Boolean hasData = database.createQuery("tmtopline", QUERY, args).map(new Function<SqlBrite.Query, Boolean>() {
            @Override
            public Boolean apply(SqlBrite.Query query) {
                boolean result = false;
                Cursor cursor = query.run();
                try {
                    if (cursor != null && cursor.getCount() > 0) {
                        result = true;
                    }
                } finally {
                    cursor.close();
                }
                return result;
            }
        }).blockingFirst();
        return hasData;
    }

    /**
     * 查询数据
     */
    public List<TopLine> query() {
        if (database == null) {
            return null;
        }
        List<TopLine> list = null;
        // One TopLine per row; is_red is not read back, so the returned entries carry only id and
        // content.
        list = database.createQuery("tmtopline", QUERY
        ).lift(SqlBrite.Query.mapToList(new Function<Cursor, TopLine>() {
            @Override
            public TopLine apply(Cursor cursor) {
                TopLine topLine = new TopLine();
                topLine.setTopLineId(Db.getString(cursor, "topid"));
                topLine.setContent(Db.getString(cursor, "topcontent"));
                return topLine;
            }
        })).blockingFirst();
        return list;
    }

    /**
     * 插入数据，先清空旧数据
     */
    public void insert(List<TopLine> list) {
        // A null or empty list returns before dele, so the old entries stay; only a non-empty list
        // replaces them.
        if (database != null && list != null && !list.isEmpty()) {
            dele();
        } else {
            return;
        }
        // markSuccessful then end commits every row at once; an exception skips markSuccessful and
        // end rolls the batch back.
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (TopLine line : list) {
                ContentValues values = new ContentValues();
                values.put("topid", line.getTopLineId());
                values.put("topcontent", line.getContent());
                database.insert("tmtopline", 0, values);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * 更新一条数据，标记为已读
     */
    public void update(TopLine topLine) {
        if (database != null && topLine != null) {
        } else {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("is_red", 1);
        // Matches on topid, so every row with that id is marked and an unknown id changes nothing;
        // the next insert clears the table, so marks last only until the list is replaced.
        database.update("tmtopline", 0, values, "topid=?", topLine.getTopLineId());
    }

    private void dele() {
        if (database == null) {
            return;
        }
        database.delete("tmtopline", null);
    }
}
