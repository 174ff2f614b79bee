/*
 * JSON bean for one series inside a logic class, with its sections, order, default flag and role.
 * Unlike most beans here, it has setters for most fields, so other code can build or edit
 * instances. isChecked is an extra selection flag outside the JSON-marked fields.
 */
package com.huawei.onlinecourse.impl.edu.server.response;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class SeriesDetailInfoV2 extends JsonBean {
    @JsonFieldMarker
    private long id;
    /**
     * Default-series marker held as an int, whereas SeriesInfoV2 stores a field of the same name
     * as a long.
     */
    @JsonFieldMarker
    private int isClassDefaultSeries;
    /**
     * Unmarked selection flag, set to false by the constructor and changed through setChecked.
     */
    private boolean isChecked;
    @JsonFieldMarker
    private long logicClassId;
    @JsonFieldMarker
    private String name;
    @JsonFieldMarker
    private String role;
    @JsonFieldMarker
    private List<SectionInfoWithRole> sectionList;
    @JsonFieldMarker
    private int seriesOrder;

    /**
     * Sets isChecked to false explicitly; Java's default for the field would give the same value.
     */
    public SeriesDetailInfoV2() {
        this.isChecked = false;
    }

    public int getIsClassDefaultSeries() {
        return this.isClassDefaultSeries;
    }

    public int getSeriesOrder() {
        return this.seriesOrder;
    }

    public void setIsClassDefaultSeries(int isClassDefaultSeries) {
        this.isClassDefaultSeries = isClassDefaultSeries;
    }

    public void setSeriesOrder(int seriesOrder) {
        this.seriesOrder = seriesOrder;
    }

    public long getId() {
        return this.id;
    }

    public long getLogicClassId() {
        return this.logicClassId;
    }

    public String getName() {
        return this.name;
    }

    public String getRole() {
        return this.role;
    }

    /**
     * Returns the held list directly, so edits made by the caller change this series.
     */
    public List<SectionInfoWithRole> getSectionList() {
        return this.sectionList;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogicClassId(long logicClassId) {
        this.logicClassId = logicClassId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSectionList(List<SectionInfoWithRole> sectionList) {
        this.sectionList = sectionList;
    }
}
