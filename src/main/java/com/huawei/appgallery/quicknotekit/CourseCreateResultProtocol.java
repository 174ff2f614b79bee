package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;

import java.util.List;

/**
 * Opens the course-created result screen: the new series, its organisation, whether the teacher is a personal
 * teacher, and the audience classes chosen, all handed on when a first section is created from there.
 */
public class CourseCreateResultProtocol implements Protocol {
    private boolean personalTeacher;

    private String seriesId;

    private String orgName;

    private List<AudienceClassList> audienceCheckedClasses;

    public boolean getPersonalTeacher() {
        return personalTeacher;
    }

    public void setPersonalTeacher(boolean personalTeacher) {
        this.personalTeacher = personalTeacher;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<AudienceClassList> getAudienceCheckedClasses() {
        return audienceCheckedClasses;
    }

    public void setAudienceCheckedClasses(List<AudienceClassList> audienceCheckedClasses) {
        this.audienceCheckedClasses = audienceCheckedClasses;
    }
}
