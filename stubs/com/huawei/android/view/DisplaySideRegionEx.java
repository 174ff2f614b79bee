// Stand-in for the EMUI framework extension DisplaySideRegionEx (the curved side region of a display): behaves as on a device without EMUI.
package com.huawei.android.view;

import android.graphics.Rect;

public class DisplaySideRegionEx {
    private final Rect safeInsets;

    public DisplaySideRegionEx(Rect safeInsets) {
        this.safeInsets = safeInsets;
    }

    public Rect getSafeInsets() {
        return new Rect(safeInsets);
    }
}
