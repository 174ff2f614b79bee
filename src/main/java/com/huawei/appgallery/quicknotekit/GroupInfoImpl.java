/*
 * Looks up groups by id, checking the local GroupManager cache first and, on a miss, fetching the
 * group with FindGroupHelper and merging it into that cache. findGroupInfo runs the lookup on an
 * I/O task and returns the group's permission bits, cross-site flag, id, level and raw data as
 * JSON, or null when no group is found.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.gson.Gson;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.findgroup.FindGroupHelper;
import com.huawei.sns.os.groupmanager.getgroup.GetGroupResult;
import com.huawei.sns.welink.common.api.GroupInfo;
import com.huawei.sns.welink.group.api.GroupInfoLookup;

import java.util.concurrent.Callable;

@ServiceSingleton
@ApiBinding(uri = GroupInfoLookup.class)
public class GroupInfoImpl implements GroupInfoLookup {
    /**
     * Returns the cached group, else the fetched one. Gives null when the cache misses and the
     * fetch returns nothing or throws SNSException, which is only logged.
     */
    private Group fetchGroup(Long l) {
        HwsnsLogger.info("GroupInfoImpl", "start getGroupInfo");
        Group groupById = GroupManager.getInstance().getGroupById(l.longValue());
        if (groupById != null) {
            return groupById;
        }
        HwsnsLogger.info("GroupInfoImpl", "group is null, request");
        try {
            GetGroupResult findGroup = FindGroupHelper.findGroup(String.valueOf(l), "");
            if (findGroup != null && findGroup.getGroup() != null) {
                groupById = findGroup.getGroup();
                // Merging lets the next lookup for this id hit the cache instead of calling
                // FindGroupHelper again.
                GroupManager.getInstance().mergeGroup(groupById);
            }
        } catch (SNSException e) {
            HwsnsLogger.error("GroupInfoImpl", "SNSException, errorCode:" + e.getErrorCode() + ", errorMsg:" + e.getErrorMsg());
        }
        return groupById;
    }

    @Override // com.huawei.sns.welink.group.api.GroupInfoLookup
    public Task<String> findGroupInfo(@ParamName("groupId") String str) {
        // Parsing runs on the calling thread, so a null or non-numeric id throws
        // NumberFormatException here rather than failing the returned task.
        final Long groupId = Long.valueOf(str);
        return TaskUtils.runIoAsync(new Callable<String>() {
            @Override // java.util.concurrent.Callable
            public String call() throws Exception {
                Group fetchGroup = GroupInfoImpl.this.fetchGroup(groupId);
                if (fetchGroup == null) {
                    HwsnsLogger.error("GroupInfoImpl", "group null");
                    return null;
                }
                GroupInfo groupInfo = new GroupInfo(fetchGroup.getPermissionBits(), fetchGroup.getCrossSite(),
                        fetchGroup.getGroupId(), fetchGroup.getLevel(), fetchGroup.getRawData());
                return new Gson().toJson(groupInfo);
            }
        });
    }
}
