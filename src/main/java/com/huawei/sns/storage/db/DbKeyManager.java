/*
 * Supplies the SQLCipher password for the current user's encrypted database and keeps its stored
 * form current. Each user has a KeyPreferences file with up to three encrypted copies of the key
 * (encrypt_type1 via DbKeyCipher, encrypt_type2 via KeyStoreCipher, encrypt_type3 via AesGcmKS)
 * and two error counters. From API 23 getDbKey prefers the encrypt_type3 key and re-keys the
 * database from an older record; otherwise resolveDbKey uses encrypt_type2 or encrypt_type1. Each
 * candidate key is tested by opening the database, and repeated counted failures delete it, clear
 * cached data and save a new key.
 */
package com.huawei.sns.storage.db;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HashKeyUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.PrefsStore;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.appgallery.quicknotekit.UserPreferences;
import com.huawei.secure.android.common.encrypt.keystore.aes.AesGcmKS;
import com.huawei.sns.logic.group.GroupCacheStore;
import com.huawei.sns.security.DbKeyCipher;
import com.huawei.sns.security.DbKeyGenerator;
import com.huawei.sns.security.KeyPreferences;
import com.huawei.sns.security.KeyStoreCipher;
import com.huawei.sns.security.SNSDBKeyException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class DbKeyManager {
    /**
     * The one shared instance; its public methods synchronize on it, so key creation, counters and
     * flags are not changed by two threads at once.
     */
    public static final DbKeyManager INSTANCE = new DbKeyManager();
    /**
     * Maps a user id to the marker "hasKey" once any path has produced or saved a key for that
     * user; hasDbKey only checks that the value is non-empty.
     */
    private LongSparseArray2<String> keyCache;
    /**
     * Set after a migrate failure is counted, so later failures in this process add nothing until
     * clearMigrateErrorCount resets it.
     */
    private boolean migrateErrorHandled;
    /**
     * Same role for open failures: at most one increment of db_error_count per process until a
     * successful open clears the counter.
     */
    private boolean openErrorHandled;

    private DbKeyManager() {
        this.migrateErrorHandled = false;
        this.openErrorHandled = false;
        this.keyCache = new LongSparseArray2<>();
    }

    /**
     * A key counts as valid only if SQLCipher opens the database with it; an empty key or a
     * missing helper returns false, and any Throwable from opening is taken as a wrong key.
     */
    private boolean canOpenDb(Context context, String dbKey) {
        if (TextUtils.isEmpty(dbKey)) {
            return false;
        }
        SQLiteOpenHelper openHelper = SNSSQLiteOpenHelper.getInstance(context);
        if (openHelper == null) {
            return false;
        }
        try {
            // The open itself is the test; the returned database is not used here.
            openHelper.getReadableDatabase(dbKey);
            return true;
        } catch (Throwable t) {
            HwsnsLogger.warn("SQLiteMigrateManager", "DB fix, valid db key can open db.");
            return false;
        }
    }

    /**
     * Opens the database with oldKey and re-encrypts it with newKey; returns false when there is
     * no helper, the open fails, or changePassword throws, leaving the database on the old key.
     */
    private boolean changeDbPassword(String newKey, String oldKey) {
        SQLiteOpenHelper openHelper = SNSSQLiteOpenHelper.getInstance(AppContext2.getAppContext());
        if (openHelper == null) {
            return false;
        }
        try {
            SQLiteDatabase readableDatabase = openHelper.getReadableDatabase(oldKey);
            if (readableDatabase == null) {
                return false;
            }
            readableDatabase.changePassword(newKey);
            return true;
        } catch (Throwable t) {
            HwsnsLogger.warn("SQLiteMigrateManager", "DB fix, valid db key can open db.");
            return false;
        }
    }

    /**
     * Called only together with deleteDamageDb, so group cache and preference data are dropped
     * along with the database.
     */
    private void clearAllData() {
        new GroupCacheStore().clearAll();
        UserPreferences.getInstance().clearAll();
        new PrefsStore().clear2();
    }

    /**
     * The in-memory flag is reset only when the stored counter exists.
     */
    private void clearMigrateErrorCount(KeyPreferences prefs) {
        if (prefs.contains("db_migrate_error_count")) {
            prefs.remove("db_migrate_error_count");
            this.migrateErrorHandled = false;
        }
    }

    private void clearOpenErrorCount(KeyPreferences prefs) {
        if (prefs.contains("db_error_count")) {
            prefs.remove("db_error_count");
            this.openErrorHandled = false;
        }
    }

    /**
     * Uses the same hash of the user id as the database file name in deleteDamageDb, which keeps
     * each key record paired with its database.
     */
    private String buildDbKeyPrefName(long userId) {
        return "sns_dbKey_" + HashKeyUtil.toHashString(String.valueOf(userId));
    }

    /**
     * A missing file is not an error; a file that exists but cannot be deleted throws, so no new
     * key is saved for the old file. Removing encrypt_type2 stops resolveDbKey from trying that
     * record again.
     */
    private void deleteDamageDb(Context context, long userId, KeyPreferences prefs) throws SNSDBKeyException {
        HwsnsLogger.info("SQLiteMigrateManager", "deleteDamageDB begin.");
        String dbName = "sns_e_" + HashKeyUtil.toHashString(String.valueOf(userId)) + ".db";
        if (context.getDatabasePath(dbName).exists() && !context.deleteDatabase(dbName)) {
            throw new SNSDBKeyException("deleteDamageDB delete damage db failed");
        }
        prefs.remove("encrypt_type2");
        HwsnsLogger.info("SQLiteMigrateManager", "deleteDamageDB end.");
    }

    // Tries up to five times to recover a working key from the legacy keystore-encrypted value.
    private String fixDb(Context context, String encryptedKey) {
        // Each pass decrypts the same record and accepts the result only if it opens the database;
        // exceptions are logged and the next pass runs, and after five failed passes null is
        // returned.
        for (int i = 0; i < 5; i++) {
            try {
                String dbKey = KeyStoreCipher.decrypt("com.huawei.android.sns", encryptedKey);
                if (canOpenDb(context, dbKey)) {
                    return dbKey;
                }
            } catch (SNSDBKeyException e) {
                HwsnsLogger.warn("SQLiteMigrateManager", "Fix db meet SNSDBKeyException\uff0c" + e.getMessage());
            } catch (Throwable t) {
                HwsnsLogger.warn("SQLiteMigrateManager", "Fix db meet Throwable.");
            }
        }
        return null;
    }

    /**
     * Gets or creates the encrypt_type3 key; if that yields nothing, the whole lookup falls back
     * to resolveDbKey.
     */
    private String getDbKeyForSdk(long userId) throws SNSDBKeyException {
        KeyPreferences prefs = new KeyPreferences(buildDbKeyPrefName(userId));
        HwsnsLogger.info("SQLiteMigrateManager", "New keyStore key type to SNS type begin.");
        String keyStoreKey = getOrCreateKeyStoreDbKey(prefs, userId);
        if (TextUtils.isEmpty(keyStoreKey)) {
            return resolveDbKey(userId);
        }
        // An older key is looked up only when an encrypt_type1 or encrypt_type2 record exists and
        // the encrypt_type3 key cannot open the database. Example: encrypt_type1 exists and the
        // new encrypt_type3 key fails, so dbKey is the type1 key and is re-keyed below.
        String dbKey = ((TextUtils.isEmpty(prefs.getString("encrypt_type2")) && TextUtils.isEmpty(prefs.getString("encrypt_type1"))) || canOpenDb(AppContext2.getAppContext(), keyStoreKey)) ? null : resolveDbKey(userId);
        if (TextUtils.isEmpty(dbKey)) {
            dbKey = keyStoreKey;
        } else if (!changeDbPassword(keyStoreKey, dbKey)) {
            this.keyCache.put(userId, "hasKey");
        } else {
            // The database is now encrypted with the keystore key; the old key records are obsolete.
            if (prefs.contains("encrypt_type2")) {
                prefs.remove("encrypt_type2");
            }
            if (prefs.contains("encrypt_type1")) {
                prefs.remove("encrypt_type1");
            }
            this.keyCache.put(userId, "hasKey");
            dbKey = keyStoreKey;
        }
        // The chosen key is checked once more: success clears the open error counter, failure goes
        // to counted recovery.
        Context appContext = AppContext2.getAppContext();
        if (canOpenDb(appContext, dbKey)) {
            clearOpenErrorCount(prefs);
            return dbKey;
        }
        return handleOpenError(appContext, userId, prefs, dbKey);
    }

    /**
     * On the first call a random key is generated and stored AesGcmKS-encrypted under
     * encrypt_type3; later calls decrypt that record. An empty encryption result returns "", a
     * failed write throws, and an empty decryption result is returned as is with a notice, keeping
     * the stored record.
     */
    private String getOrCreateKeyStoreDbKey(KeyPreferences prefs, long userId) throws SNSDBKeyException {
        String encryptedKey = prefs.getString("encrypt_type3");
        if (TextUtils.isEmpty(encryptedKey)) {
            HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateDBKeyForeKeyStore sp is empty.");
            String newKey = DbKeyGenerator.generate();
            String encrypt = AesGcmKS.encrypt("com.huawei.android.sns.db.key", newKey);
            if (TextUtils.isEmpty(encrypt)) {
                HwsnsLogger.warn("SQLiteMigrateManager", "getOrCreateDBKeyForeKeyStore encrypt dbKey Result is empty.");
                return "";
            }
            // The new key is returned only after its encrypted form is written, so the next call
            // can decrypt the same key.
            boolean saved = prefs.putString("encrypt_type3", encrypt);
            HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateDBKeyForeKeyStore save db secKey result " + saved);
            if (!saved) {
                HwsnsLogger.warn("SQLiteMigrateManager", "Save SNS DBKey TO SharedPreferences meet exception.");
                throw new SNSDBKeyException("Save SNS DBKey TO SharedPreferences meet exception.");
            }
            this.keyCache.put(userId, "hasKey");
            return newKey;
        }
        HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateDBKeyForeKeyStore sp has record.");
        String decrypt = AesGcmKS.decrypt("com.huawei.android.sns.db.key", encryptedKey);
        if (TextUtils.isEmpty(decrypt)) {
            HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateDBKeyForeKeyStore SNSDBKeyStore decrypt result is empty.");
            ReportHelper.reportNotice("getOrCreateDBKeyForeKeyStore SNSDBKeyStore decrypt result is empty.");
        } else {
            this.keyCache.put(userId, "hasKey");
        }
        return decrypt;
    }

    /**
     * Same get-or-create pattern as the encrypt_type3 key, using DbKeyCipher and encrypt_type1. An
     * empty decryption result is returned, and canOpenDb then rejects it.
     */
    private String getOrCreateType1Key(KeyPreferences prefs, long userId) throws SNSDBKeyException {
        String encryptedKey = prefs.getString("encrypt_type1");
        if (TextUtils.isEmpty(encryptedKey)) {
            HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateType1Pwd sp is empty.");
            String newKey = DbKeyGenerator.generate();
            saveDbKey(newKey, userId);
            return newKey;
        }
        HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateType1Pwd sp has record.");
        String dbKey = DbKeyCipher.decrypt(encryptedKey);
        if (TextUtils.isEmpty(dbKey)) {
            HwsnsLogger.info("SQLiteMigrateManager", "getOrCreateType1Pwd SNSDBKeyStore decrypt result is empty.");
            ReportHelper.reportNotice("getOrCreateType1Pwd SNSDBKeyStore decrypt result is empty.");
        } else {
            this.keyCache.put(userId, "hasKey");
        }
        return dbKey;
    }

    // Counts failed opens; after five the database is dropped and a fresh key is created.
    private String handleOpenError(Context context, long userId, KeyPreferences prefs, String dbKey) throws SNSDBKeyException {
        String result = dbKey;
        // After one failure has been counted in this process, later failures return the key
        // unchanged and do not count.
        if (this.openErrorHandled) {
            return result;
        }
        int errorCount = prefs.getInt("db_error_count");
        // Example: a stored count of 5 from earlier failing runs means this run deletes the
        // database, removes the counter and returns a new encrypt_type1 key; a count of 2 is
        // stored as 3 and the failing key is returned.
        if (errorCount >= 5) {
            deleteDamageDb(context, userId, prefs);
            clearAllData();
            clearOpenErrorCount(prefs);
            result = DbKeyGenerator.generate();
            saveDbKey(result, userId);
            ReportHelper.reportNotice("open db error more then 5 times, clear all data.");
            HwsnsLogger.error("SQLiteMigrateManager", "open db error more then 5 times, clear all data.");
        } else {
            prefs.putInt("db_error_count", errorCount + 1);
            this.openErrorHandled = true;
        }
        return result;
    }

    /**
     * An encrypt_type2 record is handled first: a recovered key is saved as encrypt_type1 and the
     * type2 record removed. If no key is recovered, the database is wiped at once without
     * counting. Without that record the encrypt_type1 key is used and checked.
     */
    private String resolveDbKey(long userId) throws SNSDBKeyException {
        KeyPreferences prefs = new KeyPreferences(buildDbKeyPrefName(userId));
        Context appContext = AppContext2.getAppContext();
        if (prefs.contains("encrypt_type2")) {
            HwsnsLogger.info("SQLiteMigrateManager", "KeyStore key type to SNS type begin.");
            String fixedKey = fixDb(appContext, prefs.getString("encrypt_type2"));
            if (!TextUtils.isEmpty(fixedKey)) {
                saveDbKey(fixedKey, userId);
                prefs.remove("encrypt_type2");
                HwsnsLogger.info("SQLiteMigrateManager", "KeyStore key type to SNS Type success.");
                return fixedKey;
            }
            deleteDamageDb(appContext, userId, prefs);
            clearAllData();
            String newKey = DbKeyGenerator.generate();
            saveDbKey(newKey, userId);
            ReportHelper.reportNotice("back keystore to encrypted error, clear all data.");
            HwsnsLogger.error("SQLiteMigrateManager", "back keystore to encrypted error, clear all data.");
            return newKey;
        }
        String type1Key = getOrCreateType1Key(prefs, userId);
        if (canOpenDb(appContext, type1Key)) {
            clearOpenErrorCount(prefs);
            return type1Key;
        }
        return handleOpenError(appContext, userId, prefs, type1Key);
    }

    public static DbKeyManager getInstance() {
        return INSTANCE;
    }

    /**
     * The user id is read on each call, so the key always matches the account that is signed in
     * when the call is made.
     */
    public synchronized String getDbKey() throws SNSDBKeyException {
        long userId = AccountManager.getInstance().getUserId();
        if (Build.VERSION.SDK_INT >= 23) {
            return getDbKeyForSdk(userId);
        }
        return resolveDbKey(userId);
    }

    /**
     * True once any path has cached a key for the current user; whether that key opens the
     * database is not checked.
     */
    public synchronized boolean hasDbKey() {
        return !TextUtils.isEmpty(this.keyCache.get(AccountManager.getInstance().getUserId()));
    }

    /**
     * Counts migration failures like handleOpenError: the first call per process increments
     * db_migrate_error_count, and a stored count of 3 or more wipes the database and saves a new
     * encrypt_type1 key, which is not returned.
     */
    public synchronized void migrateDb(Context context, long userId) throws SNSDBKeyException {
        if (this.migrateErrorHandled) {
            return;
        }
        KeyPreferences prefs = new KeyPreferences(buildDbKeyPrefName(userId));
        int errorCount = prefs.getInt("db_migrate_error_count");
        if (errorCount >= 3) {
            deleteDamageDb(context, userId, prefs);
            clearAllData();
            clearMigrateErrorCount(prefs);
            String newKey = DbKeyGenerator.generate();
            saveDbKey(newKey, userId);
            ReportHelper.reportNotice("migrate db error more then 3 times, clear all data.");
            HwsnsLogger.error("SQLiteMigrateManager", "migrate db error more then 3 times, clear all data.");
        } else {
            prefs.putInt("db_migrate_error_count", errorCount + 1);
            this.migrateErrorHandled = true;
        }
    }

    /**
     * Encrypts with DbKeyCipher and writes encrypt_type1, throwing on an empty encryption result
     * or a failed write; the cache is marked only after the write succeeds.
     */
    public synchronized void saveDbKey(String dbKey, long userId) throws SNSDBKeyException {
        KeyPreferences prefs = new KeyPreferences(buildDbKeyPrefName(userId));
        String encrypted = DbKeyCipher.encrypt(dbKey);
        if (TextUtils.isEmpty(encrypted)) {
            HwsnsLogger.warn("SQLiteMigrateManager", "SNSDBKeyException encrypt dbKey Result is empty.");
            throw new SNSDBKeyException("SNSDBKeyException encrypt dbKey Result is empty.");
        }
        boolean saved = prefs.putString("encrypt_type1", encrypted);
        HwsnsLogger.info("SQLiteMigrateManager", "save db secKey result " + saved);
        if (!saved) {
            HwsnsLogger.warn("SQLiteMigrateManager", "Save SNS DBKey TO SharedPreferences meet exception.");
            throw new SNSDBKeyException("Save SNS DBKey TO SharedPreferences meet exception.");
        }
        this.keyCache.put(userId, "hasKey");
    }
}
