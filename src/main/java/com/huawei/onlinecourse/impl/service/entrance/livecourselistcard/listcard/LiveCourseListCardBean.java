/*
 * Carries one live course series for LiveCourseListCard, with every field marked for the jsonkit
 * JSON mapping; the card reads the series name, class name, display id, series id and section
 * list.
 */
package com.huawei.onlinecourse.impl.service.entrance.livecourselistcard.listcard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class LiveCourseListCardBean extends BaseCardBean {
    @JsonFieldMarker
    private String className;

    /**
     * When non-blank, the card shows this in place of className.
     */
    @JsonFieldMarker
    private String displayId;

    @JsonFieldMarker
    private long orgId;

    @JsonFieldMarker
    private String role;

    /**
     * Each entry becomes one row of the card's section list; a null or empty list hides that list.
     */
    @JsonFieldMarker
    private List<SectionInfoList> sectionInfoList;

    /**
     * Kept as a string and parsed to a long only when the detail page opens, so a non-numeric
     * value only surfaces when the item is tapped.
     */
    @JsonFieldMarker
    private String seriesId;

    @JsonFieldMarker
    private String seriesName;

    @JsonFieldMarker
    private int type;

    public String getClassName() {
        return className;
    }

    public String getDisplayId() {
        return displayId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getRole() {
        return role;
    }

    /**
     * Returns the stored list itself, which is handed to the section adapter.
     */
    public List<SectionInfoList> getSectionInfoList() {
        return sectionInfoList;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public int getType() {
        return type;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSectionInfoList(List<SectionInfoList> sectionInfoList) {
        this.sectionInfoList = sectionInfoList;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setType(int type) {
        this.type = type;
    }
}
