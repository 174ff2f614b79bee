/*
 * Reads and writes single rows of the user table through a ContentResolver at
 * UserTable.contentUri, matching rows by user_id. Most public update methods follow one merge
 * pattern: load the stored row with getUserById, copy a chosen set of fields from the incoming
 * User onto it, and write it back with updateUserRecord or updateSnsUser. When no row comes back,
 * the incoming User gets its sort pinyin and name parts computed and is inserted instead. Writes
 * that change a row call SNSSQLiteOpenHelper.notifyChange. SQLException and IllegalStateException
 * are caught and logged, and the method reports false rather than throwing.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;
import com.huawei.sns.storage.db.UserTable;

import net.sqlcipher.database.SQLiteException;

public class UserDBHelper {
    private static final String TAG = "UserDBHelper";
    /**
     * Taken from the Context once in the constructor; every query, insert, update and delete in
     * this class goes through it.
     */
    private ContentResolver resolver;

    public UserDBHelper(Context context) {
        this.resolver = context.getContentResolver();
    }

    /**
     * Returns the first matching row as a User, or null when nothing matches or the query throws.
     * Because callers treat null as "no row", a failed read sends the merge methods down their
     * insert path. Only the first row is read even if several match.
     */
    private User queryUser(String selection, String[] args) {
        User user = null;
        Cursor cursor = null;
        try {
            cursor = this.resolver.query(UserTable.contentUri, null, selection, args, null);
            if (cursor == null || cursor.getCount() <= 0) {
                HwsnsLogger.warn(TAG, "queryLocalUser user is null.");
            } else {
                HwsnsLogger.warn(TAG, "queryLocalUser size=" + cursor.getCount());
                // Moves from before-first to the first row; the count check above guarantees that
                // row exists.
                cursor.moveToNext();
                user = new UserDbConverter().toUser(cursor);
                // Records without nation code or site id get the current defaults.
                if (StringUtil2.isNullOrLiteralNull(user.getNationCode()) || user.getSiteId() < 0) {
                    user.setNationCode(RegionUtils.getCountryCode());
                    user.setSiteId(AccountManager.getInstance().getAccountInfo().getStatus());
                }
            }
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "queryLocalUser SQLiteException.");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "queryLocalUser IllegalStateException.");
        } catch (RuntimeException e3) {
            HwsnsLogger.error(TAG, "queryLocalUser RuntimeException.");
        } finally {
            // Runs on every path, so the cursor is closed after success, an empty result or any
            // caught exception.
            IoUtils4.closeCursor(cursor);
        }
        return user;
    }

    /**
     * Writes only the given columns to the row with this id and never inserts, so a missing row
     * gives false. Once rows have changed, a failing change notification still returns true
     * because the data is already written.
     */
    private boolean updateUser(Long userId, ContentValues values) {
        try {
            int count = this.resolver.update(UserTable.contentUri, values, "user_id =? ", new String[]{String.valueOf(userId)});
            if (count <= 0) {
                HwsnsLogger.warn(TAG, "updateUser fail.");
                return false;
            }
            try {
                SNSSQLiteOpenHelper.notifyChange(UserTable.contentUri, this.resolver);
                return true;
            } catch (SQLException e) {
                HwsnsLogger.warn(TAG, "updateUser SQLException");
                return true;
            } catch (IllegalStateException e2) {
                HwsnsLogger.warn(TAG, "updateUser IllegalStateException.");
                return true;
            }
        } catch (SQLException e3) {
            HwsnsLogger.warn(TAG, "updateUser SQLException");
            return false;
        } catch (IllegalStateException e4) {
            HwsnsLogger.warn(TAG, "updateUser IllegalStateException.");
            return false;
        }
    }

    /**
     * Uses toContentValuesWithId so the user_id column is part of the new row. Success means the
     * resolver returned a non-null Uri. The notification is sent for that returned row Uri rather
     * than for the table Uri.
     */
    private boolean insertUser(User user) {
        if (user == null) {
            return false;
        }
        boolean isInsertSuccess = false;
        try {
            Uri uri = this.resolver.insert(UserTable.contentUri, new UserDbConverter().toContentValuesWithId(user));
            if (uri != null) {
                isInsertSuccess = true;
                SNSSQLiteOpenHelper.notifyChange(uri, this.resolver);
            }
            if (HwsnsLogger.isDebugEnabled()) {
                HwsnsLogger.debug(TAG, "isInsertSuccess = " + isInsertSuccess);
            }
            return isInsertSuccess;
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "insertUser SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "insertUser IllegalStateException.");
        }
        return isInsertSuccess;
    }

    /**
     * On a stored row this forces name type 1 and copies the nickname only when it is non-null,
     * leaving every other column as stored. On a missing row the incoming user is inserted as
     * given, without forcing name type 1.
     */
    public boolean updateUserStatus(User user) {
        User oldUser = getUserById(user.getUserId());
        if (oldUser != null) {
            oldUser.setNameType(1);
            if (user.getNickName() != null) {
                oldUser.setNickName(user.getNickName());
            }
            return updateUserRecord(oldUser);
        }
        // Computed here so the inserted row carries sort pinyin and name parts; the stored-row
        // path above does not recompute them.
        user.refreshSortPinyin();
        user.parseNameParts();
        return insertUser(user);
    }

    /**
     * Copies follow flag, nickname and name type onto the stored row. Unlike updateUserStatus, the
     * nickname is copied even when null, and sort pinyin is not recomputed.
     */
    public boolean updateUserInfo(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            oldUser.setFollowFlag(newUser.getFollowFlag());
            oldUser.setNickName(newUser.getNickName());
            oldUser.setNameType(newUser.getNameType());
            return updateUserRecord(oldUser);
        }
        newUser.refreshSortPinyin();
        newUser.parseNameParts();
        return insertUser(newUser);
    }

    /**
     * Forces name type 2 on the stored row and copies nickname and email, both copied even when
     * null.
     */
    public boolean updateUserFriendState(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            oldUser.setNameType(2);
            oldUser.setNickName(newUser.getNickName());
            oldUser.setEmail(newUser.getEmail());
            return updateUserRecord(oldUser);
        }
        newUser.refreshSortPinyin();
        newUser.parseNameParts();
        return insertUser(newUser);
    }

    /**
     * Example: type 0 sets the follow flag to 0 and resets priority to -1. With no stored row,
     * type 1 inserts a bare user holding only the id and follow flag, and any other type returns
     * false with no write.
     */
    public boolean updateUserType(long userId, int type) {
        User user = getUserById(userId);
        if (user != null) {
            user.setFollowFlag(type);
            if (type == 0) {
                user.setPriority(-1);
            }
            // Recomputed after the follow flag and priority change, before the row is written
            // back.
            user.refreshSortPinyin();
            return updateUserRecord(user);
        } else if (type != 1) {
            return false;
        } else {
            user = new User();
            user.setUserId(userId);
            user.setFollowFlag(type);
            return insertUser(user);
        }
    }

    /**
     * Updates only, with no insert. On top of the converter columns it writes sort_pinyin from
     * getSortPinyin, nick_name, and age_group_flag from the member level.
     */
    public boolean updateSnsUser(User user) {
        if (user == null) {
            return false;
        }
        try {
            ContentValues values = new UserDbConverter().toContentValues(user);
            values.put("sort_pinyin", user.getSortPinyin());
            values.put("nick_name", user.getNickName());
            values.put("age_group_flag", Integer.valueOf(user.getMemberLevel()));
            int row = this.resolver.update(UserTable.contentUri, values, "user_id =? ", new String[]{String.valueOf(user.getUserId())});
            // Zero matched rows gives false; this method has no insert fallback.
            boolean isUpdateSucc = row > 0;
            if (isUpdateSucc) {
                SNSSQLiteOpenHelper.notifyChange(UserTable.contentUri, this.resolver);
                return true;
            }
            HwsnsLogger.warn(TAG, "isUpdateSucc = " + isUpdateSucc);
            return isUpdateSucc;
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "updateSNSUser SQLException");
            return false;
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "updateSNSUser IllegalStateException.");
            return false;
        }
    }

    /**
     * Only the remark name is copied onto a stored row. Sort pinyin and name parts are then
     * recomputed from the merged user before writing.
     */
    public boolean saveUser(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            oldUser.setRemarkName(newUser.getRemarkName());
            oldUser.refreshSortPinyin();
            oldUser.parseNameParts();
            return updateUserRecord(oldUser);
        }
        newUser.refreshSortPinyin();
        newUser.parseNameParts();
        return insertUser(newUser);
    }

    /**
     * Writes every column from toContentValues, which leaves out the id, to the row with the
     * user's id. This is the write-back for most merge methods. A missing row or a caught
     * exception gives false, and nothing is inserted.
     */
    public boolean updateUserRecord(User user) {
        if (user == null) {
            return false;
        }
        boolean isUpdateSucc = false;
        try {
            ContentValues values = new UserDbConverter().toContentValues(user);
            int row = this.resolver.update(UserTable.contentUri, values, "user_id =? ", new String[]{String.valueOf(user.getUserId())});
            isUpdateSucc = row > 0;
            if (isUpdateSucc) {
                SNSSQLiteOpenHelper.notifyChange(UserTable.contentUri, this.resolver);
                return true;
            }
            HwsnsLogger.warn(TAG, "isUpdateSucc = " + isUpdateSucc);
            return isUpdateSucc;
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "updateUser SQLException");
        } catch (IllegalStateException e2) {
            HwsnsLogger.warn(TAG, "updateUser IllegalStateException.");
        }
        return isUpdateSucc;
    }

    /**
     * Copies id number and extra info onto the stored row, each copied even when null.
     */
    public boolean updateUserExtra(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            oldUser.setIdNumber(newUser.getIdNumber());
            oldUser.setExtraInfo(newUser.getExtraInfo());
            return updateUserRecord(oldUser);
        }
        // This insert and the one in updateUserFlag skip refreshSortPinyin and parseNameParts,
        // unlike the other insert paths.
        return insertUser(newUser);
    }

    /**
     * A stored row whose follow flag is not 0 is left untouched and the call still returns true.
     * For example, follow flag 1 returns true with no write. Only rows with flag 0 take the new
     * nickname, avatar, phone and relation.
     */
    public boolean updateUserProfile(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            if (oldUser.getFollowFlag() != 0) {
                return true;
            }
            oldUser.setNickName(newUser.getNickName());
            oldUser.setAvatarUrl(newUser.getAvatarUrl());
            oldUser.setPhone(newUser.getPhone());
            oldUser.setRelation(newUser.getRelation());
            oldUser.refreshSortPinyin();
            oldUser.parseNameParts();
            return updateUserRecord(oldUser);
        }
        newUser.refreshSortPinyin();
        newUser.parseNameParts();
        return insertUser(newUser);
    }

    /**
     * Copies a wide set of profile fields onto the stored row and writes it with updateSnsUser, so
     * sort_pinyin, nick_name and age_group_flag are written along with the converter columns.
     * Account, location and nation code are copied only when non-empty, so an empty incoming value
     * keeps the stored one.
     */
    public boolean updateUserSnsInfo(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            oldUser.setAvatarUrl(newUser.getAvatarUrl());
            oldUser.setPhone(newUser.getPhone());
            oldUser.setNickName(newUser.getNickName());
            oldUser.setAge(newUser.getAge());
            oldUser.setProvince(newUser.getProvince());
            if (!TextUtils.isEmpty(newUser.getAccount())) {
                oldUser.setAccount(newUser.getAccount());
            }
            oldUser.setGender(newUser.getSex());
            oldUser.setCountry(newUser.getCountry());
            oldUser.setCity(newUser.getCity());
            oldUser.setSignatureText(newUser.getSignatureText());
            oldUser.setSiteId(newUser.getSiteId());
            // Recomputed after the nickname has been copied above, so the written sort pinyin and
            // name parts follow the new nickname.
            oldUser.refreshSortPinyin();
            oldUser.parseNameParts();
            oldUser.setNameSource(newUser.getNameSource());
            oldUser.setExtra(newUser.getExtra());
            oldUser.setMemberLevel(newUser.getMemberLevel());
            oldUser.setVerifyType(newUser.getVerifyType());
            oldUser.setTags(newUser.getTags());
            if (!TextUtils.isEmpty(newUser.getLocation())) {
                oldUser.setLocation(newUser.getLocation());
            }
            if (!TextUtils.isEmpty(newUser.getNationCode())) {
                oldUser.setNationCode(newUser.getNationCode());
            }
            return updateSnsUser(oldUser);
        }
        HwsnsLogger.warn(TAG, "[updateUserSnsInfo] oldUser from db is null, insert it");
        newUser.refreshSortPinyin();
        newUser.parseNameParts();
        return insertUser(newUser);
    }

    /**
     * Copies only the follow flag onto a stored row.
     */
    public boolean updateUserFlag(User newUser) {
        User oldUser = getUserById(newUser.getUserId());
        if (oldUser != null) {
            oldUser.setFollowFlag(newUser.getFollowFlag());
            return updateUserRecord(oldUser);
        }
        return insertUser(newUser);
    }

    /**
     * Each lookup by column returns the first matching row or null, with the defaults from
     * queryUser applied.
     */
    public User getUserByLoginId(String loginId) {
        return queryUser("login_id = ?", new String[]{loginId});
    }

    public User getUserByAccount(String account) {
        return queryUser("account = ?", new String[]{account});
    }

    public User getUserById(long userId) {
        return queryUser("user_id = ?", new String[]{String.valueOf(userId)});
    }

    public User getUserByPhoneDigest(String phoneNumDigest) {
        return queryUser("phone_digest = ?", new String[]{phoneNumDigest});
    }

    /**
     * Returns false when no row had this id or the delete threw. Once a row is gone, a failing
     * notification still returns true.
     */
    public boolean deleteUser(long userId) {
        try {
            int row = this.resolver.delete(UserTable.contentUri, "user_id =? ", new String[]{String.valueOf(userId)});
            if (row <= 0) {
                return false;
            }
            try {
                SNSSQLiteOpenHelper.notifyChange(UserTable.contentUri, this.resolver);
                return true;
            } catch (SQLException e) {
                HwsnsLogger.warn(TAG, "deleteUser error, SQLException");
                return true;
            } catch (IllegalStateException e2) {
                HwsnsLogger.warn(TAG, "deleteUser error IllegalStateException.");
                return true;
            }
        } catch (SQLException e3) {
            HwsnsLogger.warn(TAG, "deleteUser error, SQLException");
            return false;
        } catch (IllegalStateException e4) {
            HwsnsLogger.warn(TAG, "deleteUser error IllegalStateException.");
            return false;
        }
    }

    /**
     * Maps true to 1 and false to 0 in black_list_state; the black-list queries select rows where
     * this column is 1.
     */
    public boolean updateBlackList(Long userId, boolean isBlackList) {
        int i;
        if (isBlackList) {
            i = 1;
        } else {
            i = 0;
        }
        return updateBlackListState(userId, i);
    }

    /**
     * The result starts as true and becomes false only when no row matched. Notification failures
     * after a successful update are logged, but the result stays true.
     */
    public boolean updateNonFriendTeamId(long userId, long teamId) {
        boolean z = true;
        ContentValues values = new ContentValues();
        values.put("non_friends_team_id", Long.valueOf(teamId));
        try {
            int row = this.resolver.update(UserTable.contentUri, values, "user_id =? ", new String[]{String.valueOf(userId)});
            if (row <= 0) {
                HwsnsLogger.error(TAG, "updateNonFriendTeamId error");
                z = false;
            } else {
                try {
                    SNSSQLiteOpenHelper.notifyChange(UserTable.contentUri, this.resolver);
                } catch (SQLException e) {
                    HwsnsLogger.warn(TAG, "updateNonFriendTeamId SQLException.");
                } catch (IllegalStateException e2) {
                    HwsnsLogger.warn(TAG, "updateNonFriendTeamId IllegalStateException.");
                }
            }
            return z;
        } catch (SQLException e3) {
            HwsnsLogger.warn(TAG, "updateNonFriendTeamId SQLException.");
            return false;
        } catch (IllegalStateException e4) {
            HwsnsLogger.warn(TAG, "updateNonFriendTeamId IllegalStateException.");
            return false;
        }
    }

    /**
     * Writes only black_list_state through updateUser, so a missing user row returns false and no
     * row is created.
     */
    public boolean updateBlackListState(Long userId, int blackListState) {
        ContentValues values = new ContentValues();
        values.put("black_list_state", Integer.valueOf(blackListState));
        return updateUser(userId, values);
    }
}
