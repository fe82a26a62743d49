/*
 * The passes are linked only by table names. DaoConfig supplies each DAO's table and column names,
 * and the temp table is that name plus _TEMP. A table that did not exist before migration gets no
 * temp copy and so no restore. Dropping and creating go through reflection on each DAO's static
 * dropTable and createTable, so every class passed in must declare both with a (Database, boolean)
 * signature.
 */
package com.example.xhc.zijidedian.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.example.xhc.zijidedian.util.AppLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库升级时迁移数据: 先把每张表的数据复制到临时表, 按新的表结构重建所有表,
 * 再把新旧表都有的列从临时表复制回来, 最后删除临时表
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";
    private static MigrationHelper instance;
    private AppLogger logger = AppLogger.withTag("MigrationHelper");

    public static MigrationHelper getInstance() {
        if (instance == null) {
            instance = new MigrationHelper();
        }
        return instance;
    }

    @SafeVarargs
    public final void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Temp copies must exist before the drop below, or the rows would be lost with the tables.
        generateTempTables(db, daoClasses);
        // true makes the drop DROP TABLE IF EXISTS; false on create means a plain CREATE TABLE,
        // which succeeds because the table was just dropped.
        callTableMethod("dropTable", db, true, daoClasses);
        callTableMethod("createTable", db, false, daoClasses);
        restoreData(db, daoClasses);
    }

    private void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            // Tables new in this schema have nothing to copy and are skipped.
            if (!tableExists(db, tableName)) {
                continue;
            }
            // A temp table left over from an earlier run is removed first, so the copy holds only
            // current rows.
            db.execSQL("DROP TABLE IF EXISTS \"" + tableName + TEMP_SUFFIX + "\"");
            // CREATE TABLE AS SELECT copies rows and column names but not keys or constraints; the
            // restore only needs the names.
            db.execSQL("CREATE TABLE \"" + tableName + TEMP_SUFFIX + "\" AS SELECT * FROM \"" + tableName + "\"");
            logger.debug("MyShopLog:  migrate  copied " + tableName + " to its temp table");
        }
    }

    private void callTableMethod(String name, Database db, boolean flag, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                // invoke with a null target works because these are static methods; a missing
                // method or an SQL error is rethrown as IllegalStateException naming the DAO
                // class.
                Method method = daoClass.getDeclaredMethod(name, Database.class, boolean.class);
                method.invoke(null, db, flag);
            } catch (Exception e) {
                throw new IllegalStateException("MigrationHelper: " + name + " failed for " + daoClass.getName(), e);
            }
        }
    }

    private void restoreData(Database db, Class<? extends AbstractDao<?, ?>>[] daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tempTableName = daoConfig.tablename + TEMP_SUFFIX;
            if (!tableExists(db, tempTableName)) {
                continue;
            }
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> columns = new ArrayList<>();
            // Keeps the new schema's column order and only the names also present in the temp
            // table. For example, old columns _id,a,b and new _id,a,c give INSERT INTO "T"
            // ("_id","a") SELECT "_id","a" FROM "T_TEMP"; b is discarded and c is left out of the
            // insert.
            for (String column : daoConfig.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            // With no shared column nothing is copied, but the temp table is still dropped below.
            if (columns.size() > 0) {
                String columnSql = TextUtils.join(",", columns);
                db.execSQL("INSERT INTO \"" + daoConfig.tablename + "\" (" + columnSql + ") SELECT "
                        + columnSql + " FROM \"" + tempTableName + "\"");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
            logger.debug("MyShopLog:  migrate  restored " + columns.size() + " columns of " + daoConfig.tablename);
        }
    }

    private boolean tableExists(Database db, String tableName) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{tableName});
        try {
            // The name is bound as a parameter, and moveToFirst returns false on an empty cursor,
            // in which case the table counts as absent.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<String> getColumns(Database db, String tableName) {
        // LIMIT 0 returns no rows but still yields the column names.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
