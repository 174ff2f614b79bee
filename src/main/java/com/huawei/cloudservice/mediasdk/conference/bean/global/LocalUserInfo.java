/*
 * Holds one user's record as returned by a user info query: user id, site id, nickname and a
 * string-to-string map of extension fields. There are only plain getters and setters. No field has
 * a default, so each stays null until it is set.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import java.util.Map;

/**
 * 上报查询用户信息返回类
 */
public class LocalUserInfo {
    private Map<String, String> extensions;
    private String nickname;
    private String siteId;
    private String userId;

    public Map<String, String> getExtensions() {
        return extensions;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setExtensions(Map<String, String> extensions) {
        this.extensions = extensions;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
