/*
 * An Operation that reads the controller's current department and keeps its id as the result.
 * getResult returns null before execute has run, and also when there is no current department.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.educenter.organization.impl.contact.viewmodel.Department;

public class GetCurrentDepartmentIdOp extends Operation {

    /**
     * Filled only by execute and read back through getResult.
     */
    private String departmentId;

    public GetCurrentDepartmentIdOp(ContactViewOperator controller) {
        super(controller, null);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpGetCurrentDepartmentId", "execute");
        Department department = controller.getCurrentDepartment();
        departmentId = department == null ? null : department.getId();
    }

    @Override
    public Object getResult() {
        return departmentId;
    }
}
