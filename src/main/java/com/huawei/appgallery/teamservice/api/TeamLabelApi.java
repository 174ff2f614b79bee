package com.huawei.appgallery.teamservice.api;

import com.huawei.appgallery.quicknotekit.Result2;

/**
 * Takes the same String groupType and returns the same result as TeamApi.queryTeamLabels.
 */
public interface TeamLabelApi {

    /**
     * 获取群标签
     *
     * @param groupType  群组类型
     */
    Result2<TeamLabelsResult> getTeamLabels(String groupType);
}
