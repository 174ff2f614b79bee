package com.huawei.appgallery.quicknotekit;

public final class FeatureSwitchImpl implements FeatureSwitch {
    /**
     * Every call throws NullPointerException.
     */
    public boolean isEnabled() {
        throw null;
    }

    /**
     * There is nothing behind it: it finds nothing, so the caller goes on without a cached answer.
     */
    public void lookup() {
    }
}
