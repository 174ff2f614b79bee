/*
 * Converts friend-notification records and their attached notes between model objects and
 * ContentValues or cursor rows. toNotifyContentValues and toContentValuesWithId write a
 * UserNotify, and toUserNotify reads the same named columns back; toNoteContentValues and
 * toUserNotifyNote form a matching pair for UserNotifyNote. toUserNotifyByIndex instead reads a
 * fixed 26-column positional layout that carries more fields than the notify columns written here.
 * The class keeps no state between calls.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.Origin;

public class UserNotifyDbConverter {
    /**
     * Null or empty values leave the key out, so an update keeps the column's current value.
     */
    private void putIfNotEmpty(ContentValues cv, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            cv.put(key, value);
        }
    }

    /**
     * Both ids are written only when positive, so a note with type 0 or time 0 yields values
     * without id or user_id; toUserNotifyNote reads every one of these six columns back under the
     * same mapping.
     */
    public ContentValues toNoteContentValues(UserNotifyNote note) {
        ContentValues cv = new ContentValues();
        if (note.getType() > 0) {
            cv.put("id", Integer.valueOf(note.getType()));
        }
        if (note.getTime() > 0) {
            cv.put("user_id", Long.valueOf(note.getTime()));
        }
        putIfNotEmpty(cv, "note", note.getContent());
        putIfNotEmpty(cv, "send_time", note.getTitle5());
        // Count and status are always written, including 0.
        cv.put("sender", Integer.valueOf(note.getCount()));
        cv.put("type", Integer.valueOf(note.getStatus()));
        return cv;
    }

    public ContentValues toNotifyContentValues(UserNotify userNotify) {
        ContentValues cv = new ContentValues();
        // The three image URLs turn null into "", whereas nick_name below is written as given and
        // may be null.
        cv.put("image_url", userNotify.getImageUrl() == null ? "" : userNotify.getImageUrl());
        cv.put("old_image_url", userNotify.getOldImageUrl() == null ? "" : userNotify.getOldImageUrl());
        cv.put("image_download_url", userNotify.getImageDownloadUrl() != null ? userNotify.getImageDownloadUrl() : "");
        cv.put("nick_name", userNotify.getNickName());
        putIfNotEmpty(cv, "phone_digest", userNotify.getPhoneDigest());
        putIfNotEmpty(cv, "send_time", userNotify.getDateTime());
        putIfNotEmpty(cv, "note", userNotify.getVerifyMessage());
        // Stored as 1 or 0; toUserNotify treats only 1 as read, so any other stored number reads
        // back as unread.
        cv.put("newly_recieved_notify", Integer.valueOf(userNotify.isRead() ? 1 : 0));
        // A missing add state is stored as -1; toUserNotify turns the stored int back into a type
        // through UserNotifyType.valueOf.
        cv.put("type", Integer.valueOf(userNotify.getAddState() == null ? -1 : userNotify.getAddState().toInt()));
        cv.put("state", Integer.valueOf(userNotify.getStatus()));
        cv.put("notifiedSide", Integer.valueOf(userNotify.getNotifiedSide()));
        Origin origin = userNotify.getFriendOrigin();
        // When an origin is null neither its type nor its description is written, so an update
        // keeps the stored origin columns.
        if (origin != null) {
            cv.put("frd_origin_type", Integer.valueOf(origin.getType()));
            putIfNotEmpty(cv, "frd_origin_desc", origin.getDesc());
        }
        Origin origin2 = userNotify.getSelfOrigin();
        if (origin2 != null) {
            cv.put("my_origin_type", Integer.valueOf(origin2.getType()));
            putIfNotEmpty(cv, "my_origin_desc", origin2.getDesc());
        }
        cv.put("acct_type", Integer.valueOf(userNotify.getAcctType()));
        return cv;
    }

    // Reads columns by position, so the column order must match the query that produced the cursor.
    public UserNotify toUserNotifyByIndex(Cursor cursor) {
        // Positions 0 to 25 are consumed in order; positions 4 and 12 to 20 fill fields, such as
        // title, remark name and phone number, that toUserNotify never reads, and the pairs 21-22
        // and 23-24 each build one Origin.
        UserNotify user = new UserNotify();
        user.setUserId(cursor.getLong(0));
        user.setImageUrl(cursor.getString(1));
        user.setImageDownloadUrl(cursor.getString(2));
        user.setNickName(cursor.getString(3));
        user.setTitle(cursor.getString(4));
        user.setPhoneDigest(cursor.getString(5));
        user.setRead(cursor.getInt(6) == 1);
        user.setAddState(UserNotify.UserNotifyType.valueOf(cursor.getInt(7)));
        user.setDateTime(cursor.getString(8));
        user.setVerifyMessage(cursor.getString(9));
        user.setStatus(cursor.getInt(10));
        user.setNotifiedSide(cursor.getInt(11));
        user.setFriendStatus(cursor.getInt(12));
        user.setOldImageUrl(cursor.getString(13));
        user.setExtraInfo(cursor.getString(14));
        user.setRemarkName(cursor.getString(15));
        user.setLoginName(cursor.getString(16));
        user.setExtraFlag(cursor.getInt(17));
        user.setCustomName(cursor.getString(18));
        user.setUsualName(cursor.getString(19));
        user.setPhoneNumber(cursor.getString(20));
        Origin frdOrigin = new Origin(cursor.getInt(21), cursor.getString(22));
        user.setFriendOrigin(frdOrigin);
        Origin myOrigin = new Origin(cursor.getInt(23), cursor.getString(24));
        user.setSelfOrigin(myOrigin);
        user.setAcctType(cursor.getInt(25));
        return user;
    }

    /**
     * user_id is added only for a positive id, so an id of 0 or below leaves it out.
     */
    public ContentValues toContentValuesWithId(UserNotify userNotify) {
        ContentValues values = toNotifyContentValues(userNotify);
        if (userNotify.getUserId() > 0) {
            values.put("user_id", Long.valueOf(userNotify.getUserId()));
        }
        return values;
    }

    /**
     * Columns are looked up by name with no check for a -1 index, and both Origin objects are
     * always created, even for rows whose origin columns were never written.
     */
    public UserNotify toUserNotify(Cursor cursor) {
        UserNotify user = new UserNotify();
        user.setUserId(cursor.getLong(cursor.getColumnIndex("user_id")));
        user.setImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));
        user.setOldImageUrl(cursor.getString(cursor.getColumnIndex("old_image_url")));
        user.setImageDownloadUrl(cursor.getString(cursor.getColumnIndex("image_download_url")));
        user.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
        user.setPhoneDigest(cursor.getString(cursor.getColumnIndex("phone_digest")));
        user.setRead(cursor.getInt(cursor.getColumnIndex("newly_recieved_notify")) == 1);
        user.setAddState(UserNotify.UserNotifyType.valueOf(cursor.getInt(cursor.getColumnIndex("type"))));
        user.setStatus(cursor.getInt(cursor.getColumnIndex("state")));
        user.setNotifiedSide(cursor.getInt(cursor.getColumnIndex("notifiedSide")));
        user.setDateTime(cursor.getString(cursor.getColumnIndex("send_time")));
        user.setVerifyMessage(cursor.getString(cursor.getColumnIndex("note")));
        Origin frdOrigin = new Origin(cursor.getInt(cursor.getColumnIndex("frd_origin_type")),
                cursor.getString(cursor.getColumnIndex("frd_origin_desc")));
        user.setFriendOrigin(frdOrigin);
        Origin myOrigin = new Origin(cursor.getInt(cursor.getColumnIndex("my_origin_type")),
                cursor.getString(cursor.getColumnIndex("my_origin_desc")));
        user.setSelfOrigin(myOrigin);
        user.setAcctType(cursor.getInt(cursor.getColumnIndex("acct_type")));
        return user;
    }

    /**
     * Reverses toNoteContentValues column for column: id back to type, user_id to time, send_time
     * to title5 and type to status.
     */
    public UserNotifyNote toUserNotifyNote(Cursor cursor) {
        UserNotifyNote note = new UserNotifyNote();
        note.setType(cursor.getInt(cursor.getColumnIndex("id")));
        note.setTime(cursor.getLong(cursor.getColumnIndex("user_id")));
        note.setContent(cursor.getString(cursor.getColumnIndex("note")));
        note.setCount(cursor.getInt(cursor.getColumnIndex("sender")));
        note.setTitle5(cursor.getString(cursor.getColumnIndex("send_time")));
        note.setStatus(cursor.getInt(cursor.getColumnIndex("type")));
        return note;
    }
}
