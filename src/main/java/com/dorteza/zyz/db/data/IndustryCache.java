/*
 * Caches an industry list in table ykindustry, looked up by parent id. insert replaces the whole
 * table with a new array inside one transaction, query maps every row matching parentid=? to an
 * Industry, and querySize only reports whether such a row exists. Reads build a SqlBrite query and
 * block on its first emission. A database that was null at construction makes the read and write
 * methods return false, null or nothing.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.Industry;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 缓存-行业列表
 */
public class IndustryCache {
    BriteDatabase database;
    // QUERY
    String QUERY = "SELECT * FROM ykindustry WHERE parentid=?";
    // 单例
    protected volatile static IndustryCache instance;


    boolean isData = false;

    public IndustryCache() {
        database = AMTApplication.getDatabase();
    }

    public static IndustryCache getInstance() {
        if (instance == null) {
            synchronized (IndustryCache.class) {
                if (instance == null) {
                    instance = new IndustryCache();
                }
            }
        }
        return instance;
    }

    /**
     * args fills the single placeholder of QUERY, e.g. {5} checks for rows whose parentid is 5;
     * true means at least one row.
     */
    public boolean querySize(Object[] args) {
        if (database == null) {
            return false;
        }
        Boolean hasData = database.createQuery("ykindustry", QUERY, args).map(new Function<SqlBrite.Query, Boolean>() {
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
    public List<Industry> query(Object[] args) {
        if (database == null) {
            return null;
        }
        // mapToList turns every cursor row into one Industry, so a parent id with no rows yields
        // an empty list; null comes only from a missing database.
        List<Industry> list = database.createQuery("ykindustry", QUERY, args
        ).lift(SqlBrite.Query.mapToList(new Function<Cursor, Industry>() {
            @Override
            public Industry apply(Cursor cursor) {
                Industry industry = new Industry();
                industry.setParentId(Db.getInt(cursor, "parentid"));
                industry.setIndustryId(Db.getInt(cursor, "industryid"));
                industry.setName(Db.getString(cursor, "name"));
                return industry;
            }
        })).blockingFirst();
        return list;
    }

    /**
     * 插入数据，先清空旧数据
     */
    public void insert(Industry[] industrys) {
        // A null or empty array returns before anything is deleted, so the old list is kept; only
        // a non-empty array clears the table.
        if (database != null && industrys != null && industrys.length != 0) {
            dele();
        } else {
            return;
        }
        // markSuccessful then end commits all rows together; an exception skips markSuccessful, so
        // end rolls back this batch, while the dele above ran outside the transaction and stays
        // done.
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (Industry industry : industrys) {
                ContentValues values = new ContentValues();
                values.put("parentid", industry.getParentId());
                values.put("industryid", industry.getIndustryId());
                values.put("name", industry.getName());
                database.insert("ykindustry", 0, values);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    private void dele() {
        if (database == null) {
            return;
        }
        database.delete("ykindustry", null);
    }
}
