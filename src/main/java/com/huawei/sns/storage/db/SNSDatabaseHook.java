package com.huawei.sns.storage.db;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;

/**
 * Runs around the keying of the encrypted SNS database: once the key is set, a file written by an
 * earlier SQLCipher version is migrated to the current format (a current file is left as it is).
 */
public class SNSDatabaseHook implements SQLiteDatabaseHook {
    @Override
    public void preKey(SQLiteDatabase database) {
    }

    @Override
    public void postKey(SQLiteDatabase database) {
        database.rawExecSQL("PRAGMA cipher_migrate;");
    }
}
