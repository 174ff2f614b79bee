/*
 * Reads and writes group-member rows through the app's ContentResolver, using one URI for writes
 * and counts and a detail URI for reads that GroupMemberMapper turns into GroupMember objects.
 * Write methods build ContentValues, match rows by group id and user id, and call
 * SNSSQLiteOpenHelper.notifyChange only when an insert returned a URI or an update or delete
 * touched at least one row. Read methods turn each cursor row into a member, log and swallow the
 * exceptions they catch, and release the cursor in a finally block, so a failure comes back as an
 * empty list, zero, null or false. updateGroupMember and updateGroupMembers are synchronized on
 * the instance, so their lookup-then-write sequences on one helper do not interleave.
 */
package com.huawei.sns.logic.group.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;
import com.huawei.sns.storage.db.GroupMemberColumns;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteException;

public class GroupMemberDBHelper {
    private static final String TAG = "GroupMemberDBHelper";

    /**
     * Kept only so updateGroupMembers can build a GroupMemberBatchDBHelper with the same context.
     */
    private Context context = null;

    /**
     * Taken once in the constructor and used by every query, insert, update and delete below.
     */
    private ContentResolver contentResolver = null;

    public GroupMemberDBHelper(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Succeeds only when the provider returns a non-null URI, and that returned row URI, not the
     * table URI, is what gets notified. It does not check for an existing row; updateGroupMember
     * looks the member up first and calls this only when none is found.
     */
    private boolean insertGroupMember(GroupMember groupMember) {
        boolean result = false;
        GroupMemberMapper mapper = new GroupMemberMapper();
        ContentValues values = mapper.toContentValues(groupMember);
        Uri uri = null;
        try {
            uri = this.contentResolver.insert(GroupMemberColumns.groupMemberUri, values);
            if (null != uri) {
                result = true;

                // notify
                SNSSQLiteOpenHelper.notifyChange(uri, contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "updateGroupMember SQLException.");
        }
        return result;
    }

    // A failed change notification after a successful update still counts as success
    private boolean updateGroupMember2(GroupMember groupMember) {
        boolean result = true;
        int iRet = 0;

        GroupMemberMapper mapper = new GroupMemberMapper();
        ContentValues values = mapper.toContentValues(groupMember);
        try {
            String[] whereArg = {String.valueOf(groupMember.getGroupId()), String.valueOf(groupMember.getUserId())};
            iRet = this.contentResolver.update(GroupMemberColumns.groupMemberUri, values,
                    "group_id =? and user_id =? ", whereArg);
        } catch (SQLException e) {
            result = false;
            HwsnsLogger.warn(TAG, "updateGroupMember SQLException.");
            return result;
        }
        // A count of zero means no row matched both ids, so the result is false and listeners are
        // not notified.
        if (iRet <= 0) {
            result = false;
        } else {
            try {
                SNSSQLiteOpenHelper.notifyChange(GroupMemberColumns.groupMemberUri, contentResolver);
            } catch (SQLException e) {
                HwsnsLogger.warn(TAG, "updateGroupMember SQLException.");
            }
        }
        return result;
    }

    /**
     * Counts rows of the group whose state is 0, and with the flag set also leaves out rows of
     * type 28. It returns 0 when the cursor is null or empty, or when an SQL error is caught.
     */
    public int getGroupMemberCount(long groupId, boolean isSendMsgAtFunction) {
        int count = 0;
        Cursor ret = null;
        try {
            String sel = "group_id =? and state =? ";
            String[] selectionArgs;
            if (isSendMsgAtFunction) {
                // exclude members of type 28
                sel += "and type <>?";
                // The base selection ends with a space, so appending yields "group_id =? and state
                // =? and type <>?". The arguments follow that placeholder order, e.g. group 7
                // gives ["7", "0", "28"].
                selectionArgs = new String[]{String.valueOf(groupId), String.valueOf(0),
                        String.valueOf(28)};
            } else {
                selectionArgs = new String[]{String.valueOf(groupId), String.valueOf(0)};
            }
            // A count(*) projection returns a single row with a single column, which getInt(0)
            // reads.
            ret = this.contentResolver.query(GroupMemberColumns.groupMemberUri, new String[]{"count(*)"}, sel,
                    selectionArgs, null);

            if (null != ret) {
                if (ret.getCount() > 0) {
                    ret.moveToFirst();
                    count = ret.getInt(0);
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberCount SQLException.");
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberCount SQLiteException.");
        } finally {
            if (null != ret) {
                ret.close();
            }
        }
        return count;
    }

    /**
     * Collects members of every group that GroupManager returns for getGroupsByType(5, false), in
     * a single query. One placeholder per group is added to an IN clause, so the group ids travel
     * as arguments rather than as SQL text.
     */
    public ArrayList<GroupMember> getAllGroupMembers() {
        ArrayList<GroupMember> results = new ArrayList<GroupMember>();

        GroupMemberMapper mapper = new GroupMemberMapper();

        Cursor ret = null;
        try {
            StringBuilder selection = new StringBuilder();
            ArrayList<Group> groups = GroupManager.getInstance().getGroupsByType(5, false);
            String[] selArgs = new String[groups.size()];

            selection.append("t_group_member.group_id in (");

            // Every placeholder but the last gets a trailing comma; three groups give
            // "t_group_member.group_id in (?,?,?)".
            for (int i = 0; i < selArgs.length; i++) {
                selArgs[i] = groups.get(i).getGroupId() + "";
                selection.append(i != selArgs.length - 1 ? "?," : "?");
            }
            selection.append(")");

            // The detail URI is queried with column names qualified by t_group_member, and the
            // mapper's projection decides which columns readMember can read.
            ret = this.contentResolver.query(GroupMemberColumns.groupMemberDetailUri, mapper.getProjection(), selection.toString(),
                    selArgs, null);
            if (null != ret) {
                if (ret.getCount() > 0) {
                    ret.moveToFirst();
                    // A do-while is used because getCount() > 0 guarantees moveToFirst lands on a
                    // row; the loop ends when moveToNext returns false.
                    do {
                        GroupMember member = mapper.readMember(ret);
                        results.add(member);
                    } while (ret.moveToNext());
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList SQLException.");
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList SQLiteException.");
        } finally {
            if (null != ret) {
                ret.close();
            }
        }
        return results;
    }

    /**
     * @param groupId Group Identifier
     * @param isSendMsgAtFunction If true, no ordering or paging is applied
     * @param offset Offset of data
     * @param count The maximum number of members to return
     * @return Returns group member list with a specific range.
     */
    public ArrayList<GroupMember> getGroupMemberPage(long groupId, boolean isSendMsgAtFunction, int offset, int count) {
        ArrayList<GroupMember> results = new ArrayList<GroupMember>();

        Cursor cursor = null;
        GroupMemberMapper mapper = new GroupMemberMapper();
        // The current account's user id is excluded, along with rows of type 28 and any state
        // other than 0.
        long selfUserId = AccountManager.getInstance().getUserId();
        try {
            String sel = "t_group_member.group_id=? " + "and t_group_member.state=? " + "and t_group_member.user_id<>? " + "and t_group_member.type<>?";
            String[] selectionArgs = new String[]{String.valueOf(groupId),
                    String.valueOf(0),
                    String.valueOf(selfUserId),
                    String.valueOf(28)};
            // Paging is built into the sort string; count 20 and offset 40 give
            // "t_group_member.join_time asc limit 20 offset 40", rows 41 to 60 by join time.
            String orderBy = "t_group_member.join_time asc limit " + count + " offset " + offset;
            if (isSendMsgAtFunction) {
                // With the flag set there is no sort, limit or offset, so every matching member
                // comes back and offset and count are ignored.
                orderBy = null;
            }
            cursor = this.contentResolver.query(GroupMemberColumns.groupMemberDetailUri, mapper.getProjection(), sel, selectionArgs,
                    orderBy);
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        GroupMember member = mapper.readMember(cursor);
                        results.add(member);
                    } while (cursor.moveToNext());
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        return results;
    }

    /**
     * Removes every row of the group in one call; the result is true and listeners are notified
     * only when at least one row was deleted.
     */
    public boolean deleteGroupMemberByGroupId(long groupId) {
        int iRet = 0;
        boolean result = false;
        String[] whereArg = {String.valueOf(groupId)};
        try {
            iRet = this.contentResolver.delete(GroupMemberColumns.groupMemberUri, "group_id =? ", whereArg);
            if (iRet > 0) {
                result = true;
                SNSSQLiteOpenHelper.notifyChange(GroupMemberColumns.groupMemberUri, contentResolver);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "deleteGroupMemberByGroupId SQLException.");
        }
        return result;
    }

    /**
     * Deletes the single row keyed by both ids and logs the deleted-row count on every call that
     * does not throw; zero rows gives false and no notification.
     */
    public boolean deleteGroupMemberByUserId(long groupId, long userId) {
        int iRet = 0;
        boolean result = false;
        String[] whereArg = {String.valueOf(groupId), String.valueOf(userId)};
        try {
            iRet = this.contentResolver.delete(GroupMemberColumns.groupMemberUri, "group_id =? and user_id =? ", whereArg);
            if (iRet > 0) {
                result = true;
                SNSSQLiteOpenHelper.notifyChange(GroupMemberColumns.groupMemberUri, contentResolver);
            }
            HwsnsLogger.info(TAG, "deleteGroupMemberByUserId, iRet=" + iRet);
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "deleteGroupMemberByUserId SQLException.");
        }
        return result;
    }

    /**
     * @param groupId Group Identifier
     * @param memberId Member Identifier
     * @param state Member state
     * @return Modify the status of group member
     */
    public boolean modifyGroupMemberState(long groupId, long memberId, int state) {
        // Only the state column is put into the values, so the update leaves all other columns of
        // the row as they were.
        ContentValues values = new ContentValues();
        values.put("state", Integer.valueOf(state));

        boolean result = true;
        int iRet = 0;
        try {
            String[] whereArg = {String.valueOf(groupId), String.valueOf(memberId)};
            iRet = this.contentResolver.update(GroupMemberColumns.groupMemberUri, values,
                    "group_id =? and user_id =? ", whereArg);
        } catch (SQLException e) {
            result = false;
            HwsnsLogger.warn(TAG, "modifyGroupMemberState SQLException.");
            return result;
        }
        // As in updateGroupMember2, zero matched rows gives false, and a notification failure
        // after a successful update is only logged.
        if (iRet <= 0) {
            result = false;
        } else {
            try {
                SNSSQLiteOpenHelper.notifyChange(GroupMemberColumns.groupMemberUri, contentResolver);
            } catch (SQLException e) {
                HwsnsLogger.warn(TAG, "modifyGroupMemberState SQLException.");
            }
        }
        return result;
    }

    /**
     * @param groupId Group Identifier
     * @param userId Member Identifier
     * @param nickName Member GroupNickname
     * @return Modify group nickname of group member
     */
    public boolean modifyGroupNickname(long groupId, long userId, String nickName) {
        // The current row is read first, so the full-row update in updateGroupMember2 writes the
        // other columns back with their stored values. A missing member returns false and nothing
        // is inserted; the new nickname goes in through setEncryptedInfo.
        GroupMember oldMember = getGroupMember(groupId, userId);
        if (null == oldMember) {
            HwsnsLogger.error(TAG, "modifyGroupNickname oldMember is null.");
            return false;
        }
        oldMember.setEncryptedInfo(nickName);
        return updateGroupMember2(oldMember);
    }

    /**
     * @param unitId group Identifier
     * @param groupList Group member list
     * @return Syncs the given group member list into the local database
     */
    public synchronized boolean updateGroupMembers(long unitId, List<GroupMember> groupList) {
        // Every local member of the group is loaded regardless of state, giving the batch helper
        // the full local set to compare with the incoming list.
        ArrayList<GroupMember> localMembers = getGroupMemberListByState(unitId, true);

        // isFirstOrHasChange=true
        return (new GroupMemberBatchDBHelper(context)).syncMembers(groupList, localMembers);
    }

    /**
     * @param groupMember GroupMeber An instance of group member
     * @return Update group member information
     */
    public synchronized boolean updateGroupMember(GroupMember groupMember) {
        // A null member or a group or user id of -1 is rejected before any database access,
        // returning false.
        boolean result = false;
        if (null == groupMember) {
            HwsnsLogger.debug(TAG, "updateGroupMember groupMember=null.");
            return result;
        } else if (groupMember.getGroupId() == -1L || groupMember.getUserId() == -1L) {
            HwsnsLogger.debug(TAG, "updateGroupMember gId or uId invalidate.");
            return false;
        }
        // The local lookup picks the branch: a getGender() value of 1 leads to removal, and any
        // other value leads to insert or update.
        GroupMember localGroupMember = getGroupMember(groupMember.getGroupId(), groupMember.getUserId());
        if (groupMember.getGender() == 1) {
            // Delete the local member unless it is missing or its value is 2
            if (null != localGroupMember && localGroupMember.getGender() != 2) {
                HwsnsLogger.warn(TAG, "delete state_deleted groupMember.");
                return deleteGroupMemberByUserId(groupMember.getGroupId(), groupMember.getUserId());
            } else {
                // Nothing is written in this branch, yet it reports success, so callers cannot
                // tell it apart from a completed delete.
                return true;
            }
        } else {
            // Insert when no local row exists, otherwise overwrite the existing row; this
            // lookup-then-write is why the method is synchronized.
            if (null == localGroupMember) {
                result = insertGroupMember(groupMember);
            } else {
                result = updateGroupMember2(groupMember);
            }
        }
        return result;
    }

    /**
     * @param groupId Group Identifier
     * @param memberId Group member Identifier
     * @return Returns the group member if it exists, else null
     */
    public GroupMember getGroupMember(long groupId, long memberId) {
        // Matches on both ids against the detail URI; if more than one row matched, only the first
        // would be read.
        GroupMemberMapper mapper = new GroupMemberMapper();
        GroupMember member = null;
        Cursor ret = null;
        try {
            String[] whereArg = {String.valueOf(groupId), String.valueOf(memberId)};
            ret = this.contentResolver.query(GroupMemberColumns.groupMemberDetailUri, mapper.getProjection(),
                    "t_group_member.group_id =? and t_group_member.user_id =? ", whereArg, null);
            // Returning here still runs the finally block, which skips close because the cursor is
            // null.
            if (null == ret) {
                return null;
            }
            if (ret.getCount() > 0) {
                ret.moveToFirst();
                member = mapper.readMember(ret);
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getGroupMember SQLException.");
        } catch (SQLiteException e) {
            HwsnsLogger.warn(TAG, "getGroupMember SQLiteException.");
        } finally {
            if (null != ret) {
                ret.close();
            }
        }
        return member;
    }

    /**
     * @param groupId Group Identifier
     * @return Returns group members sorted by pinyin alias and join time in ascending order
     */
    public ArrayList<GroupMember> getGroupMembersSortedByPinyin(long groupId) {
        // Unlike the other reads, this one uses the search projection and readMemberWithNickname,
        // and it has no state filter, so members in every state are listed.
        ArrayList<GroupMember> results = new ArrayList<GroupMember>();

        GroupMemberMapper mapper = new GroupMemberMapper();

        Cursor ret = null;
        try {
            String[] selectionArgs = new String[]{String.valueOf(groupId)};

            // Members with the same pinyin alias are ordered by join time, earliest first.
            String orderBy = "pinyin_alias ASC, t_group_member.join_time ASC";

            ret = this.contentResolver.query(GroupMemberColumns.groupMemberDetailUri, mapper.getSearchProjection(),
                    "t_group_member.group_id=?", selectionArgs, orderBy);
            if (null != ret) {
                if (ret.getCount() > 0) {
                    ret.moveToFirst();

                    do {
                        GroupMember member = mapper.readMemberWithNickname(ret);
                        results.add(member);
                    } while (ret.moveToNext());
                }
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList SQLException.");
        } catch (SQLiteException e) {
            HwsnsLogger.warn("", "getGroupMemberList SQLiteException.");
        } finally {
            if (null != ret) {
                ret.close();
            }
        }
        return results;
    }

    /**
     * @param groupId Group Identifier
     * @param isFirstOrHasChange First request
     * @return Returns group list base on the differenet state.Returns all members if isFirstOrHasChange is
     * true,else return group members in state 0
     */
    public ArrayList<GroupMember> getGroupMemberListByState(long groupId, boolean isFirstOrHasChange) {
        // With the flag set only the group id is matched, so members in every state come back;
        // otherwise only state 0 rows are returned.
        ArrayList<GroupMember> results = new ArrayList<GroupMember>();

        Cursor ret = null;
        GroupMemberMapper mapper = new GroupMemberMapper();
        try {
            String[] selectionArgs;
            String selection;
            if (isFirstOrHasChange) {
                selectionArgs = new String[]{String.valueOf(groupId)};
                selection = "t_group_member.group_id=?";
            } else {
                selectionArgs = new String[]{String.valueOf(groupId), String.valueOf(0)};
                selection = "t_group_member.group_id=? and t_group_member.state=?";
            }
            ret = this.contentResolver.query(GroupMemberColumns.groupMemberDetailUri, mapper.getProjection(), selection,
                    selectionArgs, null);
            // Returning the empty list here still passes through finally, which hands the null
            // cursor to IoUtils4.closeCursor.
            if (null == ret) {
                return results;
            }
            if (ret.getCount() > 0) {
                ret.moveToFirst();

                do {
                    GroupMember member = mapper.readMember(ret);
                    results.add(member);
                } while (ret.moveToNext());
            }
        } catch (SQLException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList SQLException.");
        } catch (IllegalStateException e) {
            HwsnsLogger.warn(TAG, "getGroupMemberList IllegalStateException");
        } finally {
            IoUtils4.closeCursor(ret);
        }

        return results;
    }
}
