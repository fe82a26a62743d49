/*
 * Maps ChatMessage objects to rows of the CHAT_MESSAGE SQLite table for greenDAO. One column order
 * is shared by the Properties ordinals, the createTable column list, the one-based positions 1 to
 * 23 used when binding, and the zero-based cursor indexes offset + 0 to offset + 22 used when
 * reading. A column added or moved in one place must be changed in all four. The _id key is
 * AUTOINCREMENT: an entity with a null id is inserted with that column unbound, and
 * updateKeyAfterInsert then writes the new row id back into it. queryByChatUserId keeps one
 * compiled query per DAO and gives each thread its own copy before binding the id.
 */
package com.example.xhc.zijidedian.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xhc.zijidedian.database.entity.ChatMessage;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

/**
 * DAO for table "CHAT_MESSAGE".
 */
public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Matches the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CHAT_MESSAGE";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal that readKey and loadEntity add to the cursor
         * offset. The fourth argument, true, marks this as the primary key and is set only on Id.
         */
        public final static Property Id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * queryByChatUserId filters on chatUserId, the next property, through its eq condition.
         */
        public final static Property currentUserId = new Property(1, String.class, "current_user_id", false, "CURRENT_USER_ID");
        public final static Property chatUserId = new Property(2, String.class, "chat_user_id", false, "CHAT_USER_ID");
        public final static Property ChatUserName = new Property(3, String.class, "chat_user_name", false, "CHAT_USER_NAME");
        public final static Property SenderId = new Property(4, String.class, "sender_id", false, "SENDER_ID");
        public final static Property SenderTigaseName = new Property(5, String.class, "sender_tigase_name", false, "SENDER_TIGASE_NAME");
        public final static Property SenderLocalName = new Property(6, String.class, "sender_local_name", false, "SENDER_LOCAL_NAME");
        public final static Property SenderHeadImage = new Property(7, String.class, "sender_head_image", false, "SENDER_HEAD_IMAGE");
        public final static Property ReceiverId = new Property(8, String.class, "receiver_id", false, "RECEIVER_ID");
        public final static Property ReceiverTigaseName = new Property(9, String.class, "receiver_tigase_name", false, "RECEIVER_TIGASE_NAME");
        public final static Property ReceiverLocalName = new Property(10, String.class, "receiver_local_name", false, "RECEIVER_LOCAL_NAME");
        public final static Property ReceiverHeadImage = new Property(11, String.class, "receiver_head_image", false, "RECEIVER_HEAD_IMAGE");
        public final static Property Content = new Property(12, String.class, "content", false, "CONTENT");
        /**
         * Time and the four properties after it have primitive types, which is why their columns
         * are NOT NULL and are bound without null checks.
         */
        public final static Property Time = new Property(13, long.class, "time", false, "TIME");
        public final static Property IsSendFailed = new Property(14, boolean.class, "is_send_failed", false, "IS_SEND_FAILED");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property IsReply = new Property(16, boolean.class, "isReply", false, "IS_REPLY");
        public final static Property RecordingDuration = new Property(17, int.class, "recording_duration", false, "RECORDING_DURATION");
        public final static Property ProductId = new Property(18, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property ProductImage = new Property(19, String.class, "product_image", false, "PRODUCT_IMAGE");
        public final static Property ProductDesc = new Property(20, String.class, "product_desc", false, "PRODUCT_DESC");
        public final static Property ProductPrice = new Property(21, String.class, "product_price", false, "PRODUCT_PRICE");
        public final static Property ProductUrl = new Property(22, String.class, "product_url", false, "PRODUCT_URL");
    };

    /**
     * Built lazily on the first queryByChatUserId call and reused after that. Its creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<ChatMessage> chatUserQuery;

    /**
     * Passes the config and session to AbstractDao, which uses them for the statements and the
     * session these methods run against.
     */
    public ChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT columns allow NULL, matching the String fields that bindValues skips when they are
        // null. Only the five primitive-backed columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENT_USER_ID\" TEXT," + // 1: currentUserId
                "\"CHAT_USER_ID\" TEXT," + // 2: chatUserId
                "\"CHAT_USER_NAME\" TEXT," + // 3: chatUserName
                "\"SENDER_ID\" TEXT," + // 4: senderId
                "\"SENDER_TIGASE_NAME\" TEXT," + // 5: senderTigaseName
                "\"SENDER_LOCAL_NAME\" TEXT," + // 6: senderLocalName
                "\"SENDER_HEAD_IMAGE\" TEXT," + // 7: senderHeadImage
                "\"RECEIVER_ID\" TEXT," + // 8: receiverId
                "\"RECEIVER_TIGASE_NAME\" TEXT," + // 9: receiverTigaseName
                "\"RECEIVER_LOCAL_NAME\" TEXT," + // 10: receiverLocalName
                "\"RECEIVER_HEAD_IMAGE\" TEXT," + // 11: receiverHeadImage
                "\"CONTENT\" TEXT," + // 12: content
                "\"TIME\" INTEGER NOT NULL ," + // 13: time
                "\"IS_SEND_FAILED\" INTEGER NOT NULL ," + // 14: isSendFailed
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"IS_REPLY\" INTEGER NOT NULL ," + // 16: isReply
                "\"RECORDING_DURATION\" INTEGER NOT NULL ," + // 17: recordingDuration
                "\"PRODUCT_ID\" TEXT," + // 18: productId
                "\"PRODUCT_IMAGE\" TEXT," + // 19: productImage
                "\"PRODUCT_DESC\" TEXT," + // 20: productDesc
                "\"PRODUCT_PRICE\" TEXT," + // 21: productPrice
                "\"PRODUCT_URL\" TEXT);"); // 22: productUrl
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // Null fields are skipped rather than bound. Clearing first makes each skipped slot NULL
        // instead of keeping a value from the previous entity bound to this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String currentUserId = entity.getCurrentUserId();
        if (currentUserId != null) {
            stmt.bindString(2, currentUserId);
        }

        String chatUserId = entity.getChatUserId();
        if (chatUserId != null) {
            stmt.bindString(3, chatUserId);
        }

        String chatUserName = entity.getChatUserName();
        if (chatUserName != null) {
            stmt.bindString(4, chatUserName);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }

        String senderTigaseName = entity.getSenderTigaseName();
        if (senderTigaseName != null) {
            stmt.bindString(6, senderTigaseName);
        }

        String senderLocalName = entity.getSenderLocalName();
        if (senderLocalName != null) {
            stmt.bindString(7, senderLocalName);
        }

        String senderHeadImage = entity.getSenderHeadImage();
        if (senderHeadImage != null) {
            stmt.bindString(8, senderHeadImage);
        }

        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(9, receiverId);
        }

        String receiverTigaseName = entity.getReceiverTigaseName();
        if (receiverTigaseName != null) {
            stmt.bindString(10, receiverTigaseName);
        }

        String receiverLocalName = entity.getReceiverLocalName();
        if (receiverLocalName != null) {
            stmt.bindString(11, receiverLocalName);
        }

        String receiverHeadImage = entity.getReceiverHeadImage();
        if (receiverHeadImage != null) {
            stmt.bindString(12, receiverHeadImage);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
        // Statement positions are one higher than Properties ordinals: time is ordinal 13 but
        // position 14.
        stmt.bindLong(14, entity.getTime());
        // Booleans are stored as 1 or 0. The read side turns them back with getShort != 0, so any
        // nonzero stored value reads as true.
        stmt.bindLong(15, entity.isSendFailed() ? 1L : 0L);
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.isReply() ? 1L : 0L);
        stmt.bindLong(18, entity.getRecordingDuration());

        // The product columns take positions 19 to 23, the last five of the table.
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(19, productId);
        }

        String productImage = entity.getProductImage();
        if (productImage != null) {
            stmt.bindString(20, productImage);
        }

        String productDesc = entity.getProductDesc();
        if (productDesc != null) {
            stmt.bindString(21, productDesc);
        }

        String productPrice = entity.getProductPrice();
        if (productPrice != null) {
            stmt.bindString(22, productPrice);
        }

        String productUrl = entity.getProductUrl();
        if (productUrl != null) {
            stmt.bindString(23, productUrl);
        }
    }

    /**
     * Uses the same position mapping as the DatabaseStatement overload, but for Android's
     * SQLiteStatement. Any change to the column list has to be repeated in both.
     */
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        // Clears for the same reason as the other overload: skipped null fields must not keep an
        // earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String currentUserId = entity.getCurrentUserId();
        if (currentUserId != null) {
            stmt.bindString(2, currentUserId);
        }

        String chatUserId = entity.getChatUserId();
        if (chatUserId != null) {
            stmt.bindString(3, chatUserId);
        }

        String chatUserName = entity.getChatUserName();
        if (chatUserName != null) {
            stmt.bindString(4, chatUserName);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(5, senderId);
        }

        String senderTigaseName = entity.getSenderTigaseName();
        if (senderTigaseName != null) {
            stmt.bindString(6, senderTigaseName);
        }

        String senderLocalName = entity.getSenderLocalName();
        if (senderLocalName != null) {
            stmt.bindString(7, senderLocalName);
        }

        String senderHeadImage = entity.getSenderHeadImage();
        if (senderHeadImage != null) {
            stmt.bindString(8, senderHeadImage);
        }

        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(9, receiverId);
        }

        String receiverTigaseName = entity.getReceiverTigaseName();
        if (receiverTigaseName != null) {
            stmt.bindString(10, receiverTigaseName);
        }

        String receiverLocalName = entity.getReceiverLocalName();
        if (receiverLocalName != null) {
            stmt.bindString(11, receiverLocalName);
        }

        String receiverHeadImage = entity.getReceiverHeadImage();
        if (receiverHeadImage != null) {
            stmt.bindString(12, receiverHeadImage);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
        // Written unconditionally because these getters return primitives, which fill the NOT NULL
        // columns 14 to 18.
        stmt.bindLong(14, entity.getTime());
        stmt.bindLong(15, entity.isSendFailed() ? 1L : 0L);
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.isReply() ? 1L : 0L);
        stmt.bindLong(18, entity.getRecordingDuration());

        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(19, productId);
        }

        String productImage = entity.getProductImage();
        if (productImage != null) {
            stmt.bindString(20, productImage);
        }

        String productDesc = entity.getProductDesc();
        if (productDesc != null) {
            stmt.bindString(21, productDesc);
        }

        String productPrice = entity.getProductPrice();
        if (productPrice != null) {
            stmt.bindString(22, productPrice);
        }

        String productUrl = entity.getProductUrl();
        if (productUrl != null) {
            stmt.bindString(23, productUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readKey2(cursor, offset);
    }

    public Long readKey2(Cursor cursor, int offset) {
        // isNull is checked first because getLong on a NULL column would give 0, not null. With
        // offset 0, a row whose _id is NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Delegates to loadEntity, which creates a new instance for every call.
        ChatMessage entity = loadEntity(cursor, offset);
        return entity;
    }

    public ChatMessage loadEntity(Cursor cursor, int offset) {
        // Each argument reads cursor index offset + ordinal in table order. With offset 5, for
        // example, content is read from index 17. String columns are null-checked so NULL stays
        // null, while the primitive columns are read directly.
        ChatMessage entity = new ChatMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currentUserId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatUserId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chatUserName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // senderId
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // senderTigaseName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // senderLocalName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // senderHeadImage
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // receiverId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // receiverTigaseName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // receiverLocalName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // receiverHeadImage
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // content
                cursor.getLong(offset + 13), // time
                cursor.getShort(offset + 14) != 0, // isSendFailed
                cursor.getInt(offset + 15), // type
                cursor.getShort(offset + 16) != 0, // isReply
                cursor.getInt(offset + 17), // recordingDuration
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // productId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // productImage
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // productDesc
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // productPrice
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // productUrl
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Fills an existing instance in place instead of creating one. It uses the same offset +
        // ordinal indexes as loadEntity, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSenderId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSenderTigaseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSenderLocalName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSenderHeadImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiverId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReceiverTigaseName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReceiverLocalName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReceiverHeadImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Read without an isNull check because the column is NOT NULL. The same holds for the four
        // columns after it.
        entity.setTime(cursor.getLong(offset + 13));
        entity.setSendFailed(cursor.getShort(offset + 14) != 0);
        entity.setType(cursor.getInt(offset + 15));
        entity.setReply(cursor.getShort(offset + 16) != 0);
        entity.setRecordingDuration(cursor.getInt(offset + 17));
        entity.setProductId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProductImage(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setProductDesc(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setProductPrice(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setProductUrl(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // Stores the SQLite row id in the entity, so later updates or deletes on this object can
        // find its row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        return extractKey(entity);
    }

    /**
     * Returns null for a null entity as well as for an entity that has not been inserted yet.
     */
    public Long extractKey(ChatMessage entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ChatMessage entity) {
        return hasRowId(entity);
    }

    /**
     * The entity must be non-null here. Unlike extractKey, there is no null guard, so a null
     * entity throws a NullPointerException.
     */
    public boolean hasRowId(ChatMessage entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that loaded entities of this type may be updated in
        // place.
        return true;
    }

    /**
     * Lists the messages of one chat user; the query is built once and reused per thread.
     */
    public List<ChatMessage> queryByChatUserId(String chatUserId) {
        // Synchronizing makes sure only one query is built even when threads make their first call
        // at the same moment.
        synchronized (this) {
            if (chatUserQuery == null) {
                // eq(null) only puts the single ? placeholder into the WHERE clause. The real
                // value is supplied later through setParameter.
                chatUserQuery = queryBuilder()
                        .where(Properties.chatUserId.eq(null))
                        .build();
            }
        }
        // forCurrentThread gives a query instance bound to the calling thread, so one thread's
        // setParameter cannot change a query another thread is running.
        Query<ChatMessage> query = chatUserQuery.forCurrentThread();
        // Index 0 is the placeholder from the where clause. A null chatUserId compares with =
        // NULL, which in SQL matches no rows.
        query.setParameter(0, chatUserId);
        // Runs the query and loads every matching row. There is no order clause, so the order is
        // whatever SQLite returns.
        return query.list();
    }

}
