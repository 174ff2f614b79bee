/*
 * Reads and writes assistant records through the ContentResolver of the given Context. Writes send
 * the t_assistant columns from toContentValues to assistantUri and notify observers once a write
 * takes effect. Reads query assistantDetailUri with a projection that adds t_user columns, then
 * map the first row back into an Assistant. Caught SQL failures are logged and reported as false
 * or null rather than thrown.
 */
package com.huawei.sns.logic.chat.manager.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.model.chat.Assistant;
import com.huawei.sns.storage.db.AssistantColumns;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;

import net.sqlcipher.database.SQLiteException;

public class AssistantDBHelper {
    /**
     * Taken once from the constructor's Context and used for every query, insert, update and
     * change notification.
     */
    private ContentResolver contentResolver = null;

    public AssistantDBHelper(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * Reads the row the cursor is currently on, so the caller must move to a row first. Each value
     * is looked up by its bare column name rather than by the table-qualified name used in the
     * projection.
     */
    private Assistant readAssistant(Cursor cursor) {
        Assistant assistant = new Assistant();
        long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        String introduction = cursor.getString(cursor.getColumnIndex("introduction"));
        String channel = cursor.getString(cursor.getColumnIndex("channel"));
        String menu = cursor.getString(cursor.getColumnIndex("menu"));
        String defaultMessage = cursor.getString(cursor.getColumnIndex("default_msg"));
        String emuiOnly = cursor.getString(cursor.getColumnIndex("emui_only"));
        String appId = cursor.getString(cursor.getColumnIndex("appid"));
        String appName = cursor.getString(cursor.getColumnIndex("name"));
        String packageName = cursor.getString(cursor.getColumnIndex("package"));
        String requireVersion = cursor.getString(cursor.getColumnIndex("require_version"));
        String company = cursor.getString(cursor.getColumnIndex("company"));
        String nickName = cursor.getString(cursor.getColumnIndex("nick_name"));
        String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        String imageDownloadUrl = cursor.getString(cursor.getColumnIndex("image_url_download"));
        String oldImageUrl = cursor.getString(cursor.getColumnIndex("old_image_url"));
        String settingFlags = cursor.getString(cursor.getColumnIndex("set_flags"));
        int siteId = cursor.getInt(cursor.getColumnIndex("site_id"));
        int userType = cursor.getInt(cursor.getColumnIndex("user_type"));
        int followFlag = cursor.getInt(cursor.getColumnIndex("is_friend"));
        String pinyinNick = cursor.getString(cursor.getColumnIndex("search_full_pinyin"));
        String spellNick = cursor.getString(cursor.getColumnIndex("search_short_pinyin"));
        String pinyinSegments = cursor.getString(cursor.getColumnIndex("search_pinyin_fenci"));
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        int relation = cursor.getInt(cursor.getColumnIndex("relation"));
        String stickTime = cursor.getString(cursor.getColumnIndex("stick_time"));
        assistant.setUserId(userId);
        assistant.setEntryInfo(channel, defaultMessage, company, introduction, menu);
        assistant.setAppInfo(emuiOnly, appId, appName, packageName, requireVersion);
        assistant.setNickName(nickName);
        assistant.setAvatarUrl(imageUrl);
        assistant.setPhone(imageDownloadUrl);
        assistant.setThumbUrl(oldImageUrl);
        assistant.setIdNumber(settingFlags);
        assistant.setSiteId(siteId);
        assistant.setNameType(userType);
        assistant.setFollowFlag(followFlag);
        assistant.setPinyinNick(pinyinNick);
        assistant.setSpellNick(spellNick);
        assistant.setSortKey(pinyinSegments);
        assistant.setRelation(state);
        assistant.setRank(relation);
        assistant.setExtraInfo(stickTime);
        return assistant;
    }

    /**
     * readAssistant looks columns up by name, so the order here does not matter. Each column it
     * reads must still appear in this list.
     */
    private String[] getProjection() {
        final String[] projection = {"t_assistant.user_id", "t_assistant.introduction",
                "t_assistant.channel", "t_assistant.menu", "t_assistant.default_msg",
                "t_assistant.emui_only", "t_assistant.appid", "t_assistant.name", "t_assistant.package",
                "t_assistant.require_version", "t_assistant.company", "t_user.nick_name",
                "t_user.image_url", "t_user.image_url_download", "t_user.old_image_url",
                "t_user.set_flags", "t_user.site_id", "t_user.user_type", "t_user.is_friend",
                "t_user.search_full_pinyin", "t_user.search_short_pinyin", "t_user.search_pinyin_fenci",
                "t_user.state", "t_user.relation", "t_user.stick_time"};
        return projection;
    }

    /**
     * Only t_assistant columns are written; the t_user fields that getAssistantById reads back are
     * not part of these values. user_id is included, so an update rewrites it with the same key
     * used in its where clause.
     */
    private ContentValues toContentValues(Assistant assistant) {
        ContentValues values = new ContentValues();
        values.put("user_id", assistant.getUserId());
        values.put("introduction", assistant.getIconUrl());
        values.put("menu", assistant.getDownloadUrl());
        values.put("channel", assistant.getChannel());
        values.put("default_msg", assistant.getEntryName());
        values.put("emui_only", assistant.getEmuiOnly());
        values.put("appid", assistant.getAppId());
        values.put("name", assistant.getAppName());
        values.put("package", assistant.getPackageName());
        values.put("require_version", assistant.getRequireVersion());
        values.put("company", assistant.getDescription());
        return values;
    }

    /**
     * A null Uri from insert counts as failure and skips the change notification. An
     * android.database.SQLException is logged and also yields false, while other exceptions pass
     * through.
     */
    public boolean insertAssistant(Assistant assistant) {
        boolean result = false;
        ContentValues values = toContentValues(assistant);
        Uri uri;
        try {
            uri = contentResolver.insert(AssistantColumns.assistantUri, values);
            if (uri != null) {
                result = true;
                SNSSQLiteOpenHelper.notifyChange(uri, contentResolver);
            }
        } catch (SQLException sqlException) {
            HwsnsLogger.warn("AssistantDBHelper", "insertAssistant SQLException.");
        }
        return result;
    }

    /**
     * Matches rows by user_id and does not insert a missing row, so zero updated rows returns
     * false without notifying. Once rows have changed, a failing notification is only logged and
     * the result stays true.
     */
    public boolean updateAssistant(Assistant assistant) {
        boolean result = true;
        ContentValues values = toContentValues(assistant);
        int rsUpdate;
        try {
            String whereClause = "user_id =? ";
            String[] whereArgs = {String.valueOf(assistant.getUserId())};
            rsUpdate = contentResolver.update(AssistantColumns.assistantUri, values, whereClause,
                    whereArgs);
        } catch (SQLException sqlException) {
            result = false;
            HwsnsLogger.warn("AssistantDBHelper", "updateAssistant SQLException.");
            return result;
        }
        if (rsUpdate <= 0) {
            return false;
        }
        try {
            SNSSQLiteOpenHelper.notifyChange(AssistantColumns.assistantUri, contentResolver);
        } catch (SQLException sqlException) {
            HwsnsLogger.warn("AssistantDBHelper", "updateAssistant SQLException.");
        }
        return result;
    }

    /**
     * Returns null when the cursor is null, when no row matches, or when a SQLiteException or
     * IllegalStateException is caught. With several matches only the first row is read. The
     * finally block passes the cursor to IoUtils4.closeCursor on every path, including the early
     * return.
     */
    public Assistant getAssistantById(long userId) {
        Cursor cursor = null;
        Assistant associate = null;
        try {
            String whereClause = "t_assistant.user_id =? ";
            String[] whereArgs = {String.valueOf(userId)};
            String[] projection = getProjection();
            cursor = contentResolver.query(AssistantColumns.assistantDetailUri, projection, whereClause,
                    whereArgs, null);
            if (cursor == null) {
                return null;
            }
            int maybeCount = cursor.getCount();
            if (maybeCount > 0) {
                cursor.moveToFirst();
                associate = readAssistant(cursor);
            }
        } catch (SQLiteException sqlException) {
            HwsnsLogger.warn("AssistantDBHelper", "getAssistantById SQLiteException.");
        } catch (IllegalStateException illegalStateException) {
            HwsnsLogger.warn("AssistantDBHelper", "getAssistantById IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return associate;
    }
}
