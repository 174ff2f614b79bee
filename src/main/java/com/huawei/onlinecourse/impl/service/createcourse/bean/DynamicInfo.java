/*
 * Local copy of a logic class's details, built through the static factory from a server
 * LogicDetailInfo. The description is kept non-null by default and when copied.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import android.text.TextUtils;

import com.huawei.onlinecourse.impl.edu.server.response.LogicDetailInfo;

public class DynamicInfo {

    /**
     * Starts as an empty string, so a bean made by the plain constructor returns no null
     * description; setDescription can still store null.
     */
    private String description = "";

    private String name;

    private String role;

    private long classId;

    private long groupId;

    private int logicClassStatus;

    private String displayId;

    /**
     * Copies each field across; the argument must be non-null, because its getters are called
     * straight away. For example, a null or empty server description becomes an empty string, and
     * the server's getId value becomes classId.
     */
    public static DynamicInfo getDynamicInfo(LogicDetailInfo logicDetailInfo){
        DynamicInfo dynamicInfo = new DynamicInfo();
        dynamicInfo.setRole(logicDetailInfo.getRole());
        dynamicInfo.setName(logicDetailInfo.getName());
        // TextUtils.isEmpty treats null and empty alike, so both end up as an empty string.
        dynamicInfo.setDescription(TextUtils.isEmpty(logicDetailInfo.getDescription())?"":logicDetailInfo.getDescription());
        dynamicInfo.setClassId(logicDetailInfo.getId());
        dynamicInfo.setDisplayId(logicDetailInfo.getDisplayId());
        dynamicInfo.setGroupId(logicDetailInfo.getGroupId());
        dynamicInfo.setLogicClassStatus(logicDetailInfo.getLogicClassStatus());
        return dynamicInfo;
    }


    public long getClassId() {
        return classId;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayId() {
        return displayId;
    }

    public long getGroupId() {
        return groupId;
    }

    public int getLogicClassStatus() {
        return logicClassStatus;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setLogicClassStatus(int logicClassStatus) {
        this.logicClassStatus = logicClassStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
