/*
 * Reply bean for a class member list, holding the members together with class name, display id,
 * group id, a Result, a role string and whether join requests are allowed. Teachers are not a
 * separate field: getTeacherInfoList derives them on each call by filtering classMemberList, and
 * setTeacherInfoList writes to that same member list.
 */
package com.huawei.onlinecourse.impl.service.client;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

import java.util.ArrayList;
import java.util.List;

public class CourseGetClassMemberResponse extends BaseResponseBean {

    @JsonFieldMarker
    private List<CourseMemberInfoItem> classMemberList;

    @JsonFieldMarker
    private String className;

    @JsonFieldMarker
    private String displayId;

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private long groupId;

    @JsonFieldMarker
    private Result result;

    @JsonFieldMarker
    private String role;

    /**
     * 是否允许申请加入
     */
    @JsonFieldMarker
    private boolean allowJoinRequest;

    public List<CourseMemberInfoItem> getClassMemberList() {
        return classMemberList;
    }

    public String getClassName() {
        return className;
    }

    public String getDisplayId() {
        return displayId;
    }

    public long getGroupId() {
        return groupId;
    }

    public Result getResult() {
        return result;
    }

    public String getRole() {
        return role;
    }

    /**
     * 从成员列表中筛选出角色为teacher的成员
     */
    public List<CourseMemberInfoItem> getTeacherInfoList() {
        // Builds a new list on every call, so changes to the result do not touch classMemberList;
        // an empty member list gives an empty result.
        List<CourseMemberInfoItem> ret = new ArrayList<CourseMemberInfoItem>();
        // Expects classMemberList to be set; it is iterated without a null check.
        for (CourseMemberInfoItem bean : classMemberList) {
            // TextUtils.equals is null-safe, so a member with a null role is skipped; the match is
            // exact and case-sensitive. For roles teacher, student, teacher the result has the
            // first and third members in that order.
            if (TextUtils.equals(bean.getRole(), "teacher")) {
                ret.add(bean);
            }
        }
        return ret;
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

    public void setResult(Result result) {
        this.result = result;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTeacherInfoList(List<CourseMemberInfoItem> teacherInfoList) {
        classMemberList = teacherInfoList;
    }
}
