/*
 * Groups users under one site id, keeping both a list of their ids and a list of ConfUserInfo
 * entries.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 将用户按照siteId分组
 *
 */
public class SortSiteUser {
    private String siteId;
    /**
     * Both lists start empty rather than null, so callers can add to them right after either
     * constructor. The setters swap in whatever list they are given, and that list may be null.
     */
    private List<String> userIds = new ArrayList<>();
    private List<ConfUserInfo> userList = new ArrayList<>();

    public SortSiteUser() {

    }
    public SortSiteUser(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteId() {
        return siteId;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public List<ConfUserInfo> getUserList() {
        return userList;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUserList(List<ConfUserInfo> userList) {
        this.userList = userList;
    }
}
