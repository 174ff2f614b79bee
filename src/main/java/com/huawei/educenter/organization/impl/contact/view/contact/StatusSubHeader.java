/*
 * Status row model holding the view state that replaced the list; set in the constructor and read
 * through getState.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

import com.huawei.educenter.organization.impl.contact.viewmodel.ViewState;

public class StatusSubHeader {

    private ViewState state;

    public StatusSubHeader(ViewState state) {
        this.state = state;
    }

    public ViewState getState() {
        return this.state;
    }
}
