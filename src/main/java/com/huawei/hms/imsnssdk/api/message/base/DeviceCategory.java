package com.huawei.hms.imsnssdk.api.message.base;

/**
 * The kind of device an account signs in from. The value is the text sent to the IM server as the
 * login's device category.
 */
public enum DeviceCategory {
    MOBILE("mobile"),
    TV("TV");

    private final String value;

    DeviceCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
