/*
 * Footer row model holding the paging state it was built with; no setter exists, so that state
 * stays fixed.
 */
package com.huawei.educenter.organization.impl.contact.view.contact;

import com.huawei.educenter.organization.impl.contact.viewmodel.ViewState;

public class PageLoadingFooter {

    private ViewState state;

    public PageLoadingFooter(ViewState state) {
        this.state = state;
    }

    public ViewState getState() {
        return this.state;
    }
}
