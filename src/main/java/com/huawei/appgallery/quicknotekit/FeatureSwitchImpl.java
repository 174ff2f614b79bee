package com.huawei.appgallery.quicknotekit;

public final class FeatureSwitchImpl implements FeatureSwitch {
    /**
     * Every call throws NullPointerException.
     */
    public boolean isEnabled() {
        throw null;
    }
}
