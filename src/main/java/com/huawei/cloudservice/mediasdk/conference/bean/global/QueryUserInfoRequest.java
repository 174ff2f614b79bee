/*
 * Carries the fields of a user info query: a code, a site id and the list of user ids to look up.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报查询用户json数据类
 *
 */
public class QueryUserInfoRequest {
    private String code;
    private List<String> queryUserIds;
    private String siteId;

    public String getCode() {
        return code;
    }

    public List<String> getQueryUserIds() {
        return queryUserIds;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Replaces any earlier list with a new one-element list, so calling it twice keeps only the
     * last id. It never appends to a list passed through setQueryUserIds.
     */
    public void setQueryUserId(String userId) {
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        this.queryUserIds = userIds;
    }

    public void setQueryUserIds(List<String> queryUserIds) {
        this.queryUserIds = queryUserIds;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
