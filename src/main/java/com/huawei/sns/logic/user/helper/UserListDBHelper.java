/*
 * Reads the user table at UserTable.contentUri into lists, a map or a list of ids. Each method
 * runs one query, turns each row into a User with UserDbConverter, and in some cases filters by
 * name type in Java. It then closes the cursor in a finally block. SQLException and
 * IllegalStateException are logged, and the method returns whatever it collected before the
 * failure. The friend and black-list queries use the converter's sort-pinyin column set and order
 * by user_sort_pinyin.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.LongSparseArray2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.UserTable;

import java.util.ArrayList;
import java.util.List;

public class UserListDBHelper {
    private static final String TAG = "UserDBHelper";
    /**
     * Taken from the Context once in the constructor and used by every query here.
     */
    private ContentResolver resolver;

    public UserListDBHelper(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Loads every row and keys each User by its user id. On a caught exception the map holds only
     * the rows read before it.
     */
    public LongSparseArray2<User> getAllUserMap() {
        Cursor cursor = null;
        UserDbConverter converter = new UserDbConverter();
        LongSparseArray2<User> map = new LongSparseArray2<>();
        try {
            cursor = this.resolver.query(UserTable.contentUri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    User user = converter.toUser(cursor);
                    map.put(user.getUserId(), user);
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getAllUser SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getAllUser IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return map;
    }

    /**
     * Selects rows with is_friend = 1, sorted by user_sort_pinyin, then filters by name type in
     * Java. Example: nameType 2 keeps only users whose name type is 2.
     */
    public ArrayList<User> getFriendList(int nameType) {
        ArrayList<User> friendList = new ArrayList();
        Cursor cursor = null;
        String[] selectionArgs = new String[]{String.valueOf(1)};
        UserDbConverter converter = new UserDbConverter();
        try {
            cursor = this.resolver.query(UserTable.contentUri, converter.getUserSortPinyinColumns(), "is_friend =?", selectionArgs, "user_sort_pinyin ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    User user = converter.toUser(cursor);
                    // Name type 3 accepts every friend.
                    if (3 == nameType || user.getNameType() == nameType) {
                        friendList.add(user);
                    }
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getFrdList SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getFrdList(int) IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return friendList;
    }

    /**
     * With isNot true this selects friends whose site_id differs from the current region code;
     * with false, those whose site_id equals it. It then applies the same name-type filter as
     * getFriendList.
     */
    public ArrayList<User> getFriendListBySite(int nameType, boolean isNot) {
        String selection;
        ArrayList<User> friendList = new ArrayList();
        Cursor cursor = null;
        if (isNot) {
            selection = "is_friend = ? and site_id" + " <> ?";
        } else {
            selection = "is_friend = ? and site_id" + " = ?";
        }
        String[] selectionArgs = new String[]{String.valueOf(1), String.valueOf(RegionUtils.getCurrentRegionCode())};
        UserDbConverter converter = new UserDbConverter();
        try {
            cursor = this.resolver.query(UserTable.contentUri, converter.getUserSortPinyinColumns(), selection, selectionArgs, "user_sort_pinyin ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    User user = converter.toUser(cursor);
                    if (3 == nameType || user.getNameType() == nameType) {
                        friendList.add(user);
                    }
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getFrdList SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getFrdList(int,bool) IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return friendList;
    }

    /**
     * The pattern "%" + suffix matches user ids ending in the suffix; for example, "23" matches
     * 1023 and 523. The suffix is passed as is, so a literal % or _ inside it needs a "/" in
     * front, given the escape clause. Only user_id is read from each row.
     */
    public ArrayList<Long> getFriendIdsBySuffix(String suffix) {
        ArrayList<Long> friendIds = new ArrayList();
        Cursor cursor = null;
        String selection = "is_friend = ? and user_id like ? escape '/'";
        try {
            cursor = this.resolver.query(UserTable.contentUri, null, selection, new String[]{String.valueOf(1), "%" + suffix}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    friendIds.add(Long.valueOf(cursor.getLong(cursor.getColumnIndex("user_id"))));
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getFriendListFromEndUid SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getFriendListFromEndUid IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return friendIds;
    }

    /**
     * Appends to the caller's list without clearing it. Returns true only when the query produced
     * a cursor. On a caught exception it returns false, but rows already appended stay in the
     * list.
     */
    public boolean fillBlackUserList(List<User> list) {
        if (list == null) {
            HwsnsLogger.info(TAG, "getBlackUserList, param list is null.");
            return false;
        }
        Cursor cursor = null;
        UserDbConverter converter = new UserDbConverter();
        try {
            cursor = this.resolver.query(UserTable.contentUri, converter.getUserSortPinyinColumns(), "black_list_state =?", new String[]{String.valueOf(1)}, "user_sort_pinyin ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(converter.toUser(cursor));
                }
                return true;
            }
            HwsnsLogger.warn(TAG, "getBlackUserList cursor is null.");
            return false;
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getBlackUserList SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getBlackUserList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return false;
    }

    /**
     * Every row, in the order the provider returns them, since no sort order is passed.
     */
    public List<User> getAllUserList() {
        List<User> userList = new ArrayList();
        Cursor cursor = null;
        UserDbConverter converter = new UserDbConverter();
        try {
            cursor = this.resolver.query(UserTable.contentUri, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    userList.add(converter.toUser(cursor));
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getAllUserList SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getAllUserList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return userList;
    }

    /**
     * Keeps only friends whose name type is 0, not every friend; name type 3 is the value that
     * keeps them all.
     */
    public ArrayList<User> getAllFriends() {
        return getFriendList(0);
    }

    /**
     * Selects rows whose display_name is not empty, sorted by contact_sort_pinyin. In SQL, `<> ''`
     * also drops rows where display_name is NULL. Only users with name type 0 are kept.
     */
    public ArrayList<User> getPhoneBookUsers() {
        ArrayList<User> userList = new ArrayList();
        Cursor cursor = null;
        UserDbConverter converter = new UserDbConverter();
        try {
            cursor = this.resolver.query(UserTable.contentUri, null, "display_name <> ?", new String[]{""}, "contact_sort_pinyin ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    User user = converter.toUser(cursor);
                    if (user.getNameType() == 0) {
                        userList.add(user);
                    }
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "queryAllUserFromPhoneBook SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "queryAllUserFromPhoneBook IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return userList;
    }

    /**
     * Name type 0 is fixed here; isNot picks same-site or other-site friends as in
     * getFriendListBySite.
     */
    public ArrayList<User> getFriendListByFlag(boolean isNot) {
        return getFriendListBySite(0, isNot);
    }

    /**
     * Runs the same query as fillBlackUserList but returns a new list, which is empty when the
     * cursor is null or the query throws before any row is read.
     */
    public ArrayList<User> getBlackUserList() {
        ArrayList<User> blackList = new ArrayList();
        Cursor cursor = null;
        String[] selectionArgs = new String[]{String.valueOf(1)};
        UserDbConverter converter = new UserDbConverter();
        try {
            cursor = this.resolver.query(UserTable.contentUri, converter.getUserSortPinyinColumns(), "black_list_state =?", selectionArgs, "user_sort_pinyin ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    blackList.add(converter.toUser(cursor));
                }
            } else {
                HwsnsLogger.warn(TAG, "getBlackUserList cursor is null.");
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getBlackUserList SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "getBlackUserList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return blackList;
    }
}
