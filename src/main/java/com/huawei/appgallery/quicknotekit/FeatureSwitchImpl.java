package com.huawei.appgallery.quicknotekit;

public final class FeatureSwitchImpl implements FeatureSwitch {
    /**
     * Every call throws NullPointerException.
     */
    public boolean isEnabled() {
        throw null;
    }

    /**
     * As with isEnabled, there is nothing behind it: every call throws NullPointerException.
     */
    public void lookup() {
        throw null;
    }
}
