/*
 * A lazily created singleton exposing a read-only initialized flag, label and value. The nested
 * holder class delays creation until getInstance first runs.
 */
package com.huawei.appgallery.quicknotekit;

public class ConfigHolder2 {
    private boolean initialized = false;
    private String label;
    private String value;

    private ConfigHolder2() {
    }

    public static ConfigHolder2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /**
     * The JVM initializes this class once, on first access from getInstance, so a single instance
     * is built.
     */
    static class InstanceHolder {
        public static ConfigHolder2 INSTANCE = new ConfigHolder2();
    }
}
