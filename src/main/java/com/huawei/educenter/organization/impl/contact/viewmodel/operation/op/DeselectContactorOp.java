/*
 * An Operation carrying a contactor id that asks the controller to deselect that contact.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class DeselectContactorOp extends Operation {

    public DeselectContactorOp(ContactViewOperator controller, Long id) {
        super(controller, id);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpDeselectContactor", "execute");
        // Does nothing unless the argument is a Long, so a null id, or another type set through
        // setArgument, is skipped.
        if (argument instanceof Long) {
            controller.deselectContact((Long) argument);
        }
    }
}
