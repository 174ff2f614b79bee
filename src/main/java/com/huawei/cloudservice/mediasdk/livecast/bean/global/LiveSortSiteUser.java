/*
 * Groups participants under one site id, keeping both their id strings and their participant
 * objects. Both constructors start the two lists empty, so the getters do not return null unless a
 * setter stores null.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.global;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;

import java.util.ArrayList;
import java.util.List;

public class LiveSortSiteUser {
    private String siteId;

    private List<String> userIds;

    private List<LiveParticipant> userList;

    /**
     * Leaves siteId null while still creating both lists, so callers can add to them straight
     * away.
     */
    public LiveSortSiteUser() {
        userIds = new ArrayList<>();
        userList = new ArrayList<>();
    }

    public LiveSortSiteUser(String siteId) {
        this.siteId = siteId;
        userIds = new ArrayList<>();
        userList = new ArrayList<>();
    }

    public String getSiteId() {
        return siteId;
    }

    /**
     * Returns the stored list itself, so adding to the returned list changes this object.
     */
    public List<String> getUserIds() {
        return userIds;
    }

    public List<LiveParticipant> getUserList() {
        return userList;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public void setUserList(List<LiveParticipant> userList) {
        this.userList = userList;
    }
}
