/*
 * Loads users with user_type 1 who are friends (is_friend 1) from the user table, sorted by
 * sort_pinyin ascending. UserDbConverter turns each row into a User for the returned list. The
 * constructor dereferences the context, so the context must not be null.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.UserTable;

import java.util.ArrayList;

/**
 * used to query the assistant list
 *
 */
public class AssistantDBHelper {
    private static final String TAG = "AssistantDBHelper";
    private ContentResolver contentResolver;

    public AssistantDBHelper(Context ctx) {
        contentResolver = ctx.getContentResolver();
    }

    /**
     * @return assistant list, the cursor is closed after use.
     */
    public ArrayList<User> getAssistantList() {
        UserDbConverter userDbConverter = new UserDbConverter();
        ArrayList<User> assistantList = new ArrayList<User>();
        String selection = "user_type =? and is_friend =? ";
        String[] selectionArgs = {String.valueOf(1), String.valueOf(1)};
        String orderBy = "sort_pinyin ASC";
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(UserTable.contentUri, null, selection, selectionArgs, orderBy);
            // A null cursor or a failed query leaves the list empty. An exception mid-loop returns
            // the users read so far, and closeCursor runs on every path.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    User user = userDbConverter.toUser(cursor);
                    assistantList.add(user);
                }
            }
        } catch (SQLException exception) {
            HwsnsLogger.warn(TAG, "getAssistantList error , SQLException");
        } catch (IllegalStateException exception) {
            HwsnsLogger.warn(TAG, "getAssistantList fail IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return assistantList;
    }
}
