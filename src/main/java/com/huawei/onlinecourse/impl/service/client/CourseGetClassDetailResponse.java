/*
 * Reply bean for a user's class detail: class name and display id, the linked group and
 * organisation, a role string, a teacher list and whether join requests are allowed. Every field
 * is a plain JSON-marked property with a getter and setter and no logic, so the bean only carries
 * what the reply contains. The Result object is the type declared in CommonConfigResponse and
 * shared with the other class replies here.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseTeacherInfoItem;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

import java.util.List;

public class CourseGetClassDetailResponse extends BaseResponseBean {

    @JsonFieldMarker
    private String className;

    @JsonFieldMarker
    private String displayId;

    /**
     * Flagged privacy-level; as a long it reads 0 when not filled.
     */
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long groupId;

    /**
     * Unlike orgId in CourseGetClassDataRequest this is a primitive long, so an absent
     * organisation appears as 0, not null.
     */
    @JsonFieldMarker
    private long orgId;

    @JsonFieldMarker
    private String orgName;

    @JsonFieldMarker
    private Result result;

    /**
     * Compared as a plain string; no role values are defined in this class.
     */
    @JsonFieldMarker
    private String role;

    /**
     * Null, not empty, until set; callers iterating it must check first.
     */
    @JsonFieldMarker
    private List<CourseTeacherInfoItem> teacherInfoList;

    /**
     * 是否允许申请加入
     */
    @JsonFieldMarker
    private boolean allowJoinRequest;

    public String getClassName() {
        return className;
    }

    public String getDisplayId() {
        return displayId;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public Result getResult() {
        return result;
    }

    public String getRole() {
        return role;
    }

    public List<CourseTeacherInfoItem> getTeacherInfoList() {
        return teacherInfoList;
    }

    public boolean isAllowJoinRequest() {
        return allowJoinRequest;
    }
    
    public void setAllowJoinRequest(boolean allowJoinRequest) {
        this.allowJoinRequest = allowJoinRequest;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTeacherInfoList(List<CourseTeacherInfoItem> teacherInfoList) {
        this.teacherInfoList = teacherInfoList;
    }
}
