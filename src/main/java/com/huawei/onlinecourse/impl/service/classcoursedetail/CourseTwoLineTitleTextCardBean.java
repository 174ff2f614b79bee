/*
 * JSON bean for the two-line title card. CourseTwoLineTitleTextCard reads the title and subtitle.
 */
package com.huawei.onlinecourse.impl.service.classcoursedetail;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class CourseTwoLineTitleTextCardBean extends BaseCardBean {
    @JsonFieldMarker
    private String detailId;
    @JsonFieldMarker
    private String title;
    @JsonFieldMarker
    private String subtitle;

    /**
     * Overrides the base accessors so the detail id lives in this class's own detailId field.
     * CourseSectionDetailListener later uses it as the section URI.
     */
    @Override
    public String getDetailId_() {
        return this.detailId;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public void setDetailId_(String detailId) {
        this.detailId = detailId;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
