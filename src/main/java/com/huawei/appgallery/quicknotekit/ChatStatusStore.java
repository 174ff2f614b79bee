/*
 * Keeps a cipher status per user and chat key in the table "table_chatStatus", with an in-memory
 * list in front of it. Database rows are keyed by upper-case SHA-256 hashes of the user id and of
 * the chat key's toString, while the cache keeps the raw values. queryStatus checks the cache
 * first and then the database; a row older than 86400000 ms (24 hours) of corrected server time
 * counts as expired, is purged, and yields -1. addStatus and updateStatus write the row and then
 * the cache, and -1 means "no status" throughout.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentValues;
import android.database.Cursor;

import com.huawei.hms.imsnssdk.im.cipher.ckm.bean.ChatKeyInfo;
import com.huawei.hms.imsnssdk.im.cipher.db.DBHelper;
import com.huawei.hms.imsnssdk.im.hianalytics.ServerTimeManager;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 在执行操作时，先查询cahce，找不到再查询db。
 */
public class ChatStatusStore {
  private DBHelper dbHelper;

  public ChatStatusStore(DBHelper dbHelper) {
    this.dbHelper = dbHelper;
  }

  /**
   * A CopyOnWriteArrayList lets lookups iterate while other calls add entries, and lets
   * deleteExpiredStatus remove entries during its own loop without a
   * ConcurrentModificationException. Entries are appended without a duplicate check, so one key
   * can appear several times.
   */
  private CopyOnWriteArrayList<CacheEntry> entries = new CopyOnWriteArrayList<>();

  private static class CacheEntry {
    private final String userId;
    private final ChatKeyInfo chatStr;
    private int cipherStatus;
    private final long createTime;

    private CacheEntry(String userId, ChatKeyInfo chatStr, int cipherStatus, long createTime) {
      this.userId = userId;
      this.chatStr = chatStr;
      this.cipherStatus = cipherStatus;
      this.createTime = createTime;
    }
  }

  private void cacheStatus(String userId, ChatKeyInfo chatStr, long createTime, int cipherStatus) {
    // -1 is the "no status" sentinel, so a database miss is never cached and the next query goes
    // to the database again.
    if (cipherStatus != -1) {
      entries.add(new CacheEntry(userId, chatStr, cipherStatus, createTime));
    }
  }

  private int getCachedStatus(String userId, ChatKeyInfo chatStr, String remark) {
    int status = -1;

    // The first entry whose user, chat string and age all match wins. An entry created 86400000 ms
    // or more before the current corrected time is skipped here but stays in the list.
    for (CacheEntry entry : entries) {
      if (userId.equals(entry.userId)
        && chatStr.toString().equals(entry.chatStr.toString())
        && entry.createTime > ServerTimeManager.getInstance().getCorrectedTime(remark)
        - 86400000L) {
        status = entry.cipherStatus;
        break;
      }
    }

    LogX.debugFormat("CipherStatus", "getCache:%d", status);
    return status;
  }

  /**
   * Only the first entry with a matching key is changed, whatever its age; nothing happens when
   * the key is not cached.
   */
  private void updateCache(String userId, ChatKeyInfo chatStr, int cipherStatus) {
    for (CacheEntry entry : entries) {
      if (userId.equals(entry.userId) && chatStr.toString().equals(entry.chatStr.toString())) {
        entry.cipherStatus = cipherStatus;
        break;
      }
    }
  }

  public int deleteExpiredStatus(String remark) {
    long expiredTime =
      ServerTimeManager.getInstance().getCorrectedTime(remark) - 86400000L;
    // For example, with a corrected time of T, every row with createTime below T - 86400000 is
    // deleted, for all users.
    int clearCount =
      dbHelper.delete(
        "table_chatStatus",
        "createTime<?",
        new String[] {String.valueOf(expiredTime)});
    LogX.infoFormat("CipherStatus", "clear current user's cache:%d", clearCount);
    // The cache is pruned only when the database lost at least one row, so old entries can stay in
    // memory when the table had none.
    if (clearCount != 0) {
      for (CacheEntry entry : entries) {
        if (entry.createTime < expiredTime) {
          entries.remove(entry);
        }
      }
    }
    return clearCount;
  }

  public int updateStatus(String userId, ChatKeyInfo chatKeyInfo, int status) {
    String user = HashUtils.sha256Upper(userId);
    String chatStr = HashUtils.sha256Upper(chatKeyInfo.toString());

    ContentValues contentValues = new ContentValues();
    contentValues.put("cipherStatus", status);
    int effectCount =
      dbHelper.update(
        "table_chatStatus",
        contentValues,
        "user=? and chatStr=?",
        new String[] {user, chatStr});
    LogX.infoFormat("CipherStatus", "updateStatus:%d", effectCount);
    // The cache is updated even when effectCount is 0, i.e. when no row matched.
    updateCache(userId, chatKeyInfo, status);
    return effectCount;
  }

  public int queryStatus(String userId, ChatKeyInfo chatKeyInfo, String remark) {
    int status = getCachedStatus(userId, chatKeyInfo, remark);
    if (status != -1) {
      return status;
    }

    String user = HashUtils.sha256Upper(String.valueOf(userId));
    String chatStr = HashUtils.sha256Upper(chatKeyInfo.toString());

    // createTime stays 0 when no row is found; status then stays -1 and the expiry check below is
    // skipped.
    long createTime = 0;
    Cursor cursor = null;
    try {
      cursor =
          dbHelper.query(
              "table_chatStatus",
              new String[]{"cipherStatus", "createTime"},
              "user=? and chatStr=?",
              new String[]{user, chatStr},
              null,
              null,
              null
          );

      // If several rows match, the values of the last row read win.
      while (cursor.moveToNext()) {
        status =
            cursor.getInt(cursor.getColumnIndex("cipherStatus"));
        createTime =
          cursor.getLong(cursor.getColumnIndex("createTime"));
      }
    } catch (Throwable throwable) {
      LogX.error("CipherStatus", "meet exception when queryStatus");
    } finally {
      CursorUtils.closeQuietly(cursor);
    }

    if (createTime != 0L
        && createTime
            < ServerTimeManager.getInstance().getCorrectedTime(remark)
            - 86400000L) {
      // This purges every expired row in the table, not just this key's row, before reporting "no
      // status".
      deleteExpiredStatus(remark);
      return -1;
    }

    LogX.infoFormat("CipherStatus", "queryStatus:%d", status);
    // The cached copy is stamped with the current time rather than the row's createTime, so it
    // stays fresh for 24 hours from this query.
    cacheStatus(
      userId, chatKeyInfo, ServerTimeManager.getInstance().getCorrectedTime(remark), status);
    return status;
  }

  public long addStatus(String userId, ChatKeyInfo chatKeyInfo, int status, String remark) {
    ContentValues values = new ContentValues();

    String hashUserId = HashUtils.sha256Upper(userId);
    String hashChatStr = HashUtils.sha256Upper(chatKeyInfo.toString());
    long correctedTime = ServerTimeManager.getInstance().getCorrectedTime(remark);
    values.put("user", hashUserId);
    values.put("chatStr", hashChatStr);
    values.put("cipherStatus", status);
    // The remark argument only selects the time source; the stored remark column is always empty.
    values.put("createTime", correctedTime);
    values.put("remark", "");
    long ret = dbHelper.insert("table_chatStatus", values);
    LogX.infoFormat("CipherStatus", "addStatus:%d", ret);

    cacheStatus(userId, chatKeyInfo, correctedTime, status);
    return ret;
  }
}
