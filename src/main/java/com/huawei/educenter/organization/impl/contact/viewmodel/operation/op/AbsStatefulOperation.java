/*
 * An Operation that also reports its progress as a State and can be moved on to a further page of
 * results with nextPage.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;

public abstract class AbsStatefulOperation extends Operation {

    public AbsStatefulOperation(ContactViewOperator controller, Object argument) {
        super(controller, argument);
    }

    public abstract State getState();

    public abstract void nextPage();

    public enum State {
        IDLE,
        EXECUTING,
        COMPLETE,
        FINISHED,
        ERROR,
    }
}
