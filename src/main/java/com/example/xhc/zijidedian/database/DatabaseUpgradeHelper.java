package com.example.xhc.zijidedian.database;

import android.content.Context;

import com.example.xhc.zijidedian.database.gen.ChatMessageDao;
import com.example.xhc.zijidedian.database.gen.ChatUserDao;
import com.example.xhc.zijidedian.database.gen.DaoMaster;
import com.example.xhc.zijidedian.database.gen.DbUserDao;
import com.example.xhc.zijidedian.database.gen.DiscoverSecondLevelMsgDao;
import com.example.xhc.zijidedian.database.gen.HomePageItemDao;
import com.example.xhc.zijidedian.util.AppLogger;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that runs a data migration in place of the parent's upgrade handling for the database
 * file created by DatabaseManager.
 */
public class DatabaseUpgradeHelper extends DaoMaster.DevOpenHelper {

    private AppLogger logger = AppLogger.withTag("DatabaseUpgradeHelper");

    public DatabaseUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The parent's upgrade step, which drops every table, is not run: the migration below keeps
        // stored data while the version rises.
        logger.debug("MyShopLog:  onUpgrade     oldVersion = " + oldVersion + "   newVersion = " + newVersion);
        // Migration runs only when the version rises. An equal or lower new version skips it, for
        // example going from 3 to 3.
        if (oldVersion < newVersion) {
            logger.debug("MyShopLog:   there is new version database" +
                    ",go to upgrade...");
            //noinspection unchecked
            MigrationHelper.getInstance().migrate(db, ChatUserDao.class, ChatMessageDao.class, DbUserDao.class,
                    HomePageItemDao.class, DiscoverSecondLevelMsgDao.class
            );
        }
    }
}
