/*
 * Maps DiscoverSecondLevelMsg objects to rows of the twelve-column DISCOVER_SECOND_LEVEL_MSG
 * SQLite table and back, on behalf of greenDAO's AbstractDao. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's fields into a prepared statement by
 * position. readKey and both readEntity forms rebuild keys and entities from a cursor. Each
 * field's position is shared by the Properties ordinal, the CREATE TABLE column order and the
 * cursor offset, and the bind index is one higher, so adding or reordering a column means changing
 * all of them together. The two String lists and the options list pass through converter instances
 * held by the DAO, which turn them into TEXT and back.
 */
package com.example.xhc.zijidedian.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xhc.zijidedian.database.entity.DiscoverSecondLevelMsg;
import com.example.xhc.zijidedian.database.entity.OptionsListConverter;
import com.example.xhc.zijidedian.database.entity.StringListConverter;
import com.example.xhc.zijidedian.network.bean.nearby.DiscoverMsgResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISCOVER_SECOND_LEVEL_MSG".
 */
public class DiscoverSecondLevelMsgDao extends AbstractDao<DiscoverSecondLevelMsg, Long> {

    /**
     * The same name is spelled out in the createTable and dropTable SQL, so changing one without
     * the others points them at different tables.
     */
    public static final String TABLENAME = "DISCOVER_SECOND_LEVEL_MSG";

    /**
     * Properties of entity DiscoverSecondLevelMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives position, Java type, field name, whether it is the key, and column
         * name. The position equals the cursor offset used in readEntity and is one less than the
         * bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "msgId");
        /**
         * The field panelId is stored in the column named pannelId, so queries must use this
         * Property rather than the field name as a column.
         */
        public final static Property PannelId = new Property(2, String.class, "panelId", false, "pannelId");
        public final static Property UserImage = new Property(3, String.class, "userImage", false, "userImage");
        public final static Property MsgType = new Property(4, int.class, "msgType", false, "msgType");
        public final static Property MsgName = new Property(5, String.class, "msgName", false, "msgName");
        public final static Property MsgDesc = new Property(6, String.class, "msgDesc", false, "msgDesc");
        /**
         * These List fields, like options, live in TEXT columns, and the converters below
         * translate them in both directions.
         */
        public final static Property MsgImageUrl = new Property(7, List.class, "msgImageUrl", false, "msgImageUrl");
        public final static Property MsgJumpUrl = new Property(8, List.class, "msgJumpUrl", false, "msgJumpUrl");
        public final static Property PushDate = new Property(9, String.class, "pushDate", false, "pushDate");
        /**
         * The field clist maps to the column cList.
         */
        public final static Property Clist = new Property(10, String.class, "clist", false, "cList");
        public final static Property Options = new Property(11, ArrayList.class, "options", false, "options");
    }

    /**
     * There is one converter instance per converted column, shared by every bind and read call on
     * this DAO.
     */
    private final StringListConverter msgImageUrlConverter = new StringListConverter();
    private final StringListConverter msgJumpUrlConverter = new StringListConverter();
    private final OptionsListConverter optionsConverter = new OptionsListConverter();

    public DiscoverSecondLevelMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DISCOVER_SECOND_LEVEL_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"msgId\" TEXT," + // 1: msgId
                "\"pannelId\" TEXT," + // 2: panelId
                "\"userImage\" TEXT," + // 3: userImage
                "\"msgType\" INTEGER NOT NULL ," + // 4: msgType
                "\"msgName\" TEXT," + // 5: msgName
                "\"msgDesc\" TEXT," + // 6: msgDesc
                "\"msgImageUrl\" TEXT," + // 7: msgImageUrl
                "\"msgJumpUrl\" TEXT," + // 8: msgJumpUrl
                "\"pushDate\" TEXT," + // 9: pushDate
                "\"cList\" TEXT," + // 10: clist
                "\"options\" TEXT);"); // 11: options
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISCOVER_SECOND_LEVEL_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiscoverSecondLevelMsg entity) {
        // Resets every parameter to NULL first. A field skipped below because it is null is then
        // written as NULL, not as a value left bound from an earlier entity on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, and SQLite then picks a fresh value for the
            // INTEGER PRIMARY KEY column on insert.
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String panelId = entity.getPanelId();
        if (panelId != null) {
            stmt.bindString(3, panelId);
        }

        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(4, userImage);
        }
        // msgType is a primitive int in a NOT NULL column, so it is bound every time with no null
        // check; bindLong widens the int.
        stmt.bindLong(5, entity.getMsgType());

        String msgName = entity.getMsgName();
        if (msgName != null) {
            stmt.bindString(6, msgName);
        }

        String msgDesc = entity.getMsgDesc();
        if (msgDesc != null) {
            stmt.bindString(7, msgDesc);
        }

        List<String> msgImageUrl = entity.getMsgImageUrl();
        if (msgImageUrl != null) {
            // A null list is skipped and stored as NULL. An empty but non-null list still goes
            // through the converter and is stored as whatever text it returns.
            stmt.bindString(8, msgImageUrlConverter.convertToDatabaseValue(msgImageUrl));
        }

        List<String> msgJumpUrl = entity.getMsgJumpUrl();
        if (msgJumpUrl != null) {
            stmt.bindString(9, msgJumpUrlConverter.convertToDatabaseValue(msgJumpUrl));
        }

        String pushDate = entity.getPushDate();
        if (pushDate != null) {
            stmt.bindString(10, pushDate);
        }

        String clist = entity.getClist();
        if (clist != null) {
            stmt.bindString(11, clist);
        }

        ArrayList<DiscoverMsgResponse.Options> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(12, optionsConverter.convertToDatabaseValue(options));
        }
    }

    /**
     * Same steps as the DatabaseStatement overload, for Android's own SQLiteStatement. The two
     * must stay in step, or rows written through one path would differ from rows written through
     * the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiscoverSecondLevelMsg entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }

        String panelId = entity.getPanelId();
        if (panelId != null) {
            stmt.bindString(3, panelId);
        }

        String userImage = entity.getUserImage();
        if (userImage != null) {
            stmt.bindString(4, userImage);
        }
        stmt.bindLong(5, entity.getMsgType());

        String msgName = entity.getMsgName();
        if (msgName != null) {
            stmt.bindString(6, msgName);
        }

        String msgDesc = entity.getMsgDesc();
        if (msgDesc != null) {
            stmt.bindString(7, msgDesc);
        }

        List<String> msgImageUrl = entity.getMsgImageUrl();
        if (msgImageUrl != null) {
            stmt.bindString(8, msgImageUrlConverter.convertToDatabaseValue(msgImageUrl));
        }

        List<String> msgJumpUrl = entity.getMsgJumpUrl();
        if (msgJumpUrl != null) {
            stmt.bindString(9, msgJumpUrlConverter.convertToDatabaseValue(msgJumpUrl));
        }

        String pushDate = entity.getPushDate();
        if (pushDate != null) {
            stmt.bindString(10, pushDate);
        }

        String clist = entity.getClist();
        if (clist != null) {
            stmt.bindString(11, clist);
        }

        ArrayList<DiscoverMsgResponse.Options> options = entity.getOptions();
        if (options != null) {
            stmt.bindString(12, optionsConverter.convertToDatabaseValue(options));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns begin in the cursor; the key is the first of
        // them, the _id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiscoverSecondLevelMsg readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the twelve columns starting at offset: with offset 0, msgType
        // comes from column 4, and with offset 3, from column 7. NULL columns become null, and
        // list columns reach a converter only when they hold text.
        DiscoverSecondLevelMsg entity = new DiscoverSecondLevelMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // panelId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userImage
            cursor.getInt(offset + 4), // msgType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgDesc
            cursor.isNull(offset + 7) ? null : msgImageUrlConverter.convertToEntityProperty(cursor.getString(offset + 7)), // msgImageUrl
            cursor.isNull(offset + 8) ? null : msgJumpUrlConverter.convertToEntityProperty(cursor.getString(offset + 8)), // msgJumpUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pushDate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // clist
            cursor.isNull(offset + 11) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 11)) // options
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiscoverSecondLevelMsg entity, int offset) {
        // Refills an existing entity in place, using the same column positions and null handling
        // as the constructor form above and overwriting every field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPanelId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.getInt(offset + 4));
        entity.setMsgName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgImageUrl(cursor.isNull(offset + 7) ? null : msgImageUrlConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setMsgJumpUrl(cursor.isNull(offset + 8) ? null : msgJumpUrlConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setPushDate(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClist(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOptions(cursor.isNull(offset + 11) ? null : optionsConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DiscoverSecondLevelMsg entity, long rowId) {
        // After an insert, copies the new SQLite row id into the entity. Because _id is an INTEGER
        // PRIMARY KEY, that row id is the key value itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiscoverSecondLevelMsg entity) {
        // Returns null for a null entity and also for an entity not yet inserted, whose id is
        // still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiscoverSecondLevelMsg entity) {
        // An entity counts as having a key only once its id is set, for example by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao these entities may be modified after creation, as
        // updateKeyAfterInsert and the in-place readEntity both do.
        return true;
    }

}
