/*
 * Reads and writes rows of the group table through the ContentResolver, binding values as ?
 * selection arguments. Queries walk the returned cursor from its first row, turn each row into a
 * Group with GroupDbConverter, and close the cursor in a finally block, which also runs on the
 * early returns inside the try. SQL and state exceptions are caught, logged with a message naming
 * the method, and turned into a default result: an empty or partly filled list, 0, null or false.
 * Successful insert, update and delete calls notify observers through
 * SNSSQLiteOpenHelper.notifyChange.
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
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.SNSSQLiteOpenHelper;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteException;

public class GroupDBHelper
{
    /**
     * Kept from the constructor; here it is only used to obtain the resolver.
     */
    private Context context = null;

    private ContentResolver resolver = null;

    public GroupDBHelper(Context context)
    {
        super();
        this.context = context;
        resolver = this.context.getContentResolver();
    }

    /**
     * Returns the groups that have a conversation row (chat_type 2, group_state 0, group_type 0 on
     * the joined conversation URI), newest last message first, and appends each one's ID plus a
     * comma to grpIdBuff; for example, IDs 11 and 12 leave "11,12,". On a caught exception it
     * returns the list filled so far.
     */
    private ArrayList<Group> getGroupConversation(StringBuffer grpIdBuff)
    {
        ArrayList<Group> grpList = new ArrayList<Group>();
        GroupDbConverter groupDbConverter = new GroupDbConverter();
        Cursor cursor = null;
        String errMsg = "getGroupConversation IllegalStateException.";
        try
        {
            String[] selectionArgs = { String.valueOf(2),
                    String.valueOf(0), String.valueOf(0)};
            cursor = resolver.query(GroupColumns.groupConversationDetailUri,
                                    groupDbConverter.getProjection(),
                                    "t_conversation.chat_type =? and t_group.group_state = ? and "
                                            + "t_group.group_type =? ",
                                    selectionArgs,
                                    "t_conversation.last_message_date desc");

            // getCount() > 0 guarantees moveToFirst lands on a row, so the do-while can read the
            // first row before it tests moveToNext.
            if (null != cursor && cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    Group group = groupDbConverter.toGroup(cursor);
                    grpIdBuff.append(group.getGroupId() + ",");
                    grpList.add(group);
                }
                while (cursor.moveToNext());
            }
            return grpList;
        }
        catch (SQLException e)
        {
            errMsg = "getGroupConversation SQLException.";
        }
        catch (SQLiteException e)
        {
            errMsg = "getGroupConversation SQLiteException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "getGroupConversation IllegalStateException.";
        }
        finally
        {
            // Runs on every path, including the return inside the try.
            IoUtils4.closeCursor(cursor);
        }
        // Reached only after one of the three catches, so errMsg holds the message that catch set.
        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return grpList;
    }

    /**
     * 更新Group DB信息
     * 
     */
    private boolean updateGroupRecord(Group group, boolean ret)
    {
        // Writes every value from toContentValues to rows whose group_id matches. Returns true
        // when at least one row changed; otherwise it returns the ret passed in, which both
        // callers pass as false. Only SQLException and IllegalStateException are caught here, so
        // any other exception reaches the caller.
        GroupDbConverter groupDbChanger = new GroupDbConverter();
        ContentValues values = groupDbChanger.toContentValues(group);

        String errMsg = "updateGroupDB IllegalStateException.";
        try
        {
            String[] selctionArgs = { String.valueOf(group.getGroupId()) };
            int count = resolver.update(GroupColumns.groupUri, values,
                                        "group_id =? ", selctionArgs);

            if (count > 0)
            {
                // 记录已更新，通知失败也视为成功
                ret = true;

                SNSSQLiteOpenHelper.notifyChange(GroupColumns.groupUri, resolver);
            }
            return ret;
        }
        catch (SQLException e)
        {
            errMsg = "updateGroupDB SQLException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "updateGroupDB IllegalStateException.";
        }

        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return ret;
    }

    /**
     * Appends a selection to grpTypeSelectionBuff and returns its arguments. Types 0, 1 and 5
     * filter on group_type equal to the type itself, and type 2 filters on group_type 0 with
     * save_to_group_mode 1; when isForAddOrMove is false, both also require group_state 0. Any
     * other type with isForAddOrMove true appends nothing and returns null, so getGroupList(7,
     * true) queries with no selection and gets every row.
     */
    private String[] buildGroupTypeSelection(StringBuffer grpTypeSelectionBuff, int groupType, boolean isForAddOrMove)
    {
        String[] selectionArgs = null;
        switch (groupType)
        {
            case 0:
            case 1:
            case 5:
                grpTypeSelectionBuff.append("group_type =? ");
                if (isForAddOrMove)
                {
                    selectionArgs = new String[] { String.valueOf(groupType) };
                }
                else
                {
                    grpTypeSelectionBuff.append("and group_state =? ");
                    selectionArgs = new String[] { String.valueOf(groupType),
                            String.valueOf(0) };
                }
                break;
            case 2:
                grpTypeSelectionBuff.append("group_type =? and save_to_group_mode =? ");

                if (isForAddOrMove)
                {
                    selectionArgs = new String[] { String.valueOf(0),
                            String.valueOf(1) };
                }
                else
                {
                    grpTypeSelectionBuff.append("and group_state =? ");
                    selectionArgs = new String[] { String.valueOf(0),
                            String.valueOf(1),
                            String.valueOf(0) };
                }
                break;
            default:
                if (!isForAddOrMove)
                {
                    grpTypeSelectionBuff.append("group_state =? ");
                    selectionArgs = new String[] { String.valueOf(0) };
                }
                break;
        }
        return selectionArgs;
    }

    /**
     * Matches rows with group_state 0 whose group_id, compared as text, ends with grpId, because
     * the pattern has a leading % and no trailing one; for example, "23" matches 123 and 4523.
     */
    private String[] buildGroupIdSelection(StringBuffer grpIdSelectionBuff, String grpId)
    {
        grpIdSelectionBuff.append("group_state =? and group_id like ? escape '/'");
        return new String[] { String.valueOf(0), "%" + grpId };
    }

    // ---------------- 内部方法 end ---------------- //

    // ---------------- 公开方法 ---------------- //

    public int getGroupCount(int groupType)
    {
        int grpCount = 0;
        Cursor mCursor = null;
        String errMsg = "getGroupCount IllegalStateException.";
        try
        {
            String[] selectionArgs = null;
            String selection = null;
            // The default label shares the first branch, so any type other than 2 is compared
            // directly with group_type; for example, 5 counts rows with group_type 5. Type 2
            // instead counts group_type 0 rows whose save_to_group_mode is 1.
            switch (groupType)
            {
                case 0:
                case 1:
                default:
                    selection = "group_type =? and group_state =? ";
                    selectionArgs = new String[] { String.valueOf(groupType),
                            String.valueOf(0) };
                    break;
                case 2:
                    selection = "group_type =? and save_to_group_mode =? and group_state =? ";
                    selectionArgs = new String[] { String.valueOf(0),
                            String.valueOf(1),
                            String.valueOf(0) };
                    break;
            }
            // 只查询记录数
            String[] projection = { "count(*)" };
            // The single returned row's first column holds the total, which is read with getInt(0)
            // below.
            mCursor = resolver.query(GroupColumns.groupUri, projection, selection, selectionArgs,
                                     null);
            // A null cursor gives 0 without any log entry.
            if (null == mCursor)
            {
                return 0;
            }
            if (mCursor.getCount() > 0)
            {
                mCursor.moveToFirst();
                grpCount = mCursor.getInt(0);
            }
            return grpCount;
        }
        catch (SQLException localSQLException)
        {
            errMsg = "getGroupCount SQLException.";
        }
        catch (SQLiteException localSQLiteException)
        {
            errMsg = "getGroupCount SQLiteException.";
        }
        catch (IllegalStateException localIllegalStateException)
        {
            errMsg = "getGroupCount IllegalStateException.";
        }
        finally
        {
            IoUtils4.closeCursor(mCursor);
        }
        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return grpCount;
    }

    public ArrayList<Group> getGroupListForGroupChat()
    {
        // Builds a list with the groups that have a conversation first. It then appends saved
        // groups (group_type 0, save_to_group_mode 1, group_state 0) that are not among them,
        // sorted by sort_pinyin and then newest create_time, so no group appears twice.
        StringBuffer inGrpIdBuff = new StringBuffer();
        ArrayList<Group> grpList = getGroupConversation(inGrpIdBuff);
        GroupDbConverter groupDbConverter = new GroupDbConverter();
        Cursor cursor = null;
        String selection = "group_type =? and save_to_group_mode =? and group_state =? ";
        String inGrpChatId = inGrpIdBuff.toString();
        String errMsg = "getGrpListForGrpChat IllegalStateException.";
        try
        {
            // With no conversation groups, the selection keeps only its three column tests.
            if (!TextUtils.isEmpty(inGrpChatId))
            {
                if (inGrpChatId.length() >= 1)
                {
                    // Drops the trailing comma left by getGroupConversation; for example, "11,12,"
                    // becomes "11,12" and the selection gains "and t_group.group_id not
                    // in(11,12)".
                    inGrpChatId = inGrpChatId.substring(0, inGrpChatId.length() - 1);
                }
                selection = selection + ("and t_group.group_id not in(" + inGrpChatId
                        + ")");
            }
            String[] selectionArgs = new String[] { String.valueOf(0),
                    String.valueOf(1),
                    String.valueOf(0) };
            // A null projection returns every column of the group table.
            cursor = resolver.query(GroupColumns.groupUri, null, selection, selectionArgs,
                                    "sort_pinyin asc, create_time desc");

            if (null == cursor)
            {
                // On a null cursor, only the conversation groups are returned.
                return grpList;
            }

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    Group group = groupDbConverter.toGroupByColumnNames(cursor);
                    grpList.add(group);
                }
                while (cursor.moveToNext());
            }
            return grpList;
        }
        catch (SQLException e)
        {
            errMsg = "getGrpListForGrpChat SQLException.";
        }
        catch (SQLiteException e)
        {
            errMsg = "getGrpListForGrpChat SQLiteException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "getGrpListForGrpChat IllegalStateException.";
        }
        finally
        {
            IoUtils4.closeCursor(cursor);
        }
        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return grpList;
    }

    public ArrayList<Group> getGroupList(int groupType, boolean isForAddOrMove)
    {
        ArrayList<Group> grpList = new ArrayList<Group>();
        GroupDbConverter groupDbConverter = new GroupDbConverter();
        Cursor cursor = null;

        String errMsg = "getGroupList IllegalStateException.";
        try
        {
            StringBuffer grpTypeSelectionBuff = new StringBuffer();
            String[] selectionArgs = buildGroupTypeSelection(grpTypeSelectionBuff, groupType,
                                                             isForAddOrMove);
            // An empty buffer, which buildGroupTypeSelection leaves for unknown types when
            // isForAddOrMove is true, becomes a null selection, so the provider applies no filter.
            String selection = grpTypeSelectionBuff.toString();
            if (TextUtils.isEmpty(selection))
            {
                selection = null;
            }
            String orderBy = "sort_pinyin asc, create_time desc";
            // Every type but 1 sorts on grp_name_flag first; for example, type 0 orders by
            // "grp_name_flag asc, sort_pinyin asc, create_time desc".
            if (1 != groupType)
            {
                orderBy = "grp_name_flag asc, " + orderBy;
            }
            cursor = resolver.query(GroupColumns.groupUri, null, selection, selectionArgs, orderBy);

            if (null == cursor)
            {
                return grpList;
            }

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    Group group = groupDbConverter.toGroupByColumnNames(cursor);
                    grpList.add(group);
                }
                while (cursor.moveToNext());
            }
            return grpList;
        }
        catch (SQLException e)
        {
            errMsg = "getGroupList SQLException.";
        }
        catch (SQLiteException e)
        {
            errMsg = "getGroupList SQLiteException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "getGroupList IllegalStateException.";
        }
        finally
        {
            IoUtils4.closeCursor(cursor);
        }
        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return grpList;
    }

    public ArrayList<Long> getGroupIds(String grpId)
    {
        // Collects only the group_id values of matching rows, in the same order getGroupList uses
        // for types other than 1.
        ArrayList<Long> groupIds = new ArrayList<Long>();
        Cursor cursor = null;

        String errMsg = "getGroupIds IllegalStateException.";
        try
        {
            StringBuffer grpIdSelectionBuff = new StringBuffer();
            String[] selectionArgs = buildGroupIdSelection(grpIdSelectionBuff, grpId);

            String selection = grpIdSelectionBuff.toString();
            if (TextUtils.isEmpty(selection))
            {
                selection = null;
            }
            String orderBy = "grp_name_flag asc, "
                    + "sort_pinyin asc, create_time desc";
            cursor = resolver.query(GroupColumns.groupUri, null, selection, selectionArgs, orderBy);

            if (null == cursor)
            {
                return groupIds;
            }

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                do
                {
                    // The column index is looked up by name for each row; the query returns all
                    // columns because the projection is null.
                    long recGroupId = cursor.getLong(cursor.getColumnIndex("group_id"));
                    groupIds.add(recGroupId);
                }
                while (cursor.moveToNext());
            }
            return groupIds;
        }
        catch (SQLException e)
        {
            errMsg = "getGroupIds SQLException.";
        }
        catch (SQLiteException e)
        {
            errMsg = "getGroupIds SQLiteException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "getGroupIds IllegalStateException.";
        }
        finally
        {
            IoUtils4.closeCursor(cursor);
        }
        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return groupIds;
    }

    public boolean deleteGroupById(long groupId)
    {
        // Returns true only when the provider reports at least one deleted row, and observers are
        // notified only then.
        boolean ret = false;
        String whereClause = "group_id =? ";
        String[] whereArgs = { String.valueOf(groupId) };

        String errMsg = "deleteGroupById IllegalStateException.";
        try
        {
            int count = resolver.delete(GroupColumns.groupUri, whereClause, whereArgs);
            if (count > 0)
            {
                ret = true;
                SNSSQLiteOpenHelper.notifyChange(GroupColumns.groupUri, resolver);
            }
            return ret;
        }
        catch (SQLException e)
        {
            errMsg = "deleteGroupById SQLException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "deleteGroupById IllegalStateException.";
        }

        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return ret;
    }

    public boolean insertGroup(Group group)
    {
        if (null == group)
        {
            HwsnsLogger.debug("GroupDBHelper", "insertGroup group=null.");
            return false;
        }
        // A group whose getBitFlags() returns 1 is refused with false before any database call and
        // without a log entry.
        if (group.getBitFlags() == 1)
        {
            return false;
        }
        boolean ret = false;

        String errMsg = "insertGroup IllegalStateException.";
        try
        {
            GroupDbConverter groupDbChanger = new GroupDbConverter();
            ContentValues values = groupDbChanger.toContentValues(group);
            Uri uri = resolver.insert(GroupColumns.groupUri, values);
            // A null URI from insert counts as failure; on success, observers are notified on the
            // returned row URI rather than on groupUri.
            if (null != uri)
            {
                ret = true;
                SNSSQLiteOpenHelper.notifyChange(uri, resolver);
            }
            return ret;
        }
        catch (SQLException e)
        {
            errMsg = "insertGroup SQLException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "insertGroup IllegalStateException.";
        }

        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return ret;
    }

    public Group getGroupById(long groupId)
    {
        // Returns the first matching row as a Group, or null when there is no row, the cursor is
        // null, or an exception is caught.
        Group group = null;
        Cursor cursor = null;
        GroupDbConverter groupDbConverter = new GroupDbConverter();

        String errMsg = "getGroupById IllegalStateException.";
        try
        {
            String[] selectionArgs = { String.valueOf(groupId) };
            cursor = resolver.query(GroupColumns.groupUri, null, "group_id =? ",
                                    selectionArgs, null);

            if (null == cursor)
            {
                return null;
            }

            if (cursor.getCount() > 0)
            {
                cursor.moveToFirst();
                group = groupDbConverter.toGroupByColumnNames(cursor);
            }
            return group;
        }
        catch (SQLException e)
        {
            errMsg = "getGroupById SQLException.";
        }
        catch (SQLiteException e)
        {
            errMsg = "getGroupById SQLiteException.";
        }
        catch (IllegalStateException e)
        {
            errMsg = "getGroupById IllegalStateException.";
        }
        catch (RuntimeException e)
        {
            // Placed after the narrower catches, this clause takes every other runtime exception,
            // logs it at error level and returns at once, skipping the warn below; group is still
            // null because the conversion did not finish.
            HwsnsLogger.error("GroupDBHelper", "getGroupById RuntimeException.");
            return group;
        }
        finally
        {
            IoUtils4.closeCursor(cursor);
        }
        HwsnsLogger.warn("GroupDBHelper", errMsg);
        return group;
    }

    public boolean modifyGroup(Group group)
    {
        // Unlike updateGroup, this also refuses a group whose ID is -1, logging and returning
        // false instead of running an update.
        if (null == group)
        {
            HwsnsLogger.debug("GroupDBHelper", "modifyGroup group=null.");
        }
        else if (group.getGroupId() != -1)
        {
            return updateGroupRecord(group, false);
        }
        else
        {
            HwsnsLogger.debug("GroupDBHelper", "modifyGroup group.groupId == -1.");
        }
        return false;
    }

    public boolean updateGroup(Group group)
    {
        // Passes the group straight to updateGroupRecord with no ID check, so an ID of -1 is used
        // as the selection argument as is.
        if (null == group)
        {
            HwsnsLogger.debug("GroupDBHelper", "updateGroup group=null.");
            return false;
        }
        return updateGroupRecord(group, false);
    }

    // --------------- 公开方法 END --------------- //
}
