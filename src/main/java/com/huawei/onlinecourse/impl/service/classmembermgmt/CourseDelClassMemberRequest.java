/*
 * Request body that deletes members from a class, sent by the member page's confirm action. The
 * constructor sets the API method, the target server, form content type and a default userId from
 * the current session, so callers set only classId and memberIdList. Fields marked JsonFieldMarker
 * are the request's parameters, and classId and userId also carry the privacy security level.
 */
package com.huawei.onlinecourse.impl.service.classmembermgmt;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;

import java.util.List;

public class CourseDelClassMemberRequest extends BaseSecretRequest {
    public static final String APIMETHOD = "client.ecocs.delClassMember";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long classId;

    /**
     * Member ids as strings; null unless setMemberIdList is called.
     */
    @JsonFieldMarker
    private List<String> memberIdList;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userId;

    public CourseDelClassMemberRequest() {
        setMethod_(APIMETHOD);
        // Defaults to the session user; the member page sets it again from the same source.
        userId = UserSession.getInstance().getUserId();
        targetServer = "server.des";
        setReqContentType(RequestBean.ContentType.FORM);
    }

    public long getClassId() {
        return classId;
    }

    public List<String> getMemberIdList() {
        return memberIdList;
    }

    public String getUserId() {
        return userId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setMemberIdList(List<String> memberIdList) {
        this.memberIdList = memberIdList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
