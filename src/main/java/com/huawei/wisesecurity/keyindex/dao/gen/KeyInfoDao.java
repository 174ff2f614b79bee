/*
 * Maps KeyInfo objects onto the KEY_INFO SQLite table for greenDAO. It creates and drops the
 * table, binds an entity's fields into insert or update statements, rebuilds entities from cursor
 * rows, and writes the generated row id back after an insert. Four orderings must agree: each
 * Property's ordinal, the column order in createTable, the bind slot (ordinal plus one) and the
 * cursor offset (offset plus ordinal). Changing one of them without the others shifts values into
 * the wrong columns. Primitive fields are always bound, while id and String fields are bound only
 * when non-null.
 */
package com.huawei.wisesecurity.keyindex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.huawei.wisesecurity.keyindex.dao.entity.KeyInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class KeyInfoDao extends AbstractDao<KeyInfo, Long> {
    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "KEY_INFO";

    /**
     * The first argument is the column ordinal. For example, UsedTime has ordinal 10, so it is
     * bound at slot 11 and read at offset + 10. The constants are listed alphabetically, not in
     * ordinal order.
     */
    public static class Properties {
        public static final Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        public static final Property Ext1 = new Property(11, String.class, "ext1", false, "EXT1");
        public static final Property Ext2 = new Property(12, String.class, "ext2", false, "EXT2");
        public static final Property Ext3 = new Property(13, String.class, "ext3", false, "EXT3");
        public static final Property Ext4 = new Property(14, String.class, "ext4", false, "EXT4");
        public static final Property Ext5 = new Property(15, String.class, "ext5", false, "EXT5");
        /**
         * The only primary-key property; it maps to the "_id" column and uses boxed Long so an
         * unsaved entity can have no key.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property KeyIdx = new Property(7, Integer.TYPE, "keyIdx", false, "KEY_IDX");
        public static final Property KeyType = new Property(3, Integer.TYPE, "keyType", false, "KEY_TYPE");
        public static final Property PkValue = new Property(5, String.class, "pkValue", false, "PK_VALUE");
        public static final Property SkIv = new Property(6, String.class, "skIv", false, "SK_IV");
        public static final Property SkValue = new Property(4, String.class, "skValue", false, "SK_VALUE");
        public static final Property Status = new Property(8, Integer.TYPE, "status", false, "STATUS");
        public static final Property Uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property Usage = new Property(9, Integer.TYPE, "usage", false, "USAGE");
        public static final Property UsedTime = new Property(10, Long.TYPE, "usedTime", false, "USED_TIME");
    }

    /**
     * Builds the DAO from its config alone, without linking it to a DaoSession.
     */
    public KeyInfoDao(DaoConfig config) {
        super(config);
    }

    public KeyInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, repeated calls succeed once the table exists; with false, SQLite
     * raises an error if KEY_INFO is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(ifNotExists ? "IF NOT EXISTS " : "");
        sb.append("\"KEY_INFO\" (");
        // AUTOINCREMENT together with an unbound id slot lets SQLite assign the row id on insert.
        sb.append("\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,");
        sb.append("\"UID\" TEXT,");
        sb.append("\"ALIAS\" TEXT,");
        // Each NOT NULL column here corresponds to a primitive field in KeyInfo, so bindValues
        // always has a value for it.
        sb.append("\"KEY_TYPE\" INTEGER NOT NULL ,");
        sb.append("\"SK_VALUE\" TEXT,");
        sb.append("\"PK_VALUE\" TEXT,");
        sb.append("\"SK_IV\" TEXT,");
        sb.append("\"KEY_IDX\" INTEGER NOT NULL ,");
        sb.append("\"STATUS\" INTEGER NOT NULL ,");
        sb.append("\"USAGE\" INTEGER NOT NULL ,");
        sb.append("\"USED_TIME\" INTEGER NOT NULL ,");
        sb.append("\"EXT1\" TEXT,");
        sb.append("\"EXT2\" TEXT,");
        sb.append("\"EXT3\" TEXT,");
        sb.append("\"EXT4\" TEXT,");
        sb.append("\"EXT5\" TEXT);");
        db.execSQL(sb.toString());
    }

    /**
     * With ifExists false, dropping a table that is not there makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE ");
        sb.append(ifExists ? "IF EXISTS " : "");
        sb.append("\"KEY_INFO\"");
        db.execSQL(sb.toString());
    }

    /**
     * Slot numbers are the Property ordinal plus one because SQLite bind indexes start at 1.
     * Clearing bindings first matters because a reused statement would otherwise keep the previous
     * entity's value in every slot skipped here for a null field. With the bindings cleared, a
     * skipped slot is written as NULL.
     */
    protected final void bindValues(SQLiteStatement stmt, KeyInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so on insert the database generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
        // Primitive getters are bound unconditionally; a value of 0 is stored as 0, not NULL.
        stmt.bindLong(4, entity.getKeyType());
        String skValue = entity.getSkValue();
        if (skValue != null) {
            stmt.bindString(5, skValue);
        }
        String pkValue = entity.getPkValue();
        if (pkValue != null) {
            stmt.bindString(6, pkValue);
        }
        String skIv = entity.getSkIv();
        if (skIv != null) {
            stmt.bindString(7, skIv);
        }
        stmt.bindLong(8, entity.getKeyIdx());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUsage());
        stmt.bindLong(11, entity.getUsedTime());
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(12, ext1);
        }
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(13, ext2);
        }
        String ext3 = entity.getExt3();
        if (ext3 != null) {
            stmt.bindString(14, ext3);
        }
        String ext4 = entity.getExt4();
        if (ext4 != null) {
            stmt.bindString(15, ext4);
        }
        String ext5 = entity.getExt5();
        if (ext5 != null) {
            stmt.bindString(16, ext5);
        }
    }

    /**
     * Binds the same slot-to-field mapping through greenDAO's DatabaseStatement wrapper; keep it
     * identical to the SQLiteStatement overload above.
     */
    protected final void bindValues(DatabaseStatement stmt, KeyInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
        stmt.bindLong(4, entity.getKeyType());
        String skValue = entity.getSkValue();
        if (skValue != null) {
            stmt.bindString(5, skValue);
        }
        String pkValue = entity.getPkValue();
        if (pkValue != null) {
            stmt.bindString(6, pkValue);
        }
        String skIv = entity.getSkIv();
        if (skIv != null) {
            stmt.bindString(7, skIv);
        }
        stmt.bindLong(8, entity.getKeyIdx());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getUsage());
        stmt.bindLong(11, entity.getUsedTime());
        String ext1 = entity.getExt1();
        if (ext1 != null) {
            stmt.bindString(12, ext1);
        }
        String ext2 = entity.getExt2();
        if (ext2 != null) {
            stmt.bindString(13, ext2);
        }
        String ext3 = entity.getExt3();
        if (ext3 != null) {
            stmt.bindString(14, ext3);
        }
        String ext4 = entity.getExt4();
        if (ext4 != null) {
            stmt.bindString(15, ext4);
        }
        String ext5 = entity.getExt5();
        if (ext5 != null) {
            stmt.bindString(16, ext5);
        }
    }

    /**
     * The key is the first column of the entity's block, at offset itself. A NULL there gives null
     * rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
    }

    /**
     * Column i of the entity is read at offset + i, so a cursor can carry other columns before
     * this block; with offset 0, STATUS is read from index 8. Nullable columns are checked with
     * isNull first, so a NULL id becomes null instead of 0. NOT NULL columns are read directly.
     */
    public KeyInfo readEntity(Cursor cursor, int offset) {
        return new KeyInfo(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), cursor.getInt(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.getInt(offset + 7), cursor.getInt(offset + 8), cursor.getInt(offset + 9), cursor.getLong(offset + 10), cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /**
     * Overwrites every field of an existing entity in place, using the same offsets as the
     * constructor-based overload.
     */
    public void readEntity(Cursor cursor, KeyInfo entity, int offset) {
        String str = null;
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKeyType(cursor.getInt(offset + 3));
        entity.setSkValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPkValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSkIv(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyIdx(cursor.getInt(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setUsage(cursor.getInt(offset + 9));
        entity.setUsedTime(cursor.getLong(offset + 10));
        entity.setExt1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExt2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExt3(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExt4(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // ext5 goes through the local str variable, which stays null when the column is NULL; the
        // result is the same as the inline checks above.
        if (!cursor.isNull(offset + 15)) {
            str = cursor.getString(offset + 15);
        }
        entity.setExt5(str);
    }

    /**
     * Copies the row id from the insert into the entity, so later updates and deletes of the same
     * object target that row. For example, rowId 7 sets id to 7.
     */
    protected final Long updateKeyAfterInsert(KeyInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity yields null rather than throwing.
     */
    public Long getKey(KeyInfo entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    /**
     * Has no null check, so a null entity throws NullPointerException; a non-null entity with a
     * null id returns false.
     */
    public boolean hasKey(KeyInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true allows greenDAO to update existing KEY_INFO rows through this DAO.
     */
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
