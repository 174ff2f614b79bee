/*
 * An Operation with no argument that selects the current department by calling the controller's
 * loadAllContactors, and produces no result.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class SelectCurrentDepartmentOp extends Operation {

    public SelectCurrentDepartmentOp(ContactViewOperator controller) {
        super(controller, null);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpSelectCurrentDepartment", "execute");
        controller.loadAllContactors();
    }
}
