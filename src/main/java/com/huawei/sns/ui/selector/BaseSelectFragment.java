/*
 * Base for selector fragments, sharing a click throttle, a no-op soft-input hook and a selectable
 * flag, while subclasses implement the SelectionNotifier.SelectionListener callbacks.
 */
package com.huawei.sns.ui.selector;

import com.huawei.sns.ui.common.FunctionFragment;

public abstract class BaseSelectFragment extends FunctionFragment implements SelectionNotifier.SelectionListener {
    /**
     * Static, so one 200 ms window is shared by all fragments of this type.
     */
    private static long lastClickTime;

    protected boolean selectable = false;

    // Ignores clicks that come within 200 ms of the previous accepted one.
    protected static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 200) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public void onSoftInputChanged(int oldHeight, int newHeight) {

    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }
}
