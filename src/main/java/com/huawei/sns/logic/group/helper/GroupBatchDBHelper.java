/*
 * Turns three lists of groups into ContentProvider operations and applies them together in one
 * applyBatch call on the SNS provider authority. batchUpdateGroupList is the entry point: it calls
 * addOperations once per list with an operation code, and addOperations asks buildOperation for
 * one operation per group. doApplyBatch then runs the combined list through applyOperationBatch
 * and reduces the result to a count. Code 1 builds a full-row insert, code 2 a full-row update
 * matched on group_id, and code 3 an update matched on group_id that writes only the values from
 * toStateContentValues.
 */
package com.huawei.sns.logic.group.helper;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.storage.db.SNSContentProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupBatchDBHelper
{
    /**
     * Set once in the constructor and used for every batch this instance applies.
     */
    private ContentResolver resolver = null;

    public GroupBatchDBHelper(Context context)
    {
        resolver = context.getContentResolver();
    }

    /**
     * 
     * 更新群聊的状态
     * 
     */
    private ContentProviderOperation buildUpdateOperation(Group group)
    {
        GroupDbConverter groupDbChanger = new GroupDbConverter();
        ContentValues values = groupDbChanger.toStateContentValues(group);
        // The group ID is bound as the ? argument, so rows whose group_id equals it receive only
        // the state values, not the full row.
        String[] selectionArgs = { String.valueOf(group.getGroupId()) };

        return ContentProviderOperation.newUpdate(GroupColumns.groupUri)
                .withSelection("group_id =? ", selectionArgs)
                .withValues(values)
                .build();
    }

    /**
     * 
     * 根据操作类型，自动转调到相应的 buildXXX 方法。
     * 
     */
    private ContentProviderOperation buildOperation(Group group, int opType)
    {
        // Any code other than 1, 2 or 3 leaves this null, and addOperations then skips that group
        // rather than adding a null operation.
        ContentProviderOperation operation = null;
        switch (opType)
        {
            case 1:
                operation = buildInsertOperation(group);
                break;
            case 2:
                operation = buildUpdateOperationByGroup(group);
                break;
            case 3:
                operation = buildUpdateOperation(group);
                break;
            default:
                break;
        }

        return operation;
    }

    /**
     * 
     * 将群聊操作列表转换为ContentProviderOperation列表
     * 
     */
    private void addOperations(ArrayList<ContentProviderOperation> operations,
                               List<Group> grpList,
                               int opType)
    {
        // A null or empty group list adds nothing, so the caller may pass any of its three lists
        // as null.
        if (null == operations || null == grpList || grpList.size() == 0)
        {
            return;
        }

        ContentProviderOperation operation = null;
        for (Group group : grpList)
        {
            operation = buildOperation(group, opType);
            if (null != operation)
            {
                operations.add(operation);
            }
        }
    }

    /**
     * 批量执行群聊操作<br>
     */
    private ContentProviderResult[] applyOperationBatch(ArrayList<ContentProviderOperation> operations)
    {
        // An empty list returns null without calling applyBatch, and doApplyBatch turns null into
        // a count of 0.
        if (null == operations || operations.isEmpty())
        {
            HwsnsLogger.debug("GroupBatchDBHelper",
                                  "applyOperationBatch failed! operations is Empty! ");
            return null;
        }

        HwsnsLogger.debug("GroupBatchDBHelper",
                              "applyOperationBatch begin! operations : " + operations.size());

        ContentProviderResult[] resultArray = null;
        // Only RemoteException and OperationApplicationException are caught; each is logged and
        // leaves resultArray null, so the caller sees 0 and never the exception.
        try
        {
            resultArray = resolver.applyBatch(SNSContentProvider.getAuthority(),
                                              operations);
        }
        catch (RemoteException e)
        {
            HwsnsLogger.warn("GroupBatchDBHelper", "applyOperationBatch RemoteException");
        }
        catch (OperationApplicationException e)
        {
            HwsnsLogger.warn("GroupBatchDBHelper", "applyOperationBatch OperationApplicationException");
        }

        return resultArray;
    }

    private int doApplyBatch(ArrayList<ContentProviderOperation> ops)
    {
        int grpCount = 0;
        ContentProviderResult[] results = null;
        String grpCountString = "doApplyBatch grpCount is 0";
        results = applyOperationBatch(ops);
        if (null != results)
        {
            // applyBatch yields one result per operation, so this counts operations, not changed
            // rows; for example, two inserts and one state update give 3 even if the update
            // matched no row.
            grpCount = results.length;
            grpCountString = "doApplyBatch grpCount " + grpCount;
        }
        HwsnsLogger.info("GroupBatchDBHelper", grpCountString);
        return grpCount;
    }

    // ---------------------- 工具方法 ---------------------- //

    /**
     * 
     * 新增群聊记录
     * 
     */
    private ContentProviderOperation buildInsertOperation(Group group)
    {
        GroupDbConverter groupDbChanger = new GroupDbConverter();
        ContentValues values = groupDbChanger.toContentValues(group);

        return ContentProviderOperation.newInsert(GroupColumns.groupUri)
                .withValues(values)
                .build();
    }

    /**
     * 
     * 更新群聊记录
     * 
     */
    private ContentProviderOperation buildUpdateOperationByGroup(Group group)
    {
        GroupDbConverter groupDbChanger = new GroupDbConverter();
        ContentValues values = groupDbChanger.toContentValues(group);

        String[] selectionArgs = { String.valueOf(group.getGroupId()) };

        return ContentProviderOperation.newUpdate(GroupColumns.groupUri)
                .withSelection("group_id =? ", selectionArgs)
                .withValues(values)
                .build();
    }

    public int batchUpdateGroupList(List<Group> insertList,
                                    List<Group> updateList,
                                    List<Group> updateStatusList)
    {
        // Returns 0 at once, without building a batch, when all three lists are null or empty.
        if ((null == insertList || insertList.size() == 0)
            && (null == updateList || updateList.size() == 0)
                && (null == updateStatusList || updateStatusList.size() == 0))
        {
            HwsnsLogger.info("GroupBatchDBHelper", "batchUpdateGroupList, no date to be updated.");
            return 0;
        }

        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // The three lists go into one operation list in this order, so a group present in both
        // insertList and updateStatusList is inserted first and then has its state rewritten in
        // the same batch.
        addOperations(ops, insertList, 1);
        addOperations(ops, updateList, 2);
        addOperations(ops, updateStatusList, 3);

        return doApplyBatch(ops);
    }
}
