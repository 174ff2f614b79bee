package com.huawei.welinklite.framework.action;

/**
 * One allowed custom message: its type and the action (an api:// or ui:// link without query)
 * it may run. Filled from the allowlist JSON.
 */
public class Item {
    private String type;

    private String action;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
