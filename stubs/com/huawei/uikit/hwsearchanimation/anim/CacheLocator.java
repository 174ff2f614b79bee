// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.CacheLocator (not served): applies a
// list padding change after the list's pending layout.
package com.huawei.uikit.hwsearchanimation.anim;

class CacheLocator implements Runnable {
    private final HwSearchAnimation searchAnimation;

    private final int padding;

    private final float searchViewHeight;

    CacheLocator(HwSearchAnimation searchAnimation, int padding, float searchViewHeight) {
        this.searchAnimation = searchAnimation;
        this.padding = padding;
        this.searchViewHeight = searchViewHeight;
    }

    @Override
    public void run() {
        searchAnimation.adjustListPadding(searchAnimation.listView, padding, searchViewHeight);
    }
}
