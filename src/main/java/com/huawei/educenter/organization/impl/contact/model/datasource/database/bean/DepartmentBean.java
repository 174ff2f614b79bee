/*
 * Holds one department row in the local database and exposes it as a TreeNode. The id, uid and
 * parentId columns go through SecurityTypeProcess, so they are stored encrypted. Name, parentType
 * and userCount are stored as they are. Expiry comes from BaseBean.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.database.bean;

import com.huawei.appgallery.datastorage.database.ProcessField;
import com.huawei.appgallery.quicknotekit.TreeNode;
import com.huawei.educenter.organization.impl.contact.model.datasource.database.security.SecurityTypeProcess;

import java.util.List;

public class DepartmentBean extends BaseBean implements TreeNode {
    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String id;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String uid;

    @ProcessField(getProcess = SecurityTypeProcess.class)
    private String parentId;

    @ProcessField
    private int parentType;

    @ProcessField
    private String name;

    @ProcessField
    private int userCount;

    private List<DepartmentBean> childDeparts;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public List<? extends TreeNode> getChildren() {
        return childDeparts;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getDepth() {
        // The depth reported to TreeNode callers is the stored parentType value, matching
        // DepartmentResponseBean.getDepth.
        return parentType;
    }
}
