/*
 * Looks up the template labels for a group type and delivers them through a Task of
 * TeamLabelsResult.
 */
package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Task;

public interface TeamLabelApi {

    /**
     * 获取群标签
     *
     * @param groupType  群组类型
     */
    Task<TeamLabelsResult> getTeamLabels(String groupType);
}
