/*
 * Brings the stored members of a group in line with an incoming member list. syncMembers sorts the
 * incoming members against the local ones by user ID through classifyMembers and
 * findMatchingMember. It then runs inserts, updates and deletes as three separate applyBatch
 * calls, each returning how many operations it applied, and compares the total with the number
 * classification expected. An update batch that applies also sends a local broadcast carrying the
 * updated members.
 */
package com.huawei.sns.logic.group.helper;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.db.GroupMemberColumns;
import com.huawei.sns.storage.db.SNSContentProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberBatchDBHelper
{
    /**
     * Set once from the context and used for every batch.
     */
    private ContentResolver resolver = null;

    public GroupMemberBatchDBHelper(Context context)
    {
        resolver = context.getContentResolver();
    }

    /**
     * Puts each incoming member into exactly one output list or counts it as skipped. A member
     * whose getGender() is 1 is queued for deletion only when a local match exists whose
     * getGender() is not 2; otherwise it is skipped. Any other member is inserted when it has no
     * local match and updated when it has one. For example, A (1, match with 0), B (1, no match),
     * C (0, no match) and D (0, match) give delete [A], insert [C], update [D] and a return of 1.
     */
    private int classifyMembers(List<GroupMember> localDbMemberList,
                                List<GroupMember> sysMemberList,
                                List<GroupMember> insertList,
                                List<GroupMember> updateList,
                                List<GroupMember> deleteList)
    {
        int totalGetFailMembers = 0;
        GroupMember sysMember = null;
        GroupMember localMember = null;

        int size = sysMemberList.size();
        for (int i = 0; i < size; i++)
        {
            sysMember = sysMemberList.get(i);
            localMember = findMatchingMember(sysMember, localDbMemberList);
            if (sysMember.getGender() == 1)
            {
                if (null != localMember && localMember.getGender() != 2)
                {
                    deleteList.add(sysMember);
                }
                else
                {
                    ++totalGetFailMembers;
                }
            }
            else if (null == localMember)
            {
                insertList.add(sysMember);
            }
            else
            {
                updateList.add(sysMember);
            }
        }

        return totalGetFailMembers;
    }

    /**
     * 
     * 根据参数建立群聊成员删除操作
     * 
     */
    private ContentProviderOperation buildDeleteOperation(GroupMember groupMember)
    {
        // Deletes by group ID and user ID together, so rows for the same user in other groups are
        // not matched.
        String[] selectionArgs1 = { String.valueOf(groupMember.getGroupId()),
                String.valueOf(groupMember.getUserId()) };

        return ContentProviderOperation.newDelete(GroupMemberColumns.groupMemberUri)
                .withSelection("group_id =? and user_id =? ",
                               selectionArgs1)
                .build();
    }

    // ---------------- 内部方法 ---------------- //

    /**
     * 
     * In the memberList, try to find the member whose getUserId() matches,
     * return it if it exists, null otherwise.
     * 
     */
    private GroupMember findMatchingMember(GroupMember sysMember,
                                           List<GroupMember> localDbMemberList)
    {
        // Scans the whole local list in the worst case, so classification makes one pass over it
        // per incoming member.
        for (GroupMember localMember : localDbMemberList)
        {
            if (sysMember.getUserId() == localMember.getUserId())
            {
                return localMember;
            }
        }
        return null;
    }

    /**
     * 批量执行群成员操作<br>
     */
    private ContentProviderResult[] applyOperationBatch(ArrayList<ContentProviderOperation> operations)
    {
        // An empty list returns null without calling applyBatch, and callers read null as 0
        // applied.
        if (null == operations || operations.isEmpty())
        {
            HwsnsLogger.debug("GroupMemberBatchDBHelper",
                                  "applyOperationBatch failed! operations is Empty! ");
            return null;
        }

        HwsnsLogger.debug("GroupMemberBatchDBHelper",
                              "applyOperationBatch begin! operations : " + operations.size());

        ContentProviderResult[] resultArray = null;
        try
        {
            // On RemoteException or OperationApplicationException, the error is logged and null is
            // returned, so the calling batch method reports 0.
            resultArray = resolver.applyBatch(SNSContentProvider.getAuthority(),
                                              operations);
        }
        catch (RemoteException e)
        {
            HwsnsLogger.warn("GroupMemberBatchDBHelper", "applyOperationBatch RemoteException");
        }
        catch (OperationApplicationException e)
        {
            HwsnsLogger.warn("GroupMemberBatchDBHelper",
                                 "applyOperationBatch OperationApplicationException");
        }

        return resultArray;
    }

    /**
     * 
     * 新增群聊成员记录
     * 
     */
    private ContentProviderOperation buildInsertOperation(GroupMember iGroupMember)
    {
        GroupMemberMapper groupMemberDbChanger = new GroupMemberMapper();
        ContentValues values = groupMemberDbChanger.toContentValues(iGroupMember);

        return ContentProviderOperation.newInsert(GroupMemberColumns.groupMemberUri)
                .withValues(values)
                .build();
    }

    /**
     * 批量新增群聊成员信息;<br>
     * 
     */
    private int batchInsertMembers(List<GroupMember> insertGrpMemberList)
    {
        if (null == insertGrpMemberList || insertGrpMemberList.size() == 0)
        {
            return 0;
        }

        int insertCount = 0;
        String insertCountString = "batchInsertGroupMember insertCount is 0";
        ContentProviderResult[] results = null;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (GroupMember groupMember : insertGrpMemberList)
        {
            ops.add(buildInsertOperation(groupMember));
        }
        results = applyOperationBatch(ops);
        if (null != results)
        {
            // Every member adds one operation, so on success the result length equals the list
            // size, and on failure it is 0.
            insertCount = results.length;
            insertCountString = "batchInsertGroupMember insertCount " + insertCount;
        }

        HwsnsLogger.debug("GroupMemberBatchDBHelper", insertCountString);

        return insertCount;
    }

    /**
     * 
     * 根据参数建立群聊成员更新操作
     * 
     */
    private ContentProviderOperation buildUpdateOperation(GroupMember groupMember)
    {
        String[] selectionArgs1 = { String.valueOf(groupMember.getGroupId()),
                String.valueOf(groupMember.getUserId()) };

        GroupMemberMapper groupDbChanger = new GroupMemberMapper();
        ContentValues values = groupDbChanger.toContentValues(groupMember);

        return ContentProviderOperation.newUpdate(GroupMemberColumns.groupMemberUri)
                .withSelection("group_id =? and user_id =? ",
                               selectionArgs1)
                .withValues(values)
                .build();
    }

    private void sendMemberInfoChangeBroadcast(List<GroupMember> updateGrpMemberList)
    {
        HwsnsLogger.debug("GroupMemberBatchDBHelper", "sendMemberInfoChangeBroadcast.");
        Intent sendIntent = new Intent("user_groupmember_info_change");
        Bundle bundle = new Bundle();

        // Only an ArrayList is put into the bundle as a parcelable list; any other List type sends
        // the broadcast with an empty bundle.
        if (updateGrpMemberList instanceof ArrayList)
        {
            bundle.putParcelableArrayList("bundleKeyMemberList",
                                          (ArrayList<? extends Parcelable>) updateGrpMemberList);
        }
        sendIntent.putExtras(bundle);
        BroadcastManager.sendLocalBroadcast(sendIntent);
    }

    // ---------------------- 工具方法 ---------------------- //

    /**
     * 批量删除群聊成员信息;<br>
     * 
     */
    public int batchDeleteMembers(List<GroupMember> deleteGrpMemberList)
    {
        if (null == deleteGrpMemberList || deleteGrpMemberList.size() == 0)
        {
            return 0;
        }

        int deleteCount = 0;
        String deleteCountString = "batchDeleteGroupMember deleteCount is 0";
        ContentProviderResult[] results = null;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (GroupMember groupMember : deleteGrpMemberList)
        {
            ops.add(buildDeleteOperation(groupMember));
        }
        results = applyOperationBatch(ops);
        if (null != results)
        {
            // Counts applied operations, not deleted rows.
            deleteCount = results.length;
            deleteCountString = "batchDeleteGroupMember deleteCount " + deleteCount;
        }

        HwsnsLogger.debug("GroupMemberBatchDBHelper", deleteCountString);

        return deleteCount;
    }

    public boolean syncMembers(List<GroupMember> sysMemberList, List<GroupMember> localDbMemberList)
    {
        List<GroupMember> insertList = new ArrayList<GroupMember>();
        List<GroupMember> updateList = new ArrayList<GroupMember>();
        List<GroupMember> deleteList = new ArrayList<GroupMember>();

        // The expected count is the incoming size minus the skipped members; for example, 4
        // members with 1 skipped expects 3. Both lists must be non-null, because size() and
        // iteration run on them without checks.
        int totalOpreateCount = sysMemberList.size()
                - classifyMembers(localDbMemberList, sysMemberList, insertList, updateList,
                                  deleteList);

        // The three batches run separately, so a failure in a later one leaves the earlier
        // completed batches applied.
        int insertSize = batchInsertMembers(insertList);
        int updateSize = batchUpdateMembers(updateList);
        int deleteSize = batchDeleteMembers(deleteList);

        // Each batch returns either its full size or 0, so true means every non-empty batch
        // applied; for example, if the update batch of 1 above fails, the total is 2 against 3 and
        // the result is false.
        boolean result = (totalOpreateCount == insertSize + updateSize + deleteSize);
        if (!result && HwsnsLogger.isDebugEnabled())
        {
            HwsnsLogger.debug("GroupMemberBatchDBHelper",
                                  "opreateCount=" + totalOpreateCount + " insertSize=" + insertSize
                                      + " updateSize=" + updateSize + " deleteSize=" + deleteSize);
        }

        return result;
    }

    /**
     * 批量更新群聊成员信息，更新成功后发送成员信息变更广播;<br>
     * 
     */
    public int batchUpdateMembers(List<GroupMember> updateGrpMemberList)
    {
        if (null == updateGrpMemberList || updateGrpMemberList.size() == 0)
        {
            return 0;
        }

        int updateCount = 0;
        String updateCountString = "batchUpdateGroupMember updateCount is 0";
        ContentProviderResult[] results = null;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

        for (GroupMember groupMember : updateGrpMemberList)
        {
            ops.add(buildUpdateOperation(groupMember));
        }
        results = applyOperationBatch(ops);
        if (null != results)
        {
            updateCount = results.length;
            updateCountString = "batchUpdateGroupMember updateCount " + updateCount;
        }

        HwsnsLogger.debug("GroupMemberBatchDBHelper", updateCountString);

        // The broadcast carries the whole list passed in and is sent only when the batch applied.
        if (updateCount > 0)
        {
            sendMemberInfoChangeBroadcast(updateGrpMemberList);
        }

        return updateCount;
    }

}
