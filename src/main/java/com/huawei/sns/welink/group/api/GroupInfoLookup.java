package com.huawei.sns.welink.group.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.appgallery.quicknotekit.Task;

/**
 * Looks up group information.
 */
public interface GroupInfoLookup {
    /**
     * findGroupInfo
     *
     * @param groupId groupId
     * @return String
     */
    Task<String> findGroupInfo(@ParamName5("groupId") String groupId);
}
