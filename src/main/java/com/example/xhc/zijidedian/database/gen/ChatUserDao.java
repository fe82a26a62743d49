/*
 * Maps ChatUser objects to CHAT_USER rows for greenDAO; AbstractDao calls the instance hooks on
 * insert, update and load, and DaoMaster calls the static table methods. Each field has one
 * position shared by its Property ordinal, its column in createTable, its bind index minus one,
 * and its cursor offset. A field added or moved must therefore change in all of these places, and
 * in both bindValues overloads, together.
 */
package com.example.xhc.zijidedian.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xhc.zijidedian.database.entity.ChatUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_USER".
 */
public class ChatUserDao extends AbstractDao<ChatUser, Long> {

    /**
     * The same name is written literally into the SQL of createTable and dropTable; both must
     * change together.
     */
    public static final String TABLENAME = "CHAT_USER";

    /**
     * Properties of entity ChatUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal equals the column's position in createTable.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mySelfId = new Property(1, String.class, "myselfId", false, "my_self_id");
        public final static Property chatUserId = new Property(2, String.class, "chatUserId", false, "chat_user_id");
        public final static Property chatUserName = new Property(3, String.class, "chatUserName", false, "chat_user_name");
        public final static Property chatUserHeadImage = new Property(4, String.class, "chatUserHeadImage", false, "chat_user_head_image");
        /**
         * Primitive int and long properties map to NOT NULL columns and are read without a null
         * check.
         */
        public final static Property unreadMsgCount = new Property(5, int.class, "unreadMsgCount", false, "unread_msg_count");
        /**
         * This column name is upper case, unlike the others, and createTable spells it the same
         * way; the two spellings must match.
         */
        public final static Property lastMessageTime = new Property(6, long.class, "lastMessageTime", false, "LAST_MESSAGE_TIME");
    }

    /**
     * Kept so attachEntity can hand the session to each entity this DAO attaches.
     */
    private DaoSession daoSession;

    public ChatUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // DaoMaster's OpenHelper passes false on first creation, so a plain CREATE TABLE is
        // issued.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when id is left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"my_self_id\" TEXT," + // 1: myselfId
                "\"chat_user_id\" TEXT," + // 2: chatUserId
                "\"chat_user_name\" TEXT," + // 3: chatUserName
                "\"chat_user_head_image\" TEXT," + // 4: chatUserHeadImage
                "\"unread_msg_count\" INTEGER NOT NULL ," + // 5: unreadMsgCount
                "\"LAST_MESSAGE_TIME\" INTEGER NOT NULL );"); // 6: lastMessageTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true lets the drop pass when the table is missing, as in DevOpenHelper's
        // upgrade and in MigrationHelper.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUser entity) {
        // The statement is reused, and a null field skips its bind, so clearing first makes that
        // index go in as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myselfId = entity.getMyselfId();
        if (myselfId != null) {
            stmt.bindString(2, myselfId);
        }

        String chatUserId = entity.getChatUserId();
        if (chatUserId != null) {
            stmt.bindString(3, chatUserId);
        }

        String chatUserName = entity.getChatUserName();
        if (chatUserName != null) {
            stmt.bindString(4, chatUserName);
        }

        String chatUserHeadImage = entity.getChatUserHeadImage();
        if (chatUserHeadImage != null) {
            stmt.bindString(5, chatUserHeadImage);
        }
        // Bind indices are the Property ordinal plus one; the two primitive fields are bound every
        // time, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getUnreadMsgCount());
        stmt.bindLong(7, entity.getLastMessageTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String myselfId = entity.getMyselfId();
        if (myselfId != null) {
            stmt.bindString(2, myselfId);
        }

        String chatUserId = entity.getChatUserId();
        if (chatUserId != null) {
            stmt.bindString(3, chatUserId);
        }

        String chatUserName = entity.getChatUserName();
        if (chatUserName != null) {
            stmt.bindString(4, chatUserName);
        }

        String chatUserHeadImage = entity.getChatUserHeadImage();
        if (chatUserHeadImage != null) {
            stmt.bindString(5, chatUserHeadImage);
        }
        stmt.bindLong(6, entity.getUnreadMsgCount());
        stmt.bindLong(7, entity.getLastMessageTime());
    }

    @Override
    protected final void attachEntity(ChatUser entity) {
        // Lets the base class attach the entity first, then gives the entity this DAO's session.
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, which is non-zero
        // when the row also holds other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatUser readEntity(Cursor cursor, int offset) {
        // Nullable columns check isNull, so SQL NULL becomes Java null rather than 0 or an empty
        // value.
        ChatUser entity = new ChatUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // myselfId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatUserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chatUserHeadImage
            cursor.getInt(offset + 5), // unreadMsgCount
            cursor.getLong(offset + 6) // lastMessageTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatUser entity, int offset) {
        // Refreshes an existing object from the row, in the same column order as the constructor
        // path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMyselfId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatUserHeadImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnreadMsgCount(cursor.getInt(offset + 5));
        entity.setLastMessageTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatUser entity, long rowId) {
        // After insert, the row id becomes the entity's id, so the object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatUser entity) {
        // A null entity yields a null key here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatUser entity) {
        // True once the entity has an id, from an insert or a load.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
