/*
 * Asks the SNS module, through JumpDispatcher URIs, for a group's name or a user's details, and
 * hands the answer back as a Task. Both methods follow one path: reject an empty id, dispatch a
 * query URI, then either forward the dispatched task's result on success or complete their own
 * task with null. They differ only in how the id enters the URI and how the result is converted.
 */
package com.huawei.welinklite.framework.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskCompletion;
import com.huawei.appgallery.quicknotekit.TaskResult3;
import com.huawei.welinklite.framework.util.info.UserInfo;

import java.util.List;

/**
 * Wraps SNS module lookups in tasks. Callers must handle a null return as well as a task that
 * completes with a null result.
 */
public class GroupUserInfoUtil {
    private static final String LOG_TAG = "GroupUserInfoUtil";

    /**
     * get Group Name By Group ID
     */
    public static Task<String> getGroupNameById(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            AppLogger2.error(LOG_TAG, "getGroupNameById()-> groupId is null");
            return null;
        }
        TaskCompletion<String> groupInfoTaskCompletion = new TaskCompletion<>();
        try {
            // The group id is appended to the query string as given, with no transformation or
            // encoding here.
            String uri = "api://ModuleSNS/IQueryInfo/queryGroupNameByGroupId?groupId=" + groupId;
            TaskResult3 result = JumpDispatcher.getInstance().dispatch(uri);
            // A null dispatch result returns null instead of a task, unlike the failure and
            // exception branches below.
            if (result == null) {
                AppLogger2.error(LOG_TAG, "getGroupNameById()-> result is null");
                return null;
            }
            if (result.isSuccess()) {
                // A dispatched result is set only on success. When dispatch fails or throws, the
                // task is still returned and completes with a null result.
                result.asTask().addOnCompleteListener(task -> groupInfoTaskCompletion.setResult(task.getResult().toString()));
            } else {
                AppLogger2.error(LOG_TAG, "getGroupNameById()-> task is failed");
                groupInfoTaskCompletion.setResult(null);
            }
        } catch (Exception e) {
            AppLogger2.error(LOG_TAG, "getGroupNameById()-> exception");
            groupInfoTaskCompletion.setResult(null);
        }
        // On success this task stays pending until the dispatched task's listener fires, so it is
        // handed back before any result is set.
        return groupInfoTaskCompletion.getTask();
    }

    /**
     * get User info By user ID
     */
    public static Task<List<UserInfo>> getUserInfoById(String userId) {
        if (TextUtils.isEmpty(userId)) {
            AppLogger2.error(LOG_TAG, "getUserInfoById()-> userId is null");
            return null;
        }
        TaskCompletion<List<UserInfo>> userInfoTaskCompletion = new TaskCompletion<>();
        try {
            // Unlike the group lookup, the user id goes through StringHelper.transformSecondary
            // before it is appended.
            String uri = "api://ModuleSNS/IContact/findUserInfo?userId=" + StringHelper.transformSecondary(userId);
            TaskResult3 result = JumpDispatcher.getInstance().dispatch(uri);
            if (result == null) {
                AppLogger2.error(LOG_TAG, "getUserInfoById()-> result is null");
                return null;
            }
            if (result.isSuccess()) {
                result.asTask().addOnCompleteListener(task -> {
                    // The raw result goes through StringHelper.transformPrimary and is then parsed
                    // by fastjson as a JSON array of UserInfo objects.
                    List<UserInfo> userList = JSON.parseArray(
                            StringHelper.transformPrimary(task.getResult().toString()), UserInfo.class);
                    userInfoTaskCompletion.setResult(userList);
                });
            } else {
                AppLogger2.error(LOG_TAG, "getUserInfoById()-> task is failed");
                userInfoTaskCompletion.setResult(null);
            }
        } catch (Exception e) {
            AppLogger2.error(LOG_TAG, "getUserInfoById()-> exception");
            userInfoTaskCompletion.setResult(null);
        }
        return userInfoTaskCompletion.getTask();
    }
}
