/*
 * Extends SectionInfo with the section's logic class id, name, status and type, its series name, a
 * default-series value, a role string and a viewer count. Every field is JSON-marked, so one
 * detail payload fills both these and the inherited section fields.
 */
package com.huawei.onlinecourse.impl.service.section.bean;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class SectionDetailInfo extends SectionInfo {

    /**
     * Own serial id, because SectionInfo is Serializable and this subclass adds fields of its own.
     */
    private static final long serialVersionUID = 4960824233426940749L;

    /**
     * Kept as an int rather than a boolean; this class puts no limit on its values.
     */
    @JsonFieldMarker
    private int defaultSeries;

    @JsonFieldMarker
    private long logicClassId;

    @JsonFieldMarker
    private String logicClassName;

    @JsonFieldMarker
    private int logicClassStatus;

    @JsonFieldMarker
    private int logicClassType;

    /**
     * Free-form string; nothing here checks or restricts its value.
     */
    @JsonFieldMarker
    private String role;

    @JsonFieldMarker
    private String seriesName;

    /**
     * Primitive, so it reads 0 whenever the value was never set.
     */
    @JsonFieldMarker
    private int viewerCount;

    public int getDefaultSeries() {
        return defaultSeries;
    }

    public long getLogicClassId() {
        return logicClassId;
    }

    public String getLogicClassName() {
        return logicClassName;
    }

    public int getLogicClassStatus() {
        return logicClassStatus;
    }

    public int getLogicClassType() {
        return logicClassType;
    }

    public String getRole() {
        return role;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getViewerCount() {
        return viewerCount;
    }

    public void setDefaultSeries(int defaultSeries) {
        this.defaultSeries = defaultSeries;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setLogicClassName(String logicClassName) {
        this.logicClassName = logicClassName;
    }

    public void setLogicClassStatus(int logicClassStatus) {
        this.logicClassStatus = logicClassStatus;
    }

    public void setLogicClassType(int logicClassType) {
        this.logicClassType = logicClassType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }
}
