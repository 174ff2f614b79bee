// Stands in for the UI kit's HwOnOverScrollListener (com.huawei.uikit.hwrecyclerview, not served): hears a list being
// dragged on past its top.
package com.huawei.uikit.hwrecyclerview.widget;

public interface HwOnOverScrollListener {
    void onOverScrollStart();

    /**
     * @param y how far, in pixels, the finger has moved down since the over-scroll started
     */
    void onOverScrolled(float y);

    void onOverScrollEnd();
}
