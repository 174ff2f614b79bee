/*
 * Passes a boolean up to BaseConfig and adds a fixed label string, read through getLabel.
 */
package com.huawei.appgallery.quicknotekit;

public class LabeledFlag extends BaseConfig {
    private final String label;
    protected LabeledFlag(boolean value, String label) {
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
