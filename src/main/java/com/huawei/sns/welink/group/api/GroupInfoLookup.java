package com.huawei.sns.welink.group.api;

import com.huawei.appgallery.quicknotekit.ParamName5;
import com.huawei.appgallery.quicknotekit.nn1;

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
    nn1<String> findGroupInfo(@ParamName5("groupId") String groupId);
}
