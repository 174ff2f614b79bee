/*
 * An Operation carrying a Contactor that hands it to the controller's onItemClick. Any argument
 * that is not a Contactor, including null, is ignored.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;

public class RemoveContactorOp extends Operation {

    public RemoveContactorOp(ContactViewOperator controller, Contactor contactor) {
        super(controller, contactor);
    }

    @Override
    public void execute() {
        if (argument instanceof Contactor) {
            controller.onItemClick((Contactor) argument);
        }
    }
}
