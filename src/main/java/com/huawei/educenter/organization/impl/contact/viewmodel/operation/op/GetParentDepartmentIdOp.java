/*
 * An Operation that reads the controller's parent department and keeps its id as the result.
 * getResult returns null before execute has run, and also when the controller reports no parent
 * department.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;

public class GetParentDepartmentIdOp extends Operation {

    /**
     * Filled only by execute and read back through getResult.
     */
    private String parentDepartmentId;

    public GetParentDepartmentIdOp(ContactViewOperator controller) {
        super(controller, null);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpGetParentDepartmentId", "execute");
        Department department = controller.getParentDepartment();
        parentDepartmentId = department == null ? null : department.getId();
    }

    @Override
    public Object getResult() {
        return parentDepartmentId;
    }
}
