/*
 * Platform entry that is always enabled and reports type 1. init returns true without using the
 * context, and the platform name is an empty string.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class HuaweiPlatform extends BasePlatform {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean init(Context cxt) {
        return true;
    }

    @Override
    public String getPlatformName() {
        return "";
    }

    @Override
    public int getPlatformType() {
        return 1;
    }

    @Override
    public String toString() {
        return "HaweiPlatform";
    }
}
