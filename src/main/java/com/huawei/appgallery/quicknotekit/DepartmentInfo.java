package com.huawei.appgallery.quicknotekit;

/**
 * A department of the organisation as the contacts repository hands it out: its id, name, the
 * parent's id and the depth in the department tree (parent type).
 */
public class DepartmentInfo {
    private String departmentId;

    private String departmentName;

    private String parentId;

    private int parentType;

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }
}
