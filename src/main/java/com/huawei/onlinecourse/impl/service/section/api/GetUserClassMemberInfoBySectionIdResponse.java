/*
 * Holds the reply to a class member lookup by section: class and group ids, the class name, an
 * image URL, two nicknames and the shared Result. Four string fields (className, imageURL,
 * mbNickName and userNickname) carry a jsonkit SecurityAnnotation at PRIVACY level, while the ids
 * and the result carry none. Members are plain accessors with no checks, and unset fields keep
 * their defaults of 0 or null.
 */
package com.huawei.onlinecourse.impl.service.section.api;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class GetUserClassMemberInfoBySectionIdResponse extends BaseResponseBean {

    @JsonFieldMarker
    private long classId;

    /**
     * The PRIVACY level is declared on each field, not on the class. A new personal string field
     * added here therefore needs its own SecurityAnnotation.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String className;

    @JsonFieldMarker
    private long groupId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String imageURL;

    /**
     * mbNickName and userNickname are separate fields with no fallback between them, and each
     * getter returns only its own value, which may be null.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String mbNickName;

    @JsonFieldMarker
    private Result result;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String userNickname;

    public long getClassId() {
        return this.classId;
    }

    public String getClassName() {
        return this.className;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public String getImageURL() {
        return this.imageURL;
    }

    public String getMbNickName() {
        return this.mbNickName;
    }

    public Result getResult() {
        return this.result;
    }

    public String getUserNickname() {
        return this.userNickname;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setMbNickName(String mbNickName) {
        this.mbNickName = mbNickName;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
