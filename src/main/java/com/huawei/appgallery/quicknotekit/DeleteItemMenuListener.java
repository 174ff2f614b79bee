/*
 * Menu action that removes the section at a position captured when the listener is built, so it
 * names whichever item sat at that index then.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.MenuItem;

class DeleteItemMenuListener extends ThrottledMenuItemListener {

    final SectionDetailAdapter outer;
    final int position;

    DeleteItemMenuListener(SectionDetailAdapter sectionDetailAdapter, int position) {
        this.outer = sectionDetailAdapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        AppLogs.LOG.info(SectionDetailAdapter.TAG, "delete onlineLive item is success");
        // With no fragment nothing is removed, yet returning true still marks the selection
        // handled.
        if (outer.fragment != null) {
            outer.fragment.removeSection(position);
        }
        return true;
    }
}
