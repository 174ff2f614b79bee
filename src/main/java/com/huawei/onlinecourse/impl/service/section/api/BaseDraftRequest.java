/*
 * Base bean whose fields are all marked for serialization and exposed through plain getters and
 * setters. No method, target server or content type is set here. Unset fields keep Java defaults:
 * id, type and orgId are 0 and every string is null.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * Fields of a series as the series and draft requests send it: id, name, type, organisation, start and end time
 * (formatted UTC strings), the audience classes and the sections (both as JSON text), and a fresh request id.
 */
public class BaseDraftRequest extends BaseSecretRequest {

    /**
     * Nothing here generates the id; it stays null unless setRequestId is called before each send.
     */
    @JsonFieldMarker
    private String requestId;

    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private int type;

    @JsonFieldMarker
    private long orgId;

    @JsonFieldMarker
    private String orgName;

    /**
     * The start and end times are stored as given, with no parsing or check that start precedes
     * end.
     */
    @JsonFieldMarker
    private String startTime;

    @JsonFieldMarker
    private String endTime;

    /**
     * Being plain strings, audienceClassList and sectionList are sent unchanged. Whatever text a
     * caller sets, well-formed or not, goes out as is.
     */
    @JsonFieldMarker
    private String audienceClassList;

    @JsonFieldMarker
    private String sectionList;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAudienceClassList() {
        return audienceClassList;
    }

    public void setAudienceClassList(String audienceClassList) {
        this.audienceClassList = audienceClassList;
    }

    public String getSectionList() {
        return sectionList;
    }

    public void setSectionList(String sectionList) {
        // Like the other setters, this replaces the value outright; a null clears the field.
        this.sectionList = sectionList;
    }
}
