/*
 * Stores and looks up per-chat group keys through three layers: a static in-memory map, a local
 * key table reached through DBHelper, and a remote key service reached through ChatKeyManager.
 * User and chat identifiers are saved as upper-case SHA-256 hashes, and each key row carries a
 * version, a create time, an expiry time and a later delete time. Reads try memory first and then
 * the requested or newest table row, and any row found in the table is copied into memory. Remote
 * fetches are counted per account and request, so queryDecryptKey asks for one missing version at
 * most three times.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.api.IMCipherException;
import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.BaseChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.DelayThresholdInfo;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetChatKeyResponse;
import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.GetUserPubKeyListResponse;
import com.huawei.hms.imsnssdk.im.cipher.db.DBHelper;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance is reached through getInstance; the cache map and the database helpers are
 * static, while the retry counters belong to the instance.
 */
public class GroupKeyManager {
    private static final String TAG = "GroupKeyManager";

    /**
     * Holds one row per stored key version; the column names below serve both inserts and the
     * query projections and selections.
     */
    private static final String TABLE_NAME = "table_chatKey";

    private static final String USER = "user";

    private static final String CHAT_STR = "chatStr";

    private static final String KEY_VERSION = "version";

    private static final String ENCRYPTED_GROUP_KEY = "groupKey";

    private static final String CREATE_TIME = "createTime";

    private static final String EXPIRED_TIME = "expiredTime";

    private static final String DELETE_TIME = "deleteTime";

    private static final String SOURCE = "source";

    private static final String UNION = "#";

    /**
     * Multiplier on the key lifetime: a row may be deleted once createTime plus twice the lifetime
     * has passed, so it outlives its expiry by one full lifetime.
     */
    private static final long DAY_2_DELETE = 2;

    private static GroupKeyManager instance = new GroupKeyManager();

    /**
     * Stays null until getInstance sees a non-null application context, and every table-backed
     * method dereferences it, so getInstance must first run with a context.
     */
    private static DBHelper dbHelper = null;

    /**
     * Built together with dbHelper and on top of it; getCipherStatus and updateCipherStatus depend
     * on it.
     */
    private static ChatStatusStore cipherStatusDb = null;

    /**
     * The outer key is category, type name and content joined by '#', and the inner key is the key
     * version as a decimal string, so one chat can hold several versions at once.
     */
    private static Map<String, ConcurrentHashMap<String, DelayThresholdInfo>> groupKeyCache = new ConcurrentHashMap<>();

    /**
     * Checked in queryDecryptKey: calls that see counts 0, 1 and 2 fetch remotely, and a call that
     * sees count 3 is refused.
     */
    private static final int MAX_REQUEST_CKM = 3;

    /**
     * The outer key is an account id and the inner key a request key such as username_version;
     * values count remote fetch attempts.
     */
    private Map<String, Map<String, Integer>> retryCounts = new ConcurrentHashMap<>();

    public static GroupKeyManager getInstance() {
        // Initialisation runs only while dbHelper is still null and a context exists, so calls
        // made before the context is set return the instance with both helpers unset.
        if (dbHelper == null && ApplicationWrapper2.getInstance().getAppContext() != null) {
            dbHelper = new DBHelper(ApplicationWrapper2.getInstance().getAppContext());
            cipherStatusDb = new ChatStatusStore(dbHelper);
        }
        return instance;
    }

    /**
     * Searches memory only and returns null when the chat has no cache group or no entry matches.
     */
    private DelayThresholdInfo queryGroupKeyFromMemory(String user, ChatKeyInfo chatKeyInfo, int category,
        long version) {
        String finalUser = HashUtils.sha256Upper(user);
        String finalChatStr = HashUtils.sha256Upper(chatKeyInfo.toString());

        DelayThresholdInfo matchCacheMap = null;
        DelayThresholdInfo queryRs = null;
        Map<String, DelayThresholdInfo> cacheMap =
            groupKeyCache.get(chatKeyInfo.getCategory() + "#" + chatKeyInfo.getType().name() + "#"
                + chatKeyInfo.getContent());
        if (cacheMap != null && !cacheMap.isEmpty()) {
            // When no positive version is asked for, scans entries whose getCountryCode() equals
            // the hashed user. An exact getDeltaTime() match wins at once; otherwise the entry
            // with the largest getDeltaTime() whose getDomain() equals the hashed chat string is
            // kept. Example: matching entries at 3 and 5 with version -1 move latestVersion from
            // -1 to 3 to 5, so 5 is returned in either iteration order.
            if (version <= 0) {
                long latestVersion = -1;
                Iterator<Entry<String, DelayThresholdInfo>> iterator = cacheMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    matchCacheMap = iterator.next().getValue();
                    if (TextUtils.equals(finalUser, matchCacheMap.getCountryCode())) {
                        if (matchCacheMap.getDeltaTime() == version) {
                            queryRs = matchCacheMap;
                            break;
                        } else if (TextUtils.equals(finalChatStr, matchCacheMap.getDomain())
                            && matchCacheMap.getDeltaTime() > latestVersion) {
                            queryRs = matchCacheMap;
                            latestVersion = matchCacheMap.getDeltaTime();
                        }
                    }
                }
            } else {
                // A positive version is a direct lookup by its decimal string, and the user hash
                // is not compared on this path.
                queryRs = cacheMap.get(String.valueOf(version));
            }
            if (queryRs == null) {
                LogX.errorFormat(TAG, "queryFromMemory is null version:%s is null", String.valueOf(version));
            }
            return queryRs;
        }
        return null;
    }

    /**
     * Reads the row for one exact version of this hashed user and chat; the limit of "1" means the
     * loop body runs at most once.
     */
    private DelayThresholdInfo queryTargetVersionGroupKeyFromDb(String user, ChatKeyInfo chatKeyInfo, long version,
        String appId3) {
        String finalUser = HashUtils.sha256Upper(user);
        String columns[] =
            {USER, CHAT_STR, KEY_VERSION, ENCRYPTED_GROUP_KEY, CREATE_TIME, EXPIRED_TIME, DELETE_TIME, SOURCE};
        String selection = USER + "=? and " + CHAT_STR + "=? and " + KEY_VERSION + "=?";
        String[] selectionArgs =
            {finalUser, HashUtils.sha256Upper(chatKeyInfo.toString()), String.valueOf(version)};
        Cursor cursor =
            dbHelper.query(TABLE_NAME, columns, selection, selectionArgs, null, null, KEY_VERSION + " desc", "1");
        if (cursor == null) {
            LogX.info(TAG, "queryTargetVersionGroupKeyFromDb cursor null");
            return null;
        }

        DelayThresholdInfo info = null;
        long queryVersion = -1;
        try {
            LogX.infoFormat(TAG, "queryTargetVersionGroupKeyFromDb %d", cursor.getCount());

            // The corrected time for appId3 is the clock against which each row's delete time is
            // judged.
            long now = ServerTimeManager.getInstance().getCorrectedTime(appId3);

            while (cursor.moveToNext()) {
                String chatStr = cursor.getString(cursor.getColumnIndex(CHAT_STR));
                queryVersion = cursor.getLong(cursor.getColumnIndex(KEY_VERSION));
                String encryptKey = cursor.getString(cursor.getColumnIndex(ENCRYPTED_GROUP_KEY));
                long createTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
                long expiredTime = cursor.getLong(cursor.getColumnIndex(EXPIRED_TIME));
                long deleteTime = cursor.getLong(cursor.getColumnIndex(DELETE_TIME));

                // A row is usable until its delete time has passed; a stale row instead triggers a
                // table-wide purge of rows past their delete time, and info stays null.
                if (now <= deleteTime) {
                    info =
                        new DelayThresholdInfo(finalUser, encryptKey, chatStr, queryVersion, createTime, expiredTime,
                            deleteTime);
                    break;
                } else {
                    clearExpiredData(appId3, chatKeyInfo, -1);
                }
            }

            if (info != null) {
                // Copies the hit into memory so the next lookup skips the table; an entry already
                // cached under this version is left in place.
                cacheGroupKey(info, chatKeyInfo);
                LogX.infoFormat(TAG, "queryTargetVersionGroupKeyFromDb success version:%d, version:%d", queryVersion, version);
            }
        } catch (Throwable t) {
            LogX.errorFormat(TAG, "meet exception when queryTargetVersionGroupKeyFromDb version:%d", version);
        } finally {
            // The cursor is closed on every path, including after a swallowed error, which is only
            // logged.
            CursorUtils.closeQuietly(cursor);
        }
        return info;
    }

    /**
     * Returns the newest version for this hashed user and chat. Descending order with a limit of 1
     * fetches only that row, so if it is past its delete time no older version is tried and null
     * is returned.
     */
    private DelayThresholdInfo queryMaxGroupKeyFromDb(String user, ChatKeyInfo chatKeyInfo, String appId3) {
        String finalUser = HashUtils.sha256Upper(user);
        String columns[] =
            {USER, CHAT_STR, KEY_VERSION, ENCRYPTED_GROUP_KEY, CREATE_TIME, EXPIRED_TIME, DELETE_TIME, SOURCE};
        String selection = USER + "=? and " + CHAT_STR + "=?";
        String[] selectionArgs = {finalUser, HashUtils.sha256Upper(chatKeyInfo.toString())};
        Cursor cursor =
            dbHelper.query(TABLE_NAME, columns, selection, selectionArgs, null, null, KEY_VERSION + " desc", "1");
        if (cursor == null) {
            LogX.info(TAG, "queryMaxGroupKeyFromDb cursor null");
            return null;
        }

        DelayThresholdInfo info = null;
        long queryVersion = -1;
        try {
            LogX.infoFormat(TAG, "queryMaxGroupKeyFromDb %d", cursor.getCount());

            long now = ServerTimeManager.getInstance().getCorrectedTime(appId3);

            while (cursor.moveToNext()) {
                String chatStr = cursor.getString(cursor.getColumnIndex(CHAT_STR));
                queryVersion = cursor.getLong(cursor.getColumnIndex(KEY_VERSION));
                String encryptKey = cursor.getString(cursor.getColumnIndex(ENCRYPTED_GROUP_KEY));
                long createTime = cursor.getLong(cursor.getColumnIndex(CREATE_TIME));
                long expiredTime = cursor.getLong(cursor.getColumnIndex(EXPIRED_TIME));
                long deleteTime = cursor.getLong(cursor.getColumnIndex(DELETE_TIME));

                if (now <= deleteTime) {
                    info =
                        new DelayThresholdInfo(finalUser, encryptKey, chatStr, queryVersion, createTime, expiredTime,
                            deleteTime);
                    break;
                } else {
                    clearExpiredData(appId3, chatKeyInfo, -1);
                }
            }

            if (info != null) {
                cacheGroupKey(info, chatKeyInfo);
                LogX.infoFormat(TAG, "queryMaxGroupKeyFromDb success version:%d", queryVersion);
            }
        } catch (Throwable t) {
            LogX.error(TAG, "meet exception when queryMaxGroupKeyFromDb");
        } finally {
            CursorUtils.closeQuietly(cursor);
        }
        return info;
    }

    private DelayThresholdInfo queryGroupKeyFromDb(String user, ChatKeyInfo chatKeyInfo, boolean queryDeprecated,
        long version, String appId3) {
        DelayThresholdInfo info = null;

        // A positive version selects the exact-version query; zero or negative selects the newest
        // row.
        if (version > 0) {
            info = queryTargetVersionGroupKeyFromDb(user, chatKeyInfo, version, appId3);
        } else {
            info = queryMaxGroupKeyFromDb(user, chatKeyInfo, appId3);
        }

        // A row that survived the delete-time check is still dropped unless
        // isWithinDelay(queryDeprecated, appId3) accepts it; callers in this class pass the
        // account country code as appId3.
        if (info != null && info.isWithinDelay(queryDeprecated, appId3)) {
            LogX.infoFormat(TAG, "queryGroupKeyFromDb success, version = %d ", version);
            return info;
        }

        return null;
    }

    /**
     * Adds a key to the memory map under its chat and version. It returns false when that version
     * is already present, which saveGroupKey uses to skip the table insert.
     */
    private boolean cacheGroupKey(DelayThresholdInfo info, ChatKeyInfo chatKeyInfo) {
        ConcurrentHashMap<String, DelayThresholdInfo> cacheMap =
            groupKeyCache.get(
                chatKeyInfo.getCategory() + "#" + chatKeyInfo.getType().name() + "#" + chatKeyInfo.getContent());
        // The chat's inner map is created on first use, and later calls with the same category,
        // type and content reuse it.
        if (cacheMap == null) {
            cacheMap = new ConcurrentHashMap<String, DelayThresholdInfo>();
            groupKeyCache.put(chatKeyInfo.getCategory() + "#" + chatKeyInfo.getType().name() + "#"
                + chatKeyInfo.getContent(), cacheMap);
        }

        // On a duplicate version the entry already present is kept and the new one is discarded.
        if (cacheMap.containsKey(String.valueOf(info.getDeltaTime()))) {
            LogX.infoFormat(TAG, "Chat has already in cache %s", info.getDeltaTime());
            return false;
        }

        cacheMap.put(String.valueOf(info.getDeltaTime()), info);
        LogX.infoFormat(TAG, "add cache %s", info.getDeltaTime());
        return true;
    }

    /**
     * Deletes every stored key of the handler's account and returns the number of rows removed; it
     * returns 0 for a null handler or when the delete throws.
     */
    public int clearGroupKey(final ModuleHandler moduleHandler) {
        if (moduleHandler == null) {
            return 0;
        }
        // The user column stores the hashed account, so the account is hashed the same way before
        // matching.
        String appId3 = HashUtils.sha256Upper(String.valueOf(moduleHandler.getUserAccount()));
        String selection = USER + "=?";
        String[] selectionArgs = {String.valueOf(appId3)};
        int rs = 0;

        try {
            rs = dbHelper.delete(TABLE_NAME, selection, selectionArgs);
            LogX.infoFormat(TAG, "clear current user's groupKey:%d", rs);
            // Memory is pruned only when rows were deleted. A cache group is removed when the
            // first '#' segment of its key, which is the category as built in cacheGroupKey,
            // equals the raw account string; for example "12#chat#x" yields "12".
            if (rs != 0) {
                Iterator<Entry<String, ConcurrentHashMap<String, DelayThresholdInfo>>> iterator =
                    groupKeyCache.entrySet().iterator();
                while (iterator.hasNext()) {
                    Entry<String, ConcurrentHashMap<String, DelayThresholdInfo>> entry = iterator.next();
                    if (TextUtils.equals(entry.getKey().split(UNION)[0],
                        String.valueOf(moduleHandler.getUserAccount()))) {
                        iterator.remove();
                    }
                }
            }
        } catch (Throwable t) {
            LogX.error(TAG, "meet exception when clearGroupKey");
        }
        return rs;
    }

    public int getCipherStatus(ChatKeyInfo chatKeyInfo, final ModuleHandler moduleHandler) {
        // Delegates to cipherStatusDb, so getInstance must have created it; the handler must be
        // non-null.
        return cipherStatusDb.queryStatus(moduleHandler.getUserAccount(), chatKeyInfo, moduleHandler.getAccountCountryCode());
    }

    /**
     * Deletes expired rows and then trims this chat's memory entries, returning the number of
     * deleted rows, or 0 on error.
     */
    public int clearExpiredData(String appId3, ChatKeyInfo chatKeyInfo, long version) {
        // The delete applies to the whole table: every row whose delete time lies before the
        // corrected current time goes, whichever user or chat it belongs to.
        String selection = DELETE_TIME + "<?";
        int rs = 0;
        try {
            rs =
                dbHelper.delete(TABLE_NAME, selection, new String[] {String.valueOf(ServerTimeManager.getInstance()
                    .getCorrectedTime(appId3))});
            LogX.infoFormat(TAG, "clear expired groupKey:%d", rs);
            // The memory cache is trimmed only for the given chat and only after at least one row
            // was deleted; entries that fail isWithinMaxDelay are removed through the iterator.
            if (rs != 0) {
                Map<String, DelayThresholdInfo> chatStrCache =
                    groupKeyCache.get(chatKeyInfo.getCategory() + "#" + chatKeyInfo.getType().name() + "#"
                        + chatKeyInfo.getContent());
                if (chatStrCache != null && !chatStrCache.isEmpty()) {
                    Iterator<Entry<String, DelayThresholdInfo>> iterator = chatStrCache.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Entry<String, DelayThresholdInfo> entry = iterator.next();
                        if (!entry.getValue().isWithinMaxDelay(appId3)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LogX.errorFormat(TAG, "meet exception when clearExpiredData %s ", t.getClass().getSimpleName());
            LogX.debugFormat(TAG, "meet exception when clearExpiredData %s ", t);
        }
        return rs;
    }

    /**
     * Finds the key needed to decrypt a message by trying memory, then the table, then the remote
     * service, with remote attempts limited per author and version.
     */
    public DelayThresholdInfo queryDecryptKey(SnsMessage snsMessage, String senderId, ChatKeyInfo chatKeyInfo,
        long version, ModuleHandler moduleHandler) throws IMCipherException {
        LogX.infoFormat(TAG, "queryDecryptKey start version:%d", version);

        DelayThresholdInfo info =
            queryGroupKeyFromMemory(senderId, chatKeyInfo, chatKeyInfo.getCategory(), version);
        if (info == null) {
            // The table fallback uses queryDeprecated false, which is stricter than the check
            // applied afterwards.
            info = queryGroupKeyFromDb(senderId, chatKeyInfo, false, version, moduleHandler.getAccountCountryCode());
        } else {
            LogX.infoFormat(TAG, "queryDecryptKey success from memory,version:%d", version);
        }

        if (info != null) {
            // A key from either layer must also pass isWithinDelay with queryDeprecated true; a
            // key that fails this check falls through to a remote fetch.
            if (info.isWithinDelay(true, moduleHandler.getAccountCountryCode())) {
                LogX.infoFormat(TAG, "queryDecryptKey success from db,version:%d", version);
                return info;
            } else {
                LogX.info(TAG, "Find a invalid groupKey, need to create a new key,unable to decrypt");
            }
        }

        // Attempts are counted under the message's user id with a key of author username plus
        // version, for example "u1_7" for version 7.
        String requestKey = JIDUtils.getUsername(snsMessage.getAuthor()) + "_" + version;
        int retryCount = getRetryCount(snsMessage.getUserId(), requestKey);
        if (retryCount < MAX_REQUEST_CKM) {
            // The count is raised before fetching, so a fetch that throws still uses up one of the
            // three attempts, and the exception propagates to the caller.
            setRetryCount(snsMessage.getUserId(), requestKey, retryCount + 1);
            info =
                fetchGroupKeyWithCaches(snsMessage.getAuthor(), snsMessage.getType2(), senderId, chatKeyInfo,
                    version, false, moduleHandler);
        } else {
            LogX.infoFormat(TAG, "max request ckm for version:%d", version);
        }

        // Any non-null result resets the counter for this request key, so a later miss on the same
        // version gets three fresh attempts.
        if (info != null) {
            removeRetryCount(snsMessage.getUserId(), requestKey);
        }

        return info;
    }

    /**
     * Tries memory and then the table, returning the first hit or null; the version and
     * queryDeprecated rules are those of the two lookups.
     */
    public DelayThresholdInfo getGroupKeyFromLocal(String userId3, ChatKeyInfo chatKeyInfo, long version,
        boolean queryDeprecated, String appId3) {
        // query from memory
        DelayThresholdInfo info =
            queryGroupKeyFromMemory(userId3, chatKeyInfo, chatKeyInfo.getCategory(), version);
        if (info != null) {
            LogX.infoFormat(TAG, "getGroupKeyFromLocal cache, version = %d ", version);
            return info;
        }
        // query from db
        info = queryGroupKeyFromDb(userId3, chatKeyInfo, queryDeprecated, version, appId3);
        // This second check only controls the log line, and info is returned either way, since
        // queryGroupKeyFromDb already applied the same filter.
        if (info != null && info.isWithinDelay(queryDeprecated, appId3)) {
            LogX.infoFormat(TAG, "getGroupKeyFromLocal db, version = %d ", version);
        }
        return info;
    }

    public DelayThresholdInfo getGroupKey(String localAccount, ChatKeyInfo chatKeyInfo,
        ModuleHandler moduleHandler) throws IMCipherException {
        // Same as getOrCreateGroupKey with no public-key list, so createGroupKey receives null for
        // it.
        return getOrCreateGroupKey(localAccount, chatKeyInfo, moduleHandler, null);
    }

    /**
     * Returns a usable group key for sending and creates a new one when membership changed or no
     * valid local key exists.
     */
    public DelayThresholdInfo getOrCreateGroupKey(String localAccount, ChatKeyInfo chatKeyInfo,
        ModuleHandler moduleHandler, GetUserPubKeyListResponse getUserPubKeyListResponse) throws IMCipherException {
        LogX.infoFormat(TAG, "Try to get groupKey version:%d", -1);

        // A pending membership change always forces a new key, even if a valid local key exists.
        if (CipherManager.getInstance().isPending(chatKeyInfo.getContent(), chatKeyInfo.getCategory())) {
            LogX.info(TAG, "Group member was change. Need to create a new groupKey.");
            // create new group key
            DelayThresholdInfo info = CipherManager.getInstance().getGroupKey(chatKeyInfo, moduleHandler);
            // Pending is cleared only after getGroupKey returns; if it throws, the flag stays and
            // the next call tries again.
            CipherManager.getInstance().removePending(chatKeyInfo.getContent(), chatKeyInfo.getCategory());
            return info;
        }
        // query from local
        DelayThresholdInfo groupKey =
            getGroupKeyFromLocal(localAccount, chatKeyInfo, -1, true, moduleHandler.getAccountCountryCode());
        if (groupKey != null) {
            if (groupKey.isWithinDelay(true, moduleHandler.getAccountCountryCode())) {
                return groupKey;
            } else {
                LogX.info(TAG, "Find a invalid groupKey, need to create a new key,version:");
                return CipherManager.getInstance().createGroupKey(chatKeyInfo, moduleHandler,
                    getUserPubKeyListResponse);
            }

        } else {
            return CipherManager.getInstance().createGroupKey(chatKeyInfo, moduleHandler, getUserPubKeyListResponse);
        }
    }

    /**
     * Writes a key to memory and the table, with expiry and delete times derived from the given
     * lifetime.
     */
    public DelayThresholdInfo saveGroupKey(String user, String encryptGroupKey, ChatKeyInfo chatKeyInfo, long version,
        boolean source, long keyExpiredTime, long createTime, String appId3) {
        String userStr = HashUtils.sha256Upper(user);
        String chatStr = HashUtils.sha256Upper(chatKeyInfo.toString());
        long mKeyExpiredTime = keyExpiredTime;
        // Lifetimes outside 30 to 31,536,000 (365 * 24 * 3600) fall back to 15,552,000 (180 * 24 *
        // 3600); for example, 10 becomes 15,552,000.
        if (!(mKeyExpiredTime >= 30 && mKeyExpiredTime <= 365 * 24 * 3600)) {
            mKeyExpiredTime = 180 * 24 * 3600;
        }
        // The lifetime is multiplied by 1000 before being added to createTime, so 86,400 becomes
        // 86,400,000.
        mKeyExpiredTime = mKeyExpiredTime * 1000;

        // A createTime of zero means "now" by the corrected clock for appId3.
        if (createTime == 0L) {
            createTime = ServerTimeManager.getInstance().getCorrectedTime(appId3);
        }

        ContentValues values = new ContentValues();
        values.put(USER, userStr);
        values.put(CHAT_STR, chatStr);
        values.put(KEY_VERSION, version);
        values.put(ENCRYPTED_GROUP_KEY, encryptGroupKey);
        values.put(CREATE_TIME, createTime);
        long expiredTime = createTime + mKeyExpiredTime;
        values.put(EXPIRED_TIME, expiredTime);
        // With createTime T and lifetime 86,400, expiredTime is T + 86,400,000 and deleteTime is T
        // + 172,800,000.
        long deleteTime = createTime + mKeyExpiredTime * DAY_2_DELETE;
        values.put(DELETE_TIME, deleteTime);
        values.put(SOURCE, source);

        DelayThresholdInfo gInfo =
            new DelayThresholdInfo(userStr, encryptGroupKey, chatStr, version, createTime, expiredTime, deleteTime);

        // A version already in memory is returned without a table insert, so duplicate saves write
        // at most one row from this process.
        if (!cacheGroupKey(gInfo, chatKeyInfo)) {
            return gInfo;
        }

        // save to db
        try {
            // An insert failure is only logged; the key remains cached and is still returned.
            long rowId = dbHelper.insert(TABLE_NAME, values);
            LogX.infoFormat(TAG, "add a new groupKey rs:%d,version: %d", rowId, version);
        } catch (Throwable t) {
            LogX.error(TAG, "meet exception when addGroupKey");
        }

        return gInfo;
    }

    /**
     * Asks the remote service for the key and converts the result code into a stored key, a local
     * or newly created key, or an IMCipherException.
     */
    public DelayThresholdInfo fetchGroupKeyFromCkm(String senderJid, String domainId, ChatKeyInfo chatKeyInfo,
        Long version, boolean isContentChange, ModuleHandler moduleHandler) throws IMCipherException {
        GetChatKeyResponse response = ChatKeyManager.getInstance().getChatKey(chatKeyInfo, version, moduleHandler);
        // A null response yields null rather than an exception.
        if (response == null) {
            LogX.errorFormat(TAG, "Cannot get groupKey from CKM version:%s", version);
            return null;
        }

        LogX.infoFormat(TAG, "getGroupKeyFromCKMs version:%s, code:%s", version, response.getResultCode());

        switch (response.getResultCode()) {
            case "0":
                // For code "0" the table is checked for the version the server reports, which may
                // differ from the requested one.
                DelayThresholdInfo info = queryGroupKeyFromDb(senderJid, chatKeyInfo, false,
                    response.getKeyVersion(), moduleHandler.getAccountCountryCode());
                if (info == null) {
                    String chatKey;
                    try {
                        chatKey =
                            KeyIndexManager.getInstance().reEncryptGroupKey(response.getChatKey(),
                                chatKeyInfo.getContentHash(), moduleHandler);
                    } catch (IMCipherException e) {
                        // For this result code, the key is deleted at CKM, and if that reports "0"
                        // the key is requested again. The failure is still thrown either way.
                        if (e.getResultCode() == 7460002) {
                            BaseChatKeyResponse baseResponse =
                                ChatKeyManager.getInstance().deleteChatKey(chatKeyInfo, version, moduleHandler);
                            if (baseResponse != null && baseResponse.getResultCode().equals("0")) {
                                ChatKeyManager.getInstance().getChatKey(chatKeyInfo, version, moduleHandler);
                            }
                        }
                        throw new IMCipherException("reEncryptGroupKey fail", e);
                    }
                    // The server's ttl and createTime pass through saveGroupKey, which normalises
                    // an out-of-range ttl and a zero createTime.
                    info =
                        saveGroupKey(senderJid, chatKey, chatKeyInfo, response.getKeyVersion(), false,
                            response.getTtl(), response.getCreateTime(), moduleHandler.getAccountCountryCode());
                }
                String ownerAccount = String.valueOf(chatKeyInfo.getCategory());
                String contentHash = senderJid + "_" + version;
                // Clears the counter stored under the category string with a key of senderJid plus
                // the requested version.
                removeRetryCount(ownerAccount, contentHash);
                return info;

            case "2":
                // For code "2" the local copy of the server's version is used, with
                // isContentChange acting as queryDeprecated.
                DelayThresholdInfo groupKey =
                    getGroupKeyFromLocal(senderJid, chatKeyInfo, response.getKeyVersion(), isContentChange,
                        moduleHandler.getAccountCountryCode());
                if (groupKey != null) {
                    return groupKey;
                }
                // Without a local copy, a content change still yields a key from CipherManager;
                // otherwise control falls out of the switch to the exception.
                if (isContentChange) {
                    return CipherManager.getInstance().getGroupKey(chatKeyInfo, moduleHandler);
                }
                break;

            case "1":
                // Code "1" yields a key only when the content changed.
                if (isContentChange) {
                    return CipherManager.getInstance().getGroupKey(chatKeyInfo, moduleHandler);
                }
                break;

            default:
                break;
        }
        // Reached by codes "1" and "2" when no key was returned and by any other code; the
        // exception carries the response.
        LogX.errorFormat(TAG, "getGroupKeyFromCKM fail errorCode:%s", response.getResultCode());
        throw new IMCipherException("getGroupKeyFromCKM fail", response);
    }

    /**
     * Chooses between one remote fetch and a two-attempt fetch, the latter used when the chat
     * content equals the handler's own account.
     */
    public DelayThresholdInfo fetchGroupKeyWithCaches(String senderJid, String domainId, String senderId,
        ChatKeyInfo chatKeyInfo, Long version, boolean isContentChange, ModuleHandler moduleHandler)
        throws IMCipherException {
        NotificationMessage nMsg = new NotificationMessage();
        nMsg.setSummary("" + senderId);
        nMsg.setSubtitle("" + chatKeyInfo.getContent());
        nMsg.setAuthor(senderJid);
        nMsg.setTimeText("" + version);
        nMsg.setTitle(chatKeyInfo.getType().name());
        nMsg.setServiceId("" + chatKeyInfo.getCategory());

        String myAccount = moduleHandler.getUserAccount();
        String localId = chatKeyInfo.getContent();

        if (TextUtils.equals(myAccount, localId)) {
            // Own account as chat content: try a plain chat key and a key keyed by the sender's username
            LogX.warnFormat(TAG, "getGroupKeyFromCKM, for self version:%d", version);
            ChatKeyInfo chatKeyInfoCache1 =
                new ChatKeyInfo(chatKeyInfo.getCategory(), Type.chat, chatKeyInfo.getContent());
            ChatKeyInfo chatKeyInfoCache2 =
                new ChatKeyInfo(chatKeyInfo.getCategory(), chatKeyInfo.getType(),
                    JIDUtils.getUsername(senderJid));
            IMException exceptionForCacheKey1 = null;
            DelayThresholdInfo info1 = null;
            // Each attempt catches its own IMCipherException, so the second attempt runs even when
            // the first fails.
            try {
                info1 =
                    fetchGroupKeyFromCkm(senderId, domainId, chatKeyInfoCache1, version, isContentChange,
                        moduleHandler);
            } catch (IMCipherException e) {
                exceptionForCacheKey1 = e;
                LogX.errorFormat(TAG, "groupKeyCache1 fail:%s", exceptionForCacheKey1.getResultCode());
            }
            IMException exceptionForCacheKey2 = null;
            DelayThresholdInfo info2 = null;
            try {
                info2 =
                    fetchGroupKeyFromCkm(senderId, domainId, chatKeyInfoCache2, version, isContentChange,
                        moduleHandler);
            } catch (IMCipherException e) {
                exceptionForCacheKey2 = e;
                LogX.errorFormat(TAG, "groupKeyCache2 fail:%s", exceptionForCacheKey2.getResultCode());
            }
            // A result counts only if getServiceName() is non-empty, and the first attempt takes
            // priority.
            if (info1 != null && !TextUtils.isEmpty(info1.getServiceName())) {
                LogX.info(TAG, "getGroupKeyFromCKM, return groupKeyCache1");
                return info1;
            }
            if (info2 != null && !TextUtils.isEmpty(info2.getServiceName())) {
                LogX.info(TAG, "getGroupKeyFromCKM, return groupKeyCache2");
                return info2;
            }
            // With no usable result, the first attempt's exception is preferred over the second's.
            if (exceptionForCacheKey1 != null) {
                LogX.infoFormat(TAG, "getGroupKeyFromCKM, throw exception1:%s", exceptionForCacheKey1.getResultCode());
                throw new IMCipherException("getGroupKeyFromCKM fail", exceptionForCacheKey1);
            } else if (exceptionForCacheKey2 != null) {
                LogX.infoFormat(TAG, "getGroupKeyFromCKM, throw exception2:%s", exceptionForCacheKey2.getResultCode());
                throw new IMCipherException("getGroupKeyFromCKM fail", exceptionForCacheKey2);
            } else {
                // Both attempts returned nothing usable without throwing, so the caller gets null.
                LogX.warn(TAG, "getGroupKeyFromCKM, not error but null");
                return null;
            }
        } else {
            LogX.infoFormat(TAG, "getGroupKeyFromCKM version:%d", version);
            // Exceptions here reach the caller directly, without the wrapping used on the
            // two-attempt path.
            return fetchGroupKeyFromCkm(senderId, domainId, chatKeyInfo, version, isContentChange,
                moduleHandler);
        }
    }

    /**
     * 获取重试次数
     */
    public Integer getRetryCount(String thisAccount, String contentHash) {
        // Creates an empty inner map for an account seen for the first time, then reports 0 for
        // any request key not yet counted.
        Map<String, Integer> groupRetries = retryCounts.get(thisAccount);
        if (groupRetries == null) {
            groupRetries = new ConcurrentHashMap<>();
            retryCounts.put(thisAccount, groupRetries);
        }
        Integer retryCount = groupRetries.get(contentHash);
        if (retryCount == null) {
            return 0;
        } else {
            return retryCount;
        }
    }

    /**
     * Stores a chat's cipher status, skipping the write when nothing would change.
     */
    public void updateCipherStatus(ChatKeyInfo chatKeyInfo, int status, final ModuleHandler moduleHandler) {
        // Statuses below 2001 are never stored.
        if (status < 2001) {
            LogX.debug(TAG, "no need to save status");
            return;
        }
        if (moduleHandler == null) {
            LogX.error(TAG, "updateCipherStatus error,handler is null");
            return;
        }
        String myAccount = moduleHandler.getUserAccount();
        int local = cipherStatusDb.queryStatus(myAccount, chatKeyInfo, moduleHandler.getAccountCountryCode());
        // A stored value of -1 leads to an insert, a different value to an update, and an equal
        // value to no write.
        if (local == -1) {
            cipherStatusDb.addStatus(myAccount, chatKeyInfo, status, moduleHandler.getAccountCountryCode());
            LogX.infoFormat(TAG, "insert new status:%d", status);
        } else if (local != status) {
            cipherStatusDb.updateStatus(myAccount, chatKeyInfo, status);
            LogX.infoFormat(TAG, "update new status:%d", status);
        }
    }

    /**
     * Drops all counters for the account at once; an empty or null account is ignored.
     */
    public void clearRetryCounts(String thisAccount) {
        if (TextUtils.isEmpty(thisAccount)) {
            return;
        }
        retryCounts.remove(thisAccount);
    }

    /**
     * Overwrites any previous count for this account and request key, creating the account's inner
     * map if needed.
     */
    public void setRetryCount(String userId, String contentHash, Integer retryCount) {
        Map<String, Integer> groupRetries = retryCounts.get(userId);
        if (groupRetries == null) {
            groupRetries = new ConcurrentHashMap<>();
            retryCounts.put(userId, groupRetries);
        }
        groupRetries.put(contentHash, retryCount);
    }

    /**
     * Does nothing for an empty account or an unknown account or key.
     */
    public void removeRetryCount(String thisAccount, String contentHash) {
        if (TextUtils.isEmpty(thisAccount)) {
            return;
        }

        Map<String, Integer> groupRetries = retryCounts.get(thisAccount);
        if (groupRetries != null) {
            groupRetries.remove(contentHash);
        }
    }
}
