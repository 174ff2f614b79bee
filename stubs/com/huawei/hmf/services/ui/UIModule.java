// Stand-in for the HMF module framework's UIModule: the readable name of the UI module (ui.j) part of the code uses.
package com.huawei.hmf.services.ui;

public class UIModule extends j {

    public UIModule(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }

    public Object createProtocol() {
        return a();
    }

    /** The module description: this module, whose target and protocol types it reports. */
    public j getModuleInfo() {
        return this;
    }

    public Object getProtocol() {
        return a();
    }
}
