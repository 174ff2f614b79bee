// Stand-in for the EMUI framework extension WindowManagerEx (no curved display sides): behaves as on a device without EMUI.
package com.huawei.android.view;

import android.view.WindowInsets;
import android.view.WindowManager;

public final class WindowManagerEx {
    private WindowManagerEx() {
    }

    public static class LayoutParamsEx {
        private final WindowManager.LayoutParams params;
        private int displaySideMode;

        public LayoutParamsEx(WindowManager.LayoutParams params) {
            this.params = params;
        }

        public void setDisplaySideMode(int mode) {
            this.displaySideMode = mode;
        }

        /** The side region of the insets' display: none on a display without curved sides. */
        public static DisplaySideRegionEx getDisplaySideRegion(WindowInsets insets) {
            return null;
        }
    }
}
