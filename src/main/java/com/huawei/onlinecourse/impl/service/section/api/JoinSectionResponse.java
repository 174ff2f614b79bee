/*
 * Holds the reply to joining a section: its ids and name, type, time range, class details, owner,
 * a playback flag and the shared Result. Each member reads or writes only its own field with no
 * checks, so values come back as stored. Fields that are never set keep Java defaults of 0, false
 * or null. Its fields match EnterSectionResponse except that it has no ongoing session list.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class JoinSectionResponse extends BaseResponseBean {

    @JsonFieldMarker
    private String displayId;

    /**
     * startTime and endTime are independent longs, and nothing here compares them or checks their
     * order.
     */
    @JsonFieldMarker
    private long endTime;

    @JsonFieldMarker
    private long id;

    /**
     * liveRoomId is a long, so a reply that never sets it leaves 0, which cannot be told apart
     * from a real 0.
     */
    @JsonFieldMarker
    private long liveRoomId;

    @JsonFieldMarker
    private String logicClassDisplayId;

    @JsonFieldMarker
    private long logicClassId;

    @JsonFieldMarker
    private String logicClassName;

    /**
     * Type codes are raw ints returned unchanged, and interpreting them is left to callers.
     */
    @JsonFieldMarker
    private int logicClassType;

    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private String ownerId;

    @JsonFieldMarker
    private boolean recordPlayback;

    /**
     * Result is the shared type from the course-config response, and every other response class
     * here uses it as well.
     */
    @JsonFieldMarker
    private Result result;

    @JsonFieldMarker
    private long seriesId;

    @JsonFieldMarker
    private long startTime;

    @JsonFieldMarker
    private int type;

    public String getDisplayId() {
        return this.displayId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getId() {
        return this.id;
    }

    public long getLiveRoomId() {
        return this.liveRoomId;
    }

    public String getLogicClassDisplayId() {
        return this.logicClassDisplayId;
    }

    public long getLogicClassId() {
        return this.logicClassId;
    }

    public String getLogicClassName() {
        return this.logicClassName;
    }

    public int getLogicClassType() {
        return this.logicClassType;
    }

    public String getName() {
        return this.name;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public Result getResult() {
        return this.result;
    }

    public long getSeriesId() {
        return this.seriesId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Reads false when the flag was never set.
     */
    public boolean isRecordPlayback() {
        return this.recordPlayback;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLogicClassDisplayId(String logicClassDisplayId) {
        this.logicClassDisplayId = logicClassDisplayId;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setLogicClassName(String logicClassName) {
        this.logicClassName = logicClassName;
    }

    public void setLogicClassType(int logicClassType) {
        this.logicClassType = logicClassType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setRecordPlayback(boolean recordPlayback) {
        this.recordPlayback = recordPlayback;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }
}
