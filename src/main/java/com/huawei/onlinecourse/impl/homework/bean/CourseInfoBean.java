/*
 * Carries a course's id and name together with its chapters as CourseChapterBean items, as a
 * JsonBean with plain getters and setters. The id and name are tagged PRIVACY by
 * SecurityAnnotation.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import java.util.List;

/**
 * 课程信息及其章节列表
 */
public class CourseInfoBean extends JsonBean {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long id;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String name;

    @JsonFieldMarker
    private List<CourseChapterBean> sectionList;

    /**
     * 获取id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取name
     */
    public String getName() {
        return name;
    }

    /**
     * 获取章节列表
     */
    public List<CourseChapterBean> getSectionList() {
        // Returns the stored list itself rather than a copy, so callers that modify it change this
        // bean. It may be null if no list was set.
        return sectionList;
    }

    /**
     * 设置id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置章节列表
     */
    public void setSectionList(List<CourseChapterBean> sectionList) {
        this.sectionList = sectionList;
    }
}
