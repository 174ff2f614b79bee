/*
 * An Operation carrying a department id that asks the controller to open that department.
 * Non-String arguments, including null, are skipped without calling the controller.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class ShowDepartmentOp extends Operation {

    public ShowDepartmentOp(ContactViewOperator controller, String departmentId) {
        super(controller, departmentId);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpShowDepartment", "execute");
        if (argument instanceof String) {
            controller.openDepartment((String) argument);
        }
    }
}
