/*
 * Creates and upgrades the app's SQLite schema through the support-library open-helper callback.
 * onCreate walks every DatabaseColumn subclass and runs its create statement, so a new database
 * gets all tables at once. onUpgrade instead replays one step per version, from the stored version
 * up to VERSION, creating the tables or adding the columns that belong to that step.
 */
package com.dorteza.zyz.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.text.TextUtils;

import com.dorteza.zyz.errorlog.AppErrorHandler;

import java.util.List;

/**
 * 数据库帮助类
 */

public class DbCallback extends SupportSQLiteOpenHelper.Callback {
    /**
     * Raising this number makes the helper call onUpgrade on existing databases; each new value
     * needs a matching branch below.
     */
    private static final int VERSION = 5;

    public DbCallback() {
        super(VERSION);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        operateTable(db, "");
    }

    /**
     * An empty operation runs each table's full create statement; a non-empty one is prefixed
     * directly to the table name, with no space added.
     */
    private void operateTable(SupportSQLiteDatabase db, String tableOperation) {
        List<Class<DatabaseColumn>> classes = DatabaseColumn.getSubClasses();

        for (Class<DatabaseColumn> aClass : classes) {
            try {
                DatabaseColumn column = aClass.newInstance();
                if (TextUtils.isEmpty(tableOperation)) {
                    db.execSQL(column.getTableCreateor());
                } else {
                    db.execSQL(tableOperation + column.getTableName());
                }
            } catch (Throwable throwable) {
                AppErrorHandler.getInstance().handleException(throwable, "DBHelper->operateTable()", false);
            }
        }
    }

    /**
     * 更新数据表结构
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion == newVersion) {
            return;
        }
        // Example: oldVersion 2 and newVersion 5 run i = 2, 3, 4, which add the seven ykuserinfo
        // columns, then the LoginInfoColumn table, then the TopLineColumn table.
        for (int i = oldVersion; i < newVersion; i++) {
            if (i == 1) {//1更新为2
                db.execSQL(DatabaseColumn.getTableCreator(ChatUserColumn.getTableName1(), ChatUserColumn.getTableMap1()));
                db.execSQL(DatabaseColumn.getTableCreator(FriendUserColumn.getTableName1(), FriendUserColumn.getTableMap1()));
            } else if (i == 2) {//2更新为3
                // These statements are not caught here, so an error propagates out of onUpgrade
                // instead of being logged like in operateTable.
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN timestatus INTEGER NOT NULL DEFAULT 1;");
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN friendstatus INTEGER NOT NULL DEFAULT 1;");
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN phonestatus INTEGER NOT NULL DEFAULT 0;");
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN loginstatus INTEGER NOT NULL DEFAULT 1;");
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN wxid TEXT DEFAULT NULL;");
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN qqid TEXT DEFAULT NULL;");
                db.execSQL("ALTER TABLE ykuserinfo ADD COLUMN wbid TEXT DEFAULT NULL;");
            } else if (i == 3) {//3更新为4
                db.execSQL(DatabaseColumn.getTableCreator(LoginInfoColumn.getTableName1(), LoginInfoColumn.getTableMap1()));
            } else if (i == 4) {//4更新为5
                db.execSQL(DatabaseColumn.getTableCreator(TopLineColumn.getTableName1(), TopLineColumn.getTableMap1()));
            }
        }
    }
}
