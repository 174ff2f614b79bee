/*
 * Sync result that adds a group id and a creation time, kept as a string, to TeamResult.
 */
package com.huawei.appgallery.teamservice.api;

public interface GroupSyncResult extends TeamResult {
    /**
     * 创建时间
     *
     * @return 创建时间
     */
    String getCreateTime();

    void setCreateTime(String createTime);

    long getGroupId();

    void setGroupId(long groupId);
}
