package com.huawei.onlinecourse.impl.service.section.bean;

import com.huawei.onlinecourse.impl.service.createcourse.bean.AudienceClassList;

import java.io.Serializable;
import java.util.List;

/**
 * The series header that the edit course page hands back to the series draft page (in a Bundle under
 * "COURSE_TO_DRAFT"): name, end time (formatted UTC string), type and audience classes.
 */
public class SectionIntentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    private String endTime;

    private int type;

    private List<AudienceClassList> audienceClassList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<AudienceClassList> getAudienceClassList() {
        return audienceClassList;
    }

    public void setAudienceClassList(List<AudienceClassList> audienceClassList) {
        this.audienceClassList = audienceClassList;
    }
}
