/*
 * Mutable request holding the conference and in-conference ids, a cursor, a page size and two role
 * filters for a user list query, with nothing beyond plain getters and setters.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.List;

public class QueryUserListReq {
    /**
     * 业务角色
     **/
    private List<Integer> businessRoles;

    /**
     * 会议Id
     **/
    private String conferenceId = null;

    /**
     * 查询参数
     **/
    private String cursor;

    /**
     * 入会Id
     **/
    private String inConferenceId = null;

    /**
     * 媒体角色
     **/
    private List<Integer> mediaRoles;

    /**
     * 每页的人数
     **/
    private Integer pageSize;

    /**
     * The role lists are stored and returned by reference, so later changes to a list that was
     * passed in show up through this getter.
     */
    public List<Integer> getBusinessRoles() {
        return this.businessRoles;
    }

    public String getConferenceId() {
        return this.conferenceId;
    }

    public String getCursor() {
        return this.cursor;
    }

    public String getInConferenceId() {
        return this.inConferenceId;
    }

    public List<Integer> getMediaRoles() {
        return this.mediaRoles;
    }

    /**
     * Returns a boxed Integer, so an unset page size comes back as null rather than 0, and callers
     * that unbox it must check for null first.
     */
    public Integer getPageSize() {
        return this.pageSize;
    }

    public void setBusinessRoles(List<Integer> businessRoles) {
        this.businessRoles = businessRoles;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    public void setMediaRoles(List<Integer> mediaRoles) {
        this.mediaRoles = mediaRoles;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
