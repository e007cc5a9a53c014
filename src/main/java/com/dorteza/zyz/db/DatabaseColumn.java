package com.dorteza.zyz.db;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 一张表的列定义：子类给出表名和"列名 → 类型约束"表，据此生成建表语句。
 * 所有表在 {@link #getSubClasses()} 中登记，数据库创建时（DbCallback）逐一建表。
 */
public abstract class DatabaseColumn {

    /**
     * 自增主键列
     */
    public static final String _ID = "_id";

    private static final Class<?>[] SUB_CLASSES = {
            UserInfoColumn.class,
            LoginInfoColumn.class,
            CityColumn.class,
            IndustryColumn.class,
            FristColumn.class,
            SystemConfigColumn.class,
            ChatBgColumn.class,
            ChatUserColumn.class,
            FriendUserColumn.class,
            TopLineColumn.class
    };

    public abstract String getTableName();

    protected abstract ArrayMap<String, String> getTableMap();

    /**
     * 本表的建表语句
     */
    public String getTableCreateor() {
        return getTableCreator(getTableName(), getTableMap());
    }

    /**
     * 建表语句：CREATE TABLE IF NOT EXISTS 表名 (列 类型约束, ...);
     */
    public static String getTableCreator(String tableName, ArrayMap<String, String> columns) {
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(columns.keyAt(i)).append(' ').append(columns.valueAt(i));
        }
        builder.append(");");
        return builder.toString();
    }

    /**
     * 所有表的列定义类（都有无参构造方法）
     */
    @SuppressWarnings("unchecked")
    public static List<Class<DatabaseColumn>> getSubClasses() {
        List<Class<DatabaseColumn>> classes = new ArrayList<>();
        for (Class<?> c : SUB_CLASSES) {
            classes.add((Class<DatabaseColumn>) c);
        }
        return classes;
    }
}
