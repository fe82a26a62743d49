/*
 * Moves HomePageItem objects between Java and the fourteen-column HOME_PAGE_ITEM SQLite table on
 * behalf of greenDAO's AbstractDao. The static createTable and dropTable build and remove the
 * schema. bindValues copies an item into a statement for insert or update. readEntity, readKey and
 * getKey turn cursor rows and entities back into objects and keys. The Properties ordinal, the
 * CREATE TABLE column order and the cursor offset are equal, and the statement parameter index is
 * one higher. Four int fields and one boolean sit in NOT NULL columns and are always written; the
 * String fields and the Long key may be NULL.
 */
package com.example.xhc.zijidedian.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xhc.zijidedian.database.entity.HomePageItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_PAGE_ITEM".
 */
public class HomePageItemDao extends AbstractDao<HomePageItem, Long> {

    public static final String TABLENAME = "HOME_PAGE_ITEM";

    /**
     * Properties of entity HomePageItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key field is rowId, stored in _id. Every other column is the field name in upper
         * case with underscores between words, e.g. hasUnReadMsg becomes HAS_UN_READ_MSG.
         */
        public final static Property RowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
        public final static Property State = new Property(8, int.class, "state", false, "STATE");
        public final static Property IsTop = new Property(9, int.class, "isTop", false, "IS_TOP");
        public final static Property ArrayNum = new Property(10, int.class, "arrayNum", false, "ARRAY_NUM");
        /**
         * A Java boolean held in an INTEGER column as 1 or 0.
         */
        public final static Property HasUnReadMsg = new Property(11, boolean.class, "hasUnReadMsg", false, "HAS_UN_READ_MSG");
        public final static Property UnreadCount = new Property(12, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Extra = new Property(13, String.class, "extra", false, "EXTRA");
    }

    public HomePageItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is set; in that case an existing table is left untouched rather
        // than causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_PAGE_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ITEM_ID\" TEXT," + // 1: itemId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"IMAGE\" TEXT," + // 3: image
                "\"NAME\" TEXT," + // 4: name
                "\"URL\" TEXT," + // 5: url
                "\"CITY\" TEXT," + // 6: city
                "\"MESSAGE\" TEXT," + // 7: message
                "\"STATE\" INTEGER NOT NULL ," + // 8: state
                "\"IS_TOP\" INTEGER NOT NULL ," + // 9: isTop
                "\"ARRAY_NUM\" INTEGER NOT NULL ," + // 10: arrayNum
                "\"HAS_UN_READ_MSG\" INTEGER NOT NULL ," + // 11: hasUnReadMsg
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 12: unreadCount
                "\"EXTRA\" TEXT);"); // 13: extra
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adding IF EXISTS keeps the call from failing on a database that never had the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_PAGE_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomePageItem entity) {
        // The null branches below bind nothing, so without this reset a null String field would
        // keep the previous item's value at its index.
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            // When rowId is null, parameter 1 stays NULL and SQLite assigns the next _id.
            stmt.bindLong(1, rowId);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        // The primitive fields are bound without checks because they can never be null. Their
        // parameters 9 to 13 match columns 8 to 12 in CREATE TABLE.
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getIsTop());
        stmt.bindLong(11, entity.getArrayNum());
        // true is written as 1 and false as 0.
        stmt.bindLong(12, entity.getHasUnReadMsg() ? 1L: 0L);
        stmt.bindLong(13, entity.getUnreadCount());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
    }

    /**
     * Mirror of the DatabaseStatement version for the platform SQLiteStatement; any column change
     * has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HomePageItem entity) {
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }

        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(6, url);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
        stmt.bindLong(9, entity.getState());
        stmt.bindLong(10, entity.getIsTop());
        stmt.bindLong(11, entity.getArrayNum());
        stmt.bindLong(12, entity.getHasUnReadMsg() ? 1L: 0L);
        stmt.bindLong(13, entity.getUnreadCount());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(14, extra);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the start of this table's columns; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HomePageItem readEntity(Cursor cursor, int offset) {
        // Builds a fresh item from fourteen columns starting at offset. hasUnReadMsg is read with
        // getShort and compared with 0, so a stored 1 gives true, 0 gives false, and any other
        // nonzero value also gives true.
        HomePageItem entity = new HomePageItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // itemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // url
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // message
            cursor.getInt(offset + 8), // state
            cursor.getInt(offset + 9), // isTop
            cursor.getInt(offset + 10), // arrayNum
            cursor.getShort(offset + 11) != 0, // hasUnReadMsg
            cursor.getInt(offset + 12), // unreadCount
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomePageItem entity, int offset) {
        // Same positions and conversions as the constructor form, but writes into an existing item
        // so its identity is kept.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.getInt(offset + 8));
        entity.setIsTop(cursor.getInt(offset + 9));
        entity.setArrayNum(cursor.getInt(offset + 10));
        entity.setHasUnReadMsg(cursor.getShort(offset + 11) != 0);
        entity.setUnreadCount(cursor.getInt(offset + 12));
        entity.setExtra(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(HomePageItem entity, long rowId) {
        // Stores the SQLite row id of the new row as rowId; with _id declared INTEGER PRIMARY KEY,
        // the two are the same value.
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HomePageItem entity) {
        // A null item and an item never inserted both yield null.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomePageItem entity) {
        // True only once rowId has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao change items after they are created, as the in-place readEntity and
        // updateKeyAfterInsert do.
        return true;
    }

}
