/*
 * Hands out one shared DaoSession for the greenDAO database. The database is a file named
 * zijidedian, opened through DatabaseUpgradeHelper with the application context. The DaoMaster and
 * the session sit in static fields, so every caller gets the same session until closeAll clears
 * it. After that, getDaoSession builds a new session from the DaoMaster it still holds.
 */
package com.example.xhc.zijidedian.database;

import com.example.xhc.zijidedian.ZJDDApplication;
import com.example.xhc.zijidedian.database.gen.DaoMaster;
import com.example.xhc.zijidedian.database.gen.DaoSession;

public class DatabaseManager {

    private static volatile DatabaseManager instance = new DatabaseManager();
    private static DaoMaster daoMaster;
    private static DaoSession session;
    private static DaoSession daoSession;

    public static DatabaseManager getInstance() {
        return instance;
    }

    private DaoMaster createDaoMaster() {
        if (daoMaster == null) {
            DatabaseUpgradeHelper helper =
                    new DatabaseUpgradeHelper(ZJDDApplication.getAppContext(), "zijidedian");
            // getWritableDatabase opens or creates the file, and may run the helper's onUpgrade,
            // before the DaoMaster is built on it.
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    private void closeSession() {
        if (session != null) {
            session.clear();
            session = null;
        }
    }

    private void clearDaoSession() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
    }

    public DaoSession getDaoSession() {
        if (DatabaseManager.daoSession == null) {
            if (daoMaster == null) {
                daoMaster = createDaoMaster();
            }
            DatabaseManager.daoSession = daoMaster.newSession();
        }
        return DatabaseManager.daoSession;
    }


    /**
     * Closes the open session and drops the cached DaoSession.
     */
    public void closeAll() {
        this.closeSession();
        this.clearDaoSession();
    }
}
