package com.huawei.appgallery.quicknotekit;

/**
 * Holds service name, type and value on top of TokenHolder. Every field starts null, and the setters
 * accept any value.
 */
public class PushTokenRequest extends TokenHolder{
    private String serviceName;

    private String type;

    private String value;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
