package com.huawei.appgallery.quicknotekit;

/**
 * Base of key and option holders: a flag saying whether the holder is enabled (private for keys).
 * The default is off.
 */
public class BaseConfig extends org.bouncycastle.crypto.params.AsymmetricKeyParameter {
    private final boolean enabled;

    public BaseConfig() {
        this(false);
    }

    public BaseConfig(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
