// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.ListScrollRunnable (not served):
// scrolls the list after its pending layout.
package com.huawei.uikit.hwsearchanimation.anim;

import android.view.View;

class ListScrollRunnable implements Runnable {
    private final HwSearchAnimation searchAnimation;

    private final View listView;

    private final int delta;

    ListScrollRunnable(HwSearchAnimation searchAnimation, View listView, int delta) {
        this.searchAnimation = searchAnimation;
        this.listView = listView;
        this.delta = delta;
    }

    @Override
    public void run() {
        searchAnimation.scrollViewBy(listView, delta);
    }
}
