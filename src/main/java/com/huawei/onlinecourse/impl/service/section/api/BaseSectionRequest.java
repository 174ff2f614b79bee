package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;

/**
 * Fields shared by the create and update section requests: the section id and name, its start and end time (as
 * formatted UTC strings), whether it is recorded for playback, and a fresh request id per call.
 */
public class BaseSectionRequest extends BaseSecretRequest {

    @JsonFieldMarker
    private String requestId;

    @JsonFieldMarker
    private long id;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String startTime;

    @JsonFieldMarker
    private String endTime;

    @JsonFieldMarker
    private boolean recordPlayback;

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

    public boolean isRecordPlayback() {
        return recordPlayback;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }
}
