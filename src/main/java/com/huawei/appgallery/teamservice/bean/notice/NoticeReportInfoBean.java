/*
 * Plain holder for a notice report, with a violator id, notice id and content reached through
 * getters and setters. Unlike the request and response beans, its fields carry no JsonFieldMarker;
 * NoticeReportInfoResult turns it into a JSON string.
 */
package com.huawei.appgallery.teamservice.bean.notice;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

/**
 * NoticeReportInfoBean entity.
 */
public class NoticeReportInfoBean {

    /**
     * Marked PRIVACY even though this class is not a JsonBean.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    private String violatorId;

    private String noticeId;

    private String content;

    public String getContent() {
        return content;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getViolatorId() {
        return violatorId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setViolatorId(String violatorId) {
        this.violatorId = violatorId;
    }
}
