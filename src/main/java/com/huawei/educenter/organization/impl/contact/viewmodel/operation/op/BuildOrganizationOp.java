/*
 * An Operation with no argument that logs and then asks the controller to load the organization
 * tree. It leaves getResult at its default of null.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class BuildOrganizationOp extends Operation {

    public BuildOrganizationOp(ContactViewOperator controller) {
        super(controller, null);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpBuildOrganization", "execute");
        controller.loadOrganizationTree();
    }
}
