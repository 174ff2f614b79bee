/*
 * An Operation with no argument that asks the controller for the next page of contactors. Unlike
 * QueryContactorsOp, it holds no page state of its own.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;

public class LoadMoreContactorsOp extends Operation {

    public LoadMoreContactorsOp(ContactViewOperator controller) {
        super(controller, null);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpLoadMoreContactors", "execute");
        controller.loadNextPage();
    }
}
