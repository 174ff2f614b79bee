/*
 * An Operation carrying a contactor id that asks the controller to select that contact.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class SelectContactorOp extends Operation {

    public SelectContactorOp(ContactViewOperator controller, Long id) {
        super(controller, id);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpSelectContactor", "execute");
        // Skipped unless the argument is a Long, so a null id does nothing.
        if (argument instanceof Long) {
            controller.selectContact((Long) argument);
        }
    }
}
