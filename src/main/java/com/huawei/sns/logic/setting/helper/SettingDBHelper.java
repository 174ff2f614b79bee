/*
 * Reads and writes key-value settings through the app's content provider. A read queries the
 * SettingTable URI by setting_key and returns setting_value from the first row. A write calls
 * ContentResolver.call with method "t_setting" and a Bundle holding the key and value as
 * ContentValues. It succeeds only when the returned bundle holds a positive rowID. With a null
 * context the resolver stays null, so reads return null and writes return false.
 */
package com.huawei.sns.logic.setting.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.storage.db.SNSContentProvider;
import com.huawei.sns.storage.db.SettingTable;

import net.sqlcipher.database.SQLiteException;

public final class SettingDBHelper {
    private static final String TAG = "SettingDBHelper";

    private ContentResolver contentResolver;

    public SettingDBHelper(Context context) {
        if (context != null) {
            contentResolver = context.getContentResolver();
        }
    }

    private Cursor querySettingCursor(String key) throws SQLException, IllegalStateException {
        if (contentResolver == null) {
            HwsnsLogger.warn(TAG, "mContentResolver is empty.");
            return null;
        }
        String selection = "setting_key = ?";
        // String.valueOf turns a null key into the text "null", so a null key queries for that
        // literal.
        String[] selectionArgs = {String.valueOf(key)};
        return contentResolver.query(SettingTable.getContentUri(), null, selection, selectionArgs, null);
    }

    /**
     * get setting, the cursor is closed after use.
     *
     * @param key
     * @return the key corresponding to the string
     */
    public String getSetting(String key) {
        Cursor cursor = null;
        String result = null;
        try {
            cursor = querySettingCursor(key);
            // If several rows share the key, only the first returned row is used; an empty result
            // leaves the result null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                result = cursor.getString(cursor.getColumnIndex("setting_value"));
            }
        } catch (SQLiteException exception) {
            HwsnsLogger.warn(TAG, "queryCursorSettingValue SQLiteException.");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "queryCursorSettingValue IllegalStateException.");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return result;
    }

    /**
     * update setting
     *
     * @param key
     * @param value
     * @return boolean result success or not
     */
    public boolean updateSetting(String key, String value) {
        if (TextUtils.isEmpty(key) || contentResolver == null) {
            HwsnsLogger.warn(TAG, "mContentResolver is empty.");
            return false;
        }
        long rowID = -1L;
        Bundle bundle = new Bundle();
        ContentValues values = new ContentValues();
        values.put("setting_key", key);
        values.put("setting_value", value);
        // The string "ContentValuesKey" is used both as the bundle key and as the call's arg.
        bundle.putParcelable("ContentValuesKey", values);
        try {
            Bundle result = contentResolver.call(
                    Uri.parse("content://" + SNSContentProvider.getAuthority()), "t_setting",
                    "ContentValuesKey", bundle);
            if (result != null) {
                rowID = result.getLong("rowID", -1L);
            } else {
                HwsnsLogger.warn(TAG, "updateSetting result bundle is null.");
            }
        } catch (SQLException exception) {
            HwsnsLogger.warn(TAG, "updateSetting SQLException");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "updateSetting IllegalStateException.");
        }
        // rowID stays -1 when the call throws, returns null or lacks "rowID"; only a positive id
        // counts as success.
        boolean ret = rowID > 0;
        if (HwsnsLogger.isDebugEnabled()) {
            HwsnsLogger.debug(TAG, "updateSetting key:" + key + " is " + ret);
        }
        return ret;
    }
}
