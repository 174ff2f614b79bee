/*
 * Opens the key index database through greenDAO. A master wraps an open database, registers the
 * DAO of its single key table and hands out sessions that share the master's DAO configs. The open
 * helpers link the schema version to Android's open path: a new file gets the table in onCreate,
 * and in the dev helper a version change drops the table, losing every stored row, and creates it
 * again.
 */
package com.huawei.wisesecurity.keyindex.dao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.wisesecurity.keyindex.log.LogKi;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the key index database: its schema (the key table) and sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Used by both the master and the open helper, so raising it sends an existing file through
     * onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run in the constructor so that daoConfigMap holds the key table's config before any
        // session is built from it.
        registerDaoClass(KeyInfoDao.class);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        KeyInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        KeyInfoDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches entities per session, so the same row loaded twice in one session
        // gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open.
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false creates without IF NOT EXISTS, which holds because onCreate only runs for a
            // new database file.
            createAllTables(db, false);
        }
    }

    /**
     * Recreates the tables when the schema version changes.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            LogKi.i("DaoMaster", "upgrade schema from " + oldVersion + " to " + newVersion + ", dropping all tables");
            // true adds IF EXISTS, so the upgrade does not fail when the table is already missing.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
