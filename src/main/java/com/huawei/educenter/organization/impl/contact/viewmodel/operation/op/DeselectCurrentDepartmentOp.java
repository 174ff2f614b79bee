/*
 * An Operation with no argument that logs and then calls the controller's deselectAll. It produces
 * no result.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class DeselectCurrentDepartmentOp extends Operation {

    public DeselectCurrentDepartmentOp(ContactViewOperator controller) {
        super(controller, null);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpDeselectCurrentDepartment", "execute");
        controller.deselectAll();
    }
}
