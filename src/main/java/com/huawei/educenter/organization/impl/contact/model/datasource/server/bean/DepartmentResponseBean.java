/*
 * One department node in a server response, exposed as a TreeNode. Children are nested instances
 * of the same class, so a response can carry a whole subtree. The id, parent id and name are
 * marked PRIVACY.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.quicknotekit.TreeNode;

import java.util.List;

public class DepartmentResponseBean extends JsonBean implements TreeNode {
    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String departmentId;
    @Override
    public String getId() {
        return departmentId;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String parentId;
    @Override
    public String getParentId() {
        return parentId;
    }

    @JsonFieldMarker
    private int parentType;
    @Override
    public int getDepth() {
        // parentType is reported as the depth, as DepartmentBean.getDepth does.
        return parentType;
    }

    @SecurityAnnotation(security = SecurityLevel.PRIVACY)
    @JsonFieldMarker
    private String departmentName;
    @Override
    public String getName() {
        return departmentName;
    }

    @JsonFieldMarker
    private List<DepartmentResponseBean> childDeparts;
    @Override
    public List<DepartmentResponseBean> getChildren() {
        return childDeparts;
    }

    /**
     * The user count is parsed but has no getter in this class.
     */
    @JsonFieldMarker
    private int departmentUsers;

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setChildDeparts(List<? extends TreeNode> childDeparts) {
        // The cast is unchecked. Callers must pass a list whose elements are
        // DepartmentResponseBean, or a ClassCastException appears only when elements are later
        // read as that type.
        this.childDeparts = (List<DepartmentResponseBean>) childDeparts;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
