/*
 * Builds ContentProviderOperation batches against the user table and applies them through the
 * ContentResolver passed to the constructor. Callers gather operations from the create methods
 * into one list: friend deletes, black-list marks, per-user updates, inserts, and phone or name
 * updates. They then pass that list to applyOperations, which submits it as a single applyBatch to
 * the SNS provider authority. mergeNotifyIntoUser stands apart: it copies non-empty notify fields
 * onto a User in memory and never touches the database, so a caller can merge first and then build
 * an update or insert from the result.
 */
package com.huawei.sns.logic.user.helper;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.model.user.User;
import com.huawei.sns.os.usermanager.delusernotify.UserNotify;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.storage.db.SNSContentProvider;
import com.huawei.sns.storage.db.UserTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state is the resolver, so one instance can build any number of operations; nothing is
 * written until applyOperations runs.
 */
public class UserBatchHandler {
    private static final String TAG = "UserBatchHandler";

    private ContentResolver resolver;

    public UserBatchHandler(ContentResolver contentResolver) {
        this.resolver = contentResolver;
    }

    /**
     * Returns a one-element list holding a single delete. It removes every row whose user_id is
     * among the given ids and whose is_friend equals userFriendType. The list must be non-empty:
     * with zero ids the builder is empty, substring's end index becomes -1, and it throws.
     */
    public ArrayList<ContentProviderOperation> createDeleteFriendOperation(List<String> deleteUserIdList, int userFriendType) {
        int len = deleteUserIdList.size();

        StringBuilder stringBuilder = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            stringBuilder.append("?,");
        }
        // Drops the trailing comma, so for 3 ids "?,?,?," becomes "?,?,?".
        String value = stringBuilder.substring(0, stringBuilder.length() - 1);
        // The array is one slot longer than the list so the last slot can hold the is_friend
        // argument. toArray writes the ids first, so ids ["7","9"] with type 1 end as
        // ["7","9","1"], matching the two in-placeholders and then the is_friend placeholder.
        String[] args = deleteUserIdList.toArray(new String[deleteUserIdList.size() + 1]);
        args[args.length - 1] = String.valueOf(userFriendType);
        ContentProviderOperation operation = ContentProviderOperation.newDelete(UserTable.contentUri)
                .withSelection("user_id in (" + value + ") and is_friend = ? ", args).build();

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        operationList.add(operation);

        return operationList;
    }

    /**
     * Returns zero, one or two updates: marked ids get black_list_state 1 and unmarked ids get 0.
     * Null or empty lists add nothing, so the result can be empty, and applyOperations answers an
     * empty list with null.
     */
    public ArrayList<ContentProviderOperation> createBlackListOperations(List<Long> needMarkUserIds,
                                                                         List<Long> needUnMarkUserIds) {
        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        // mark userId as black list operation
        if (needMarkUserIds != null && !needMarkUserIds.isEmpty()) {
            operationList.add(createBlackListUpdate(needMarkUserIds, 1));
        }

        // unMark userId black list operation
        if (needUnMarkUserIds != null && !needUnMarkUserIds.isEmpty()) {
            operationList.add(createBlackListUpdate(needUnMarkUserIds, 0));}
        return operationList;
    }

    /**
     * Overwrites the row with the same user_id using all columns UserDbConverter produces. If no
     * row matches, nothing changes and no row is created, so new users need
     * createInsertUserOperation instead.
     */
    public ContentProviderOperation createUpdateOperation(User user) {
        UserDbConverter dbConverter = new UserDbConverter();
        ContentValues cv = dbConverter.toContentValues(user);

        return ContentProviderOperation.newUpdate(UserTable.contentUri)
                .withSelection("user_id = ? ",
                        new String[] { String.valueOf(user.getUserId()) }).withValues(cv).build();
    }

    public ContentProviderOperation createInsertUserOperation(User user) {
        UserDbConverter dbConverter = new UserDbConverter();
        // Uses toContentValuesWithId, unlike the update path, so the inserted row carries the user
        // id column.
        ContentValues cv = dbConverter.toContentValuesWithId(user);

        return ContentProviderOperation.newInsert(UserTable.contentUri)
                .withValues(cv).build();
    }

    /**
     * Returns null both for a null or empty list and when applyBatch throws RemoteException or
     * OperationApplicationException, so callers cannot tell these cases apart. On success the
     * array holds one result per operation, in list order.
     */
    public ContentProviderResult[] applyOperations(ArrayList<ContentProviderOperation> operationList) {
        if (operationList == null || operationList.isEmpty()) {
            HwsnsLogger.debug(TAG, "applyOperationBatch failed! operations is Empty! ");
            return null;
        }

        HwsnsLogger.debug(TAG, "applyOperationBatch begin! operations : " + operationList.size());
        ContentProviderResult[] result = null;
        try {
            result = resolver.applyBatch(SNSContentProvider.getAuthority(), operationList);
        } catch (RemoteException | OperationApplicationException e) {
            HwsnsLogger.warn(TAG, "applyOperationBatch Exception");
        }
        return result;
    }

    /**
     * Writes only phone_number and display_name of the matching row and leaves every other column
     * as it is.
     */
    public ContentProviderOperation createUpdatePhoneOperation(User contactUser) {
        ContentValues cv = new ContentValues();
        cv.put("phone_number", contactUser.getMobile());
        cv.put("display_name", contactUser.getDisplayName());

        return ContentProviderOperation.newUpdate(UserTable.contentUri)
                .withSelection("user_id = ? ",
                        new String[] { String.valueOf(contactUser.getUserId()) }).withValues(cv).build();
    }

    /**
     * Mutates and returns the same checkedUser; if either argument is null it comes back
     * unchanged, possibly null. Most text fields are copied only when the notify value is
     * non-empty, so empty notify fields never blank out existing data.
     */
    public User mergeNotifyIntoUser(User checkedUser, UserNotify existUserNotify) {
        if (checkedUser != null && existUserNotify != null) {
            if (!TextUtils.isEmpty(existUserNotify.getImageUrl())) {
                checkedUser.setAvatarUrl(existUserNotify.getImageUrl());
            }

            if (!TextUtils.isEmpty(existUserNotify.getPhoneDigest()) && !TextUtils.isEmpty(existUserNotify.getPhoneNumber())) {
                if (!StringUtil2.isEmail(existUserNotify.getPhoneNumber())
                        || TextUtils.isEmpty(checkedUser.getMobile()) || StringUtil2.isEmail(checkedUser.getMobile())) {
                    checkedUser.setCity(existUserNotify.getPhoneDigest());
                    checkedUser.setMobile(existUserNotify.getPhoneNumber());
                }
            }

            if (!TextUtils.isEmpty(existUserNotify.getDisplayName())) {
                checkedUser.setEmail(existUserNotify.getDisplayName());
                // The sort key is formatted from getDisplayName after setEmail has run, so it
                // reflects whatever getDisplayName returns at that point.
                checkedUser.setSortKey(ServerKitProvider.getInstance().format(checkedUser.getDisplayName()));
            }

            if (!TextUtils.isEmpty(existUserNotify.getNickName())) {
                checkedUser.setNickName(existUserNotify.getNickName());
            }

            if (!TextUtils.isEmpty(existUserNotify.getSignature())) {
                checkedUser.setProvince(existUserNotify.getSignature());
            }

            // Only the NOT_NEED_VERIFY and AGREE add states set follow flag 1; other states leave
            // the existing flag as it is rather than clearing it.
            if (existUserNotify.getAddState() == UserNotify.UserNotifyType.NOT_NEED_VERIFY || existUserNotify.getAddState() == UserNotify.UserNotifyType.AGREE) {
                checkedUser.setFollowFlag(1);
            }

            // Runs after the name fields above are set, so the parsed parts reflect the merged
            // values.
            checkedUser.parseNameParts();
            Origin friendOrigin = existUserNotify.getFriendOrigin();
            if (friendOrigin != null) {
                checkedUser.setNameSource(friendOrigin.getType());
                checkedUser.setExtra(friendOrigin.getDesc());
            }
            // Unlike the fields above, the account type is copied with no emptiness check and
            // always overwrites.
            checkedUser.setVerifyType(existUserNotify.getAcctType());
        }

        return checkedUser;
    }

    /**
     * Uses the same placeholder scheme as the friend delete: n ids give n "?" placeholders and n
     * string arguments in the same order. Two ids therefore produce "user_id in (?,?)", with one
     * id bound per placeholder.
     */
    private ContentProviderOperation createBlackListUpdate(List<Long> userIds, int blackListState) {
        int len = userIds.size();
        String placeholders = buildPlaceholders(len);
        String[] args = toStringArray(userIds);

        ContentValues contentValues = new ContentValues();
        contentValues.put("black_list_state", blackListState);

        return ContentProviderOperation.newUpdate(UserTable.contentUri)
                .withSelection("user_id in (" + placeholders + ")", args)
                .withValues(contentValues).build();
    }

    /**
     * count must be at least 1, because for 0 the end index would be -1 and substring throws. Both
     * callers here pass only non-empty lists.
     */
    private String buildPlaceholders(int count) {
        StringBuilder stringBuilder = new StringBuilder(count * 2);
        for (int i = 0; i < count; i++) {
            stringBuilder.append("?,");
        }
        return stringBuilder.substring(0, stringBuilder.length() - 1);
    }

    /**
     * Unboxes each Long, so a null element in the list throws NullPointerException.
     */
    private String[] toStringArray(List<Long> values) {
        int len = values.size();
        String[] array = new String[len];
        for (int i = 0; i < len; i++) {
            array[i] = Long.toString(values.get(i).longValue());
        }
        return array;
    }
}
