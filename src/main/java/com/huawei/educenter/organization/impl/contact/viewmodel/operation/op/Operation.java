/*
 * Base command object that binds a controller to a loosely typed argument. Subclasses implement
 * execute and may override getResult, which returns null by default.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.ContactViewOperator;

public abstract class Operation {
    protected final ContactViewOperator controller;

    protected Object argument;

    public Operation(ContactViewOperator controller, Object argument) {
        this.controller = controller;
        this.argument = argument;
    }

    public abstract void execute();

    /**
     * Lets one operation be reused with a new argument; subclasses check its type when execute
     * runs.
     */
    public void setArgument(Object argument) {
        this.argument = argument;
    }

    public Object getResult() {
        return null;
    }
}
