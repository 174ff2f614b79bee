// Stand-in for the HMF module framework's UI description (minified name ui.i): a screen's alias and protocol type.
package com.huawei.hmf.services.ui;

public class i {
    private final String alias;
    private final Class<?> protocolClass;

    public i(String alias, Class<?> protocolClass) {
        this.alias = alias;
        this.protocolClass = protocolClass;
    }

    public String a() {
        return alias;
    }

    public Class<?> b() {
        return protocolClass;
    }
}
