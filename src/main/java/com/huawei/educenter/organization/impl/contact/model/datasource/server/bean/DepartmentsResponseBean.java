/*
 * Response to the department-list request. It carries the departments and the id of the department
 * the list is rooted at.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class DepartmentsResponseBean extends BaseResponseBean {
    /**
     * Marks the top of the department tree.
     */
    public static final String ROOT_DEPARTMENT_ID = "-1";

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String rootDepartmentId;

    @JsonFieldMarker
    private List<DepartmentResponseBean> departmentList;

    public boolean isRootDepartment() {
        // A missing or empty rootDepartmentId counts as root, as does "-1". For example, "5"
        // returns false.
        return TextUtils.isEmpty(rootDepartmentId) || ROOT_DEPARTMENT_ID.equals(rootDepartmentId);
    }

    public void setDepartmentList(List<DepartmentResponseBean> departmentList) {
        this.departmentList = departmentList;
    }

    public List<DepartmentResponseBean> getDepartmentList() {
        return departmentList;
    }
}
