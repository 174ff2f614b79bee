/*
 * Stores and reads group notification rows through the ContentResolver. Inserts, updates and
 * deletes go to GroupNotifyColumns.groupNotifyUri and call SNSSQLiteOpenHelper.notifyChange only
 * when they changed something. Lookups by id and the list queries go to groupNotifyDetailUri, with
 * a projection that also brings in t_user.remark_name. toGroupNotify turns a row into a
 * GroupNotify, partly by position and partly by column name, and toContentValues maps the other
 * way for insert and update. Caught SQL exceptions are logged and turned into false, null, an
 * empty list or 0, and every cursor is closed in a finally block.
 */
package com.huawei.sns.logic.group.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.model.group.GroupNotify;
import com.huawei.sns.storage.db.GroupNotifyColumns;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

public class GroupNotifyDBHelper {
    private Context context = null;
    /**
     * Fetched once in the constructor and used for every query and write, so the context passed in
     * must not be null.
     */
    private ContentResolver contentResolver = null;

    public GroupNotifyDBHelper(Context ctx) {
        this.context = ctx;
        this.contentResolver = this.context.getContentResolver();
    }

    /**
     * The cursor must be on a row of a query using getProjection. Positions 0 to 14 are read by
     * index in projection order and the rest by column name. Position 8, group_name, goes into
     * inviterName and position 13, remark_name from t_user, into alias; toContentValues writes
     * inviterName back to group_name, so that pairing must stay matched.
     */
    private GroupNotify toGroupNotify(Cursor cursor) {
        GroupNotify notify = new GroupNotify();
        notify.setUserId(cursor.getLong(0));
        notify.setCardType(cursor.getInt(1));
        notify.setAccount(cursor.getString(2));
        notify.setNickname(cursor.getString(3));
        notify.setPhoto(cursor.getString(4));
        notify.setOldUserImageUrl(cursor.getString(5));
        notify.setUserImageDownloadUrl(cursor.getString(6));
        notify.setGroupId(cursor.getLong(7));
        notify.setInviterName(cursor.getString(8));
        notify.setGroupImageUrl(cursor.getString(9));
        notify.setOldGroupImageUrl(cursor.getString(10));
        notify.setGroupImageDownloadUrl(cursor.getString(11));
        notify.setSendTime(cursor.getString(12));
        notify.setAlias(cursor.getString(13));
        // Only a stored 1 counts as newly received; 0 or any other value gives false.
        boolean newRecord = false;
        if (cursor.getInt(14) == 1) {
            newRecord = true;
        }
        notify.setNewlyReceived(newRecord);
        notify.setChangeUserId(cursor.getLong(cursor.getColumnIndex("change_user_id")));
        notify.setChangeUserNickName(cursor.getString(cursor.getColumnIndex("change_user_nick_name")));
        notify.setChangeUserImageUrl(cursor.getString(cursor.getColumnIndex("change_user_image_url")));
        notify.setAddType(cursor.getInt(cursor.getColumnIndex("add_type")));
        notify.setJoinMessage(cursor.getString(cursor.getColumnIndex("invite_note")));
        notify.setInitiatorSiteId(cursor.getInt(cursor.getColumnIndex("initiator_site_id")));
        notify.setInitiatorNationalCode(cursor.getString(cursor.getColumnIndex("initiator_national_code")));
        notify.setChgSiteId(cursor.getInt(cursor.getColumnIndex("chg_site_id")));
        notify.setChgNationalCode(cursor.getString(cursor.getColumnIndex("chg_national_code")));
        return notify;
    }

    /**
     * Deletes only rows matching all four keys: group, user, changing user and card type. notify
     * must not be null, since only SQLException is caught. Returns true, and notifies observers,
     * only when at least one row was removed.
     */
    public boolean deleteNotify(GroupNotify notify) {
        boolean deleteSuccess = false;
        try {
            int result = contentResolver.delete(GroupNotifyColumns.groupNotifyUri, "group_id =?  and user_id =? and change_user_id =? and type =?",
                    new String[]{String.valueOf(notify.getGroupId()), String.valueOf(notify.getUserId()), String.valueOf(notify.getChangeUserId()), String.valueOf(notify.getCardType())});
            HwsnsLogger.warn("GroupNotifyDBHelper", "deleteGroupNotify result=" + result);
            if (result > 0) {
                deleteSuccess = true;
                SNSSQLiteOpenHelper.notifyChange(GroupNotifyColumns.groupNotifyUri, contentResolver);
            }
        } catch (SQLException sqle) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "deleteGroupNotify SQLException.");
        }
        return deleteSuccess;
    }

    public boolean updateNotify(GroupNotify notify) {
        boolean isUpdateSuccess = false;
        HwsnsLogger.info("GroupNotifyDBHelper", "updateGroupNotify");
        if (notify == null) {
            HwsnsLogger.debug("GroupNotifyDBHelper", "updateGroupNotify groupNotify=null.");
        } else if (notify.getUserId() == -1 || notify.getGroupId() == -1) {
            HwsnsLogger.debug("GroupNotifyDBHelper", "updateGroupNotify gId or uId invalidate.");
        } else {
            try {
                // Empty string fields are left out of these values, so they keep their stored
                // contents, while type, add_type, change_user_id and the newly-received flag are
                // always rewritten.
                ContentValues values = toContentValues(notify);
                // Unlike deleteNotify, type is not part of the match, so every row for this group,
                // user and changing user is updated and takes this notify's type.
                if (contentResolver.update(GroupNotifyColumns.groupNotifyUri, values,
                        "group_id=? and user_id=? and change_user_id=?",
                        new String[]{String.valueOf(notify.getGroupId()), String.valueOf(notify.getUserId()), String.valueOf(notify.getChangeUserId())}) > 0) {
                    isUpdateSuccess = true;
                    SNSSQLiteOpenHelper.notifyChange(GroupNotifyColumns.groupNotifyUri, contentResolver);
                }
            } catch (SQLException sqle) {
                HwsnsLogger.warn("GroupNotifyDBHelper", "updateGroupNotify SQLException.");
            }
        }
        return isUpdateSuccess;
    }

    /**
     * Returns the first matching row, or null when nothing matches or the query fails. No sort
     * order is given, so when several rows match, for example with different types, the database
     * decides which one comes first.
     */
    public GroupNotify getNotifyByGroupUserAndChanger(long gid, long uid, long changerId) {
        GroupNotify notify = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(GroupNotifyColumns.groupNotifyDetailUri, getProjection(),
                    "t_group_notify.group_id =? and t_group_notify.user_id =? and t_group_notify.change_user_id =?",
                    new String[]{String.valueOf(gid), String.valueOf(uid), String.valueOf(changerId)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                notify = toGroupNotify(cursor);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotify SQLException.");
        } catch (SQLiteException e2) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotify SQLiteException.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notify;
    }

    /**
     * Matches on group and user only, ignoring the changing user, and returns the first row or
     * null. The early return inside try still runs the finally block, which then has no cursor to
     * close.
     */
    public GroupNotify getNotifyByGroupAndUser(long gid, long uid) {
        GroupNotify notify = null;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(GroupNotifyColumns.groupNotifyDetailUri, getProjection(),
                    "t_group_notify.group_id =?  and t_group_notify.user_id =? ",
                    new String[]{String.valueOf(gid), String.valueOf(uid)}, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                notify = toGroupNotify(cursor);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotifyById SQLException.");
        } catch (SQLiteException e2) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotifyById SQLiteException.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notify;
    }

    /**
     * Types 20 to 25 and 1001, newest send_time first, with no check on group_name.
     */
    public List<GroupNotify> getPendingNotifies() {
        return queryNotifies(new String[]{String.valueOf(20), String.valueOf(21), String.valueOf(22),
                String.valueOf(23), String.valueOf(24), String.valueOf(25), String.valueOf(1001)}, false);
    }

    /**
     * Types 2 and 19, newest send_time first; rows with an empty group_name are dropped.
     */
    public ArrayList<GroupNotify> getFilteredNotifies() {
        return queryNotifies(new String[]{String.valueOf(2), String.valueOf(19)}, true);
    }

    /**
     * Selects rows whose newly_recieved_notify is 0, which toGroupNotify reports as not newly
     * received, newest send_time first. Returns the list created here, empty rather than null,
     * when nothing matches or the query fails.
     */
    public List<GroupNotify> getUnreadNotifies() {
        List<GroupNotify> unReadnotifyList = new ArrayList<>();
        String[] selArgs = new String[]{String.valueOf(0)};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(GroupNotifyColumns.groupNotifyDetailUri, getProjection(),
                    "newly_recieved_notify = ?", selArgs, "t_group_notify.send_time desc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    unReadnotifyList.add(toGroupNotify(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            HwsnsLogger.error("GroupNotifyDBHelper", "getAllUnReadUserNotify SQLException");
        } catch (SQLiteException e2) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getAllUnReadUserNotify SQLiteException.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unReadnotifyList;
    }

    /**
     * Counts with a count(*) projection on the plain table URI rather than the detail URI, passing
     * types 19 and 20 as arguments. Returns 0 when the cursor is null or empty, or when a
     * SQLException is thrown.
     */
    public int getNotifyCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(GroupNotifyColumns.groupNotifyUri, new String[]{"count(*)"},
                    "type =? or type =? or type =? ", new String[]{String.valueOf(19), String.valueOf(20)}, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotifyCount SQLException.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Rejects a null notify, or a -1 group or user id, before touching the database. On success
     * the change is announced for the returned row URI, not the table URI that update and delete
     * use.
     */
    public boolean insertNotify(GroupNotify notify) {
        boolean insertSuccess = false;
        HwsnsLogger.info("GroupNotifyDBHelper", "insertGroupNotify");
        if (notify == null || notify.getGroupId() == -1 || notify.getUserId() == -1) {
            HwsnsLogger.debug("GroupNotifyDBHelper", "insertGroupNotify groupNotify=null.");
            return false;
        }
        try {
            Uri uri = contentResolver.insert(GroupNotifyColumns.groupNotifyUri, toContentValues(notify));
            if (uri != null) {
                insertSuccess = true;
                SNSSQLiteOpenHelper.notifyChange(uri, contentResolver);
            }
        } catch (SQLException sqle) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "insertGroupNotify SQLException.");
        }
        return insertSuccess;
    }

    /**
     * type, user_id, group_id, newly_recieved_notify, change_user_id and add_type are always
     * written; the other strings only when non-empty, and the two site ids only when not -1.
     * Because updateNotify reuses this map, the omitted keys leave existing columns unchanged.
     * Example: a null nickname, initiatorSiteId -1 and chgSiteId 3 give the placeholder nickname,
     * no initiator_site_id and chg_site_id 3.
     */
    private ContentValues toContentValues(GroupNotify notify) {
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(notify.getCardType()));
        values.put("user_id", Long.valueOf(notify.getUserId()));
        values.put("group_id", Long.valueOf(notify.getGroupId()));
        putStringIfNotEmpty(values, "user_account", notify.getAccount());
        // An empty nickname is replaced by the text the registered string callback returns for
        // StringEnum.sns_no_nickname, so a nickname is still written.
        if (TextUtils.isEmpty(notify.getNickname())) {
            putStringIfNotEmpty(values, "user_nickname", CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_no_nickname, new Object[0]));
        } else {
            putStringIfNotEmpty(values, "user_nickname", notify.getNickname());
        }
        putStringIfNotEmpty(values, "user_image_url", notify.getPhoto());
        putStringIfNotEmpty(values, "old_user_image_url", notify.getOldUserImageUrl());
        putStringIfNotEmpty(values, "user_image_download_url", notify.getUserImageDownloadUrl());
        putStringIfNotEmpty(values, "group_name", notify.getInviterName());
        putStringIfNotEmpty(values, "group_image_url", notify.getGroupImageUrl());
        putStringIfNotEmpty(values, "old_group_image_url", notify.getOldGroupImageUrl());
        putStringIfNotEmpty(values, "group_image_download_url", notify.getGroupImageDownloadUrl());
        putStringIfNotEmpty(values, "send_time", notify.getSendTime());
        values.put("newly_recieved_notify", Integer.valueOf(notify.isNewlyReceived() ? 1 : 0));
        values.put("change_user_id", Long.valueOf(notify.getChangeUserId()));
        putStringIfNotEmpty(values, "change_user_nick_name", notify.getChangeUserNickName());
        putStringIfNotEmpty(values, "change_user_image_url", notify.getChangeUserImageUrl());
        values.put("add_type", Integer.valueOf(notify.getAddType()));
        putStringIfNotEmpty(values, "invite_note", notify.getJoinMessage());
        if (notify.getInitiatorSiteId() != -1) {
            values.put("initiator_site_id", Integer.valueOf(notify.getInitiatorSiteId()));
        }
        putStringIfNotEmpty(values, "initiator_national_code", notify.getInitiatorNationalCode());
        if (notify.getChgSiteId() != -1) {
            values.put("chg_site_id", Integer.valueOf(notify.getChgSiteId()));
        }
        putStringIfNotEmpty(values, "chg_national_code", notify.getChgNationalCode());
        return values;
    }

    /**
     * Null or empty skips the key; this is how toContentValues leaves columns untouched on update.
     */
    private void putStringIfNotEmpty(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    /**
     * toGroupNotify reads the first 15 positions by index and queryNotifies reads position 8
     * again, so reordering or inserting anything before position 15 breaks both. remark_name is
     * taken from t_user, and this projection is used only with groupNotifyDetailUri.
     */
    private String[] getProjection() {
        return new String[]{"t_group_notify.user_id", "t_group_notify.type",
                "t_group_notify.user_account", "t_group_notify.user_nickname",
                "t_group_notify.user_image_url", "t_group_notify.old_user_image_url",
                "t_group_notify.user_image_download_url", "t_group_notify.group_id",
                "t_group_notify.group_name", "t_group_notify.group_image_url",
                "t_group_notify.old_group_image_url", "t_group_notify.group_image_download_url",
                "t_group_notify.send_time", "t_user.remark_name",
                "t_group_notify.newly_recieved_notify",
                "t_group_notify.change_user_id", "t_group_notify.change_user_nick_name",
                "t_group_notify.change_user_image_url", "t_group_notify.add_type",
                "t_group_notify.invite_note", "t_group_notify.initiator_site_id",
                "t_group_notify.initiator_national_code", "t_group_notify.chg_site_id",
                "t_group_notify.chg_national_code"};
    }

    /**
     * With shouldCheckValidInviter false every matching row is kept; with true, rows with an empty
     * group_name are skipped. Results are newest send_time first. On failure the list created here
     * is returned empty, never null.
     */
    private ArrayList<GroupNotify> queryNotifies(String[] notifyTypes, boolean shouldCheckValidInviter) {
        ArrayList<GroupNotify> notifies = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The selection has one placeholder per type, so notifyTypes serves as the argument
            // array and the counts always match.
            cursor = contentResolver.query(GroupNotifyColumns.groupNotifyDetailUri, getProjection(), buildTypeSelection(notifyTypes.length), notifyTypes, "t_group_notify.send_time desc");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // column 8 is the group name; rows without one are skipped when checking
                    if (!shouldCheckValidInviter || !TextUtils.isEmpty(cursor.getString(8))) {
                        notifies.add(toGroupNotify(cursor));
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotifyByType SQLException.");
        } catch (SQLiteException e2) {
            HwsnsLogger.warn("GroupNotifyDBHelper", "getGroupNotifyByType SQLiteException.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notifies;
    }

    /**
     * Appends one "type =? or " clause per type and cuts just after the last '?', which drops the
     * trailing " or ". Example: 2 gives "t_group_notify.type =? or t_group_notify.type =?". With 0
     * the builder is empty, lastIndexOf returns -1 and the result is an empty string.
     */
    private String buildTypeSelection(int typeCount) {
        StringBuilder selection = new StringBuilder();
        for (int i = 0; i < typeCount; i++) {
            selection.append("t_group_notify").append(".").append("type").append(" =? or ");
        }
        return selection.substring(0, selection.lastIndexOf("?") + 1);
    }
}
