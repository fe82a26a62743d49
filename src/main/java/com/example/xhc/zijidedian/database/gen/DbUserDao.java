/*
 * Maps DbUser objects to DB_USER rows with 18 columns: the _id key, ten nullable text fields and
 * seven NOT NULL integer fields. Each field's position is shared by its Property ordinal, its
 * createTable column order, its bind index minus one and its cursor offset. A field added or moved
 * therefore has to change in all four places and in both bindValues overloads. AbstractDao calls
 * the instance hooks when inserting, updating and loading, and DaoMaster calls the static
 * createTable and dropTable.
 */
package com.example.xhc.zijidedian.database.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.example.xhc.zijidedian.database.entity.DbUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_USER".
 */
public class DbUserDao extends AbstractDao<DbUser, Long> {

    /**
     * Repeated literally in the SQL of createTable and dropTable; both must change together.
     */
    public static final String TABLENAME = "DB_USER";

    /**
     * Properties of entity DbUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property fields here are capitalised, unlike ChatUserDao's, so query code refers to them
         * by these names, such as Properties.Id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessUid = new Property(1, String.class, "accessUid", false, "access_uid");
        public final static Property Tel = new Property(2, String.class, "tel", false, "tel");
        public final static Property AccessToken = new Property(3, String.class, "accessToken", false, "access_token");
        public final static Property Openid = new Property(4, String.class, "openid", false, "openid");
        public final static Property Nickname = new Property(5, String.class, "nickname", false, "nickname");
        public final static Property Sex = new Property(6, String.class, "sex", false, "sex");
        public final static Property HeadImageUrl = new Property(7, String.class, "headImageUrl", false, "head_image_url");
        public final static Property Birth = new Property(8, String.class, "birth", false, "birth");
        public final static Property Constellation = new Property(9, String.class, "constellation", false, "constellation");
        public final static Property Autograph = new Property(10, String.class, "autograph", false, "autograph");
        /**
         * The four filter columns keep camelCase names, unlike the snake_case text columns above,
         * and the SQL uses the same spelling.
         */
        public final static Property FilterDistance = new Property(11, int.class, "filterDistance", false, "filterDistance");
        public final static Property FilterSex = new Property(12, int.class, "filterSex", false, "filterSex");
        public final static Property FilterMinAge = new Property(13, int.class, "filterMinAge", false, "filterMinAge");
        public final static Property FilterMaxAge = new Property(14, int.class, "filterMaxAge", false, "filterMaxAge");
        /**
         * birthTime is the only long among the primitive fields; it is bound with bindLong and
         * read with getLong.
         */
        public final static Property BirthTime = new Property(15, long.class, "birthTime", false, "birthTime");
        public final static Property Follower = new Property(16, int.class, "follower", false, "follower");
        public final static Property Role = new Property(17, int.class, "role", false, "role");
    }

    /**
     * Unlike ChatUserDao, no session is stored and there is no attachEntity override, so entities
     * get only what the base class attaches.
     */
    public DbUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor offsets used by readKey and both readEntity
        // methods.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"access_uid\" TEXT," + // 1: accessUid
                "\"tel\" TEXT," + // 2: tel
                "\"access_token\" TEXT," + // 3: accessToken
                "\"openid\" TEXT," + // 4: openid
                "\"nickname\" TEXT," + // 5: nickname
                "\"sex\" TEXT," + // 6: sex
                "\"head_image_url\" TEXT," + // 7: headImageUrl
                "\"birth\" TEXT," + // 8: birth
                "\"constellation\" TEXT," + // 9: constellation
                "\"autograph\" TEXT," + // 10: autograph
                "\"filterDistance\" INTEGER NOT NULL ," + // 11: filterDistance
                "\"filterSex\" INTEGER NOT NULL ," + // 12: filterSex
                "\"filterMinAge\" INTEGER NOT NULL ," + // 13: filterMinAge
                "\"filterMaxAge\" INTEGER NOT NULL ," + // 14: filterMaxAge
                "\"birthTime\" INTEGER NOT NULL ," + // 15: birthTime
                "\"follower\" INTEGER NOT NULL ," + // 16: follower
                "\"role\" INTEGER NOT NULL );"); // 17: role
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbUser entity) {
        // The statement is reused; clearing it makes every skipped nullable field go in as NULL
        // rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving id unbound lets SQLite pick the next _id on insert.
            stmt.bindLong(1, id);
        }

        String accessUid = entity.getAccessUid();
        if (accessUid != null) {
            stmt.bindString(2, accessUid);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(3, tel);
        }

        // Every text field follows the same pattern, reading the getter and binding only when
        // non-null, at index ordinal plus one.
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(4, accessToken);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(5, openid);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String headImageUrl = entity.getHeadImageUrl();
        if (headImageUrl != null) {
            stmt.bindString(8, headImageUrl);
        }

        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(9, birth);
        }

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(10, constellation);
        }

        String autograph = entity.getAutograph();
        if (autograph != null) {
            stmt.bindString(11, autograph);
        }
        // Bind index is ordinal plus one: filterDistance has ordinal 11 and goes to index 12, and
        // role (ordinal 17) goes to 18.
        stmt.bindLong(12, entity.getFilterDistance());
        stmt.bindLong(13, entity.getFilterSex());
        stmt.bindLong(14, entity.getFilterMinAge());
        stmt.bindLong(15, entity.getFilterMaxAge());
        // The int fields widen to long for bindLong, and birthTime is bound as its own long value.
        stmt.bindLong(16, entity.getBirthTime());
        stmt.bindLong(17, entity.getFollower());
        stmt.bindLong(18, entity.getRole());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbUser entity) {
        // Cleared for the same reason as above, so unbound nullable fields become NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String accessUid = entity.getAccessUid();
        if (accessUid != null) {
            stmt.bindString(2, accessUid);
        }

        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(3, tel);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(4, accessToken);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(5, openid);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(6, nickname);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }

        String headImageUrl = entity.getHeadImageUrl();
        if (headImageUrl != null) {
            stmt.bindString(8, headImageUrl);
        }

        String birth = entity.getBirth();
        if (birth != null) {
            stmt.bindString(9, birth);
        }

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(10, constellation);
        }

        String autograph = entity.getAutograph();
        if (autograph != null) {
            stmt.bindString(11, autograph);
        }
        // The seven primitive fields are bound every time, matching their NOT NULL columns.
        stmt.bindLong(12, entity.getFilterDistance());
        stmt.bindLong(13, entity.getFilterSex());
        stmt.bindLong(14, entity.getFilterMinAge());
        stmt.bindLong(15, entity.getFilterMaxAge());
        stmt.bindLong(16, entity.getBirthTime());
        stmt.bindLong(17, entity.getFollower());
        stmt.bindLong(18, entity.getRole());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, the position of this entity's first column in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DbUser readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; text columns are null-checked so NULL
        // stays null instead of becoming an empty string.
        DbUser entity = new DbUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accessUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accessToken
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // openid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickname
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // headImageUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // constellation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // autograph
            cursor.getInt(offset + 11), // filterDistance
            cursor.getInt(offset + 12), // filterSex
            cursor.getInt(offset + 13), // filterMinAge
            cursor.getInt(offset + 14), // filterMaxAge
            cursor.getLong(offset + 15), // birthTime
            cursor.getInt(offset + 16), // follower
            cursor.getInt(offset + 17) // role
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbUser entity, int offset) {
        // Overwrites every field of an existing object, id included, from the row starting at
        // offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccessUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccessToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOpenid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickname(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHeadImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConstellation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAutograph(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // NOT NULL integer columns are read straight into the primitives without a null check.
        entity.setFilterDistance(cursor.getInt(offset + 11));
        entity.setFilterSex(cursor.getInt(offset + 12));
        entity.setFilterMinAge(cursor.getInt(offset + 13));
        entity.setFilterMaxAge(cursor.getInt(offset + 14));
        entity.setBirthTime(cursor.getLong(offset + 15));
        entity.setFollower(cursor.getInt(offset + 16));
        entity.setRole(cursor.getInt(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbUser entity, long rowId) {
        // The row id from the insert becomes the entity's id and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbUser entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DbUser entity) {
        // False for an entity that has not been inserted yet and so has no id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
