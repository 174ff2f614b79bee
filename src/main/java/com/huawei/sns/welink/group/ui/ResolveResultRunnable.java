package com.huawei.sns.welink.group.ui;

import java.util.ArrayList;

/**
 * Carries the resolver's match list and flags onto the UI thread. An empty list makes
 * openFirstGroup close the page.
 */
class ResolveResultRunnable implements Runnable {
    final GroupIdResolver resolver;
    final ArrayList       list;

    ResolveResultRunnable(final GroupIdResolver resolver, final ArrayList list) {
        this.resolver = resolver;
        this.list     = list;
    }

    @Override
    public void run() {
        final GroupIdResolver resolver = this.resolver;
        resolver.activity.openFirstGroup(list, resolver.backTo, resolver.fromHwid);
    }
}
