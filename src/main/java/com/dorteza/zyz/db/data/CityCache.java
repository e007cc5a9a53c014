/*
 * Keeps the city list in the ykcity table and serves it in two shapes: all names grouped by parent
 * id, or sub-cities sorted by initial letter with header entries added, optionally filtered by
 * keyword. insert replaces the whole table. Every query runs synchronously on the caller's thread
 * through blockingFirst on the shared BriteDatabase. Each method gives false, null or nothing when
 * no database is available.
 */
package com.dorteza.zyz.db.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorteza.zyz.app.AMTApplication;
import com.dorteza.zyz.bean.City;
import com.dorteza.zyz.db.Db;
import com.squareup.sqlbrite3.BriteDatabase;
import com.squareup.sqlbrite3.SqlBrite;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CityCache {
    protected volatile static CityCache instance;
    BriteDatabase database;

    public static CityCache getInstance() {
        if (instance == null) {
            synchronized (CityCache.class) {
                if (instance == null) {
                    instance = new CityCache();
                }
            }
        }
        return instance;
    }

    public CityCache() {
        database = AMTApplication.getDatabase();
    }

    String QUERY_ALL = "SELECT * FROM ykcity";
    String QUERY = "SELECT * FROM ykcity WHERE parentid=?";
    /**
     * Skips rows with parentid 0 and rows whose initials are empty or null, since NULL <> '' is
     * not true in SQL. Results are sorted by initials so equal letters sit together for the
     * grouping below.
     */
    String QUERY_CITY_ALL = "SELECT * FROM ykcity WHERE parentid!=0  and initials <> '' order by initials asc ";

    /**
     * True when at least one row has the given parentid. objects supplies the single bind value
     * for QUERY's placeholder; for example, {5} asks whether any row has parentid 5.
     */
    public boolean querySize(Object[] objects) {
        if (null == database) return false;
        return database
                .createQuery("ykcity", QUERY, objects)
                .map(new Function<SqlBrite.Query, Boolean>() {
                    @Override
                    public Boolean apply(SqlBrite.Query query) {
                        Cursor cursor = query.run();
                        try {
                            if (cursor != null && cursor.getCount() > 0) {
                                return true;
                            } else {
                                return false;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }).blockingFirst();
    }

    /**
     * Returns all names split into consecutive runs of equal parentid, in the order SQLite returns
     * rows, because QUERY_ALL has no ORDER BY. For parentids 0,0,3,3,3 with names A to E the
     * result is [[A,B],[C,D,E]]. If a parentid reappears after another one, it starts a new inner
     * list. An empty table gives an empty outer list.
     */
    public List<List<String>> query() {
        if (null == database) return null;
        return database
                .createQuery("ykcity", QUERY_ALL)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, City>() {
                    @Override
                    public City apply(Cursor cursor) {
                        City city = new City();
                        city.setParentId(Db.getInt(cursor, "parentid"));
                        city.setCityId(Db.getInt(cursor, "cityid"));
                        city.setCityName(Db.getString(cursor, "cityame"));
                        city.setInitials(Db.getString(cursor, "initials"));
                        city.setPinyin(Db.getString(cursor, "pinyin"));
                        return city;
                    }
                }))
                .map(new Function<List<City>, List<List<String>>>() {
                    @Override
                    public List<List<String>> apply(List<City> cityList) {
                        List<List<String>> listList = new ArrayList<>();
                        if (cityList == null || cityList.isEmpty()) return listList;
                        int parentId = cityList.get(0).getParentId();
                        List<String> names = new ArrayList<>();
                        int size = cityList.size();
                        for (int i = 0; i < size; i++) {
                            City city = cityList.get(i);
                            final int parentId1 = city.getParentId();
                            if (parentId == parentId1) {  //同一组
                                names.add(city.getCityName());
                            } else {
                                // A change of parentid closes the current list and opens a new one
                                // holding this name.
                                listList.add(names);
                                parentId = parentId1;
                                names = new ArrayList<>();
                                names.add(city.getCityName());
                            }
                        }
                        // The last open group is added after the loop, because no later change
                        // closes it.
                        listList.add(names);
                        return listList;
                    }
                }).blockingFirst();
    }

    /**
     * Returns the filtered sub-cities with a header City placed before each new initial. For
     * initials A,A,B on cities x,y,z the result is [A-header,x,y,B-header,z]. Headers have only
     * their name set, to the letter.
     */
    public List<City> queryCityList() {
        if (null == database) return null;
        return database
                .createQuery("ykcity", QUERY_CITY_ALL)
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, City>() {
                    @Override
                    public City apply(Cursor cursor) {
                        City city = new City();
                        city.setParentId(Db.getInt(cursor, "parentid"));
                        city.setCityId(Db.getInt(cursor, "cityid"));
                        city.setCityName(Db.getString(cursor, "cityame"));
                        city.setInitials(Db.getString(cursor, "initials"));
                        city.setPinyin(Db.getString(cursor, "pinyin"));
                        return city;
                    }
                }))
                .map(new Function<List<City>, List<City>>() { //分组
                    @Override
                    public List<City> apply(List<City> cityList) {
                        List<City> cityListTemp = new ArrayList<>();
                        String header = "";
                        for (City city : cityList) {
                            // Because the SQL drops empty initials, the first city always differs
                            // from the starting header and gets one. Later rows get a header only
                            // when the letter changes, which relies on the ORDER BY keeping equal
                            // initials next to each other.
                            if (!TextUtils.equals(header, city.getInitials())) {
                                header = city.getInitials();
                                City headerCity = new City();
                                headerCity.setCityName(header);
                                cityListTemp.add(headerCity);
                            }
                            cityListTemp.add(city);
                        }
                        return cityListTemp;
                    }
                }).blockingFirst();
    }

    //根据关键字模糊查找
    public List<City> queryCityListByKeyWord(String s) {
        if (null == database) return null;
        String sql = "select * from ykcity where parentid!=0  and initials <> '' and (cityame like ? or pinyin like ?)" +
                " order by initials asc ";
        return database
                .createQuery("ykcity", sql, "%" + s + "%", "%" + s + "%")
                .lift(SqlBrite.Query.mapToList(new Function<Cursor, City>() {
                    @Override
                    public City apply(Cursor cursor) {
                        City city = new City();
                        city.setParentId(Db.getInt(cursor, "parentid"));
                        city.setCityId(Db.getInt(cursor, "cityid"));
                        city.setCityName(Db.getString(cursor, "cityame"));
                        city.setInitials(Db.getString(cursor, "initials"));
                        city.setPinyin(Db.getString(cursor, "pinyin"));
                        return city;
                    }
                }))
                .map(new Function<List<City>, List<City>>() { //分组
                    @Override
                    public List<City> apply(List<City> cityList) {
                        List<City> cityListTemp = new ArrayList<>();
                        String header = "";
                        for (City city : cityList) {
                            if (!TextUtils.equals(header, city.getInitials())) {
                                header = city.getInitials();
                                City headerCity = new City();
                                headerCity.setCityName(header);
                                cityListTemp.add(headerCity);
                            }
                            cityListTemp.add(city);
                        }
                        return cityListTemp;
                    }
                }).blockingFirst();
    }


    /**
     * Null or empty input returns before deleting, which leaves the old table intact. Otherwise
     * all rows are cleared first, outside the transaction, and then each City is inserted inside
     * one transaction. end commits only after markSuccessful; an exception skips markSuccessful,
     * and end then rolls the inserts back.
     */
    public void insert(List<City> cityList) {
        if (null == database || null == cityList || cityList.isEmpty()) return;
        dele();
        BriteDatabase.Transaction transaction = database.newTransaction();
        try {
            for (City contact : cityList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("parentid", contact.getParentId());
                contentValues.put("cityid", contact.getCityId());
                // The name column is spelled cityame here and in every reader, so that spelling
                // must stay the same in all of them.
                contentValues.put("cityame", contact.getCityName());
                contentValues.put("initials", contact.getInitials());
                contentValues.put("pinyin", contact.getPinyin());
                database.insert("ykcity", SQLiteDatabase.CONFLICT_NONE,
                        contentValues);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }


    private void dele() {
        if (null == database) return;
        database.delete("ykcity", null);
    }
}
