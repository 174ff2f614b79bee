// Stand-in for the HMF module framework's UIModule: the readable name of the UI module (ui.j) part of the code uses.
package com.huawei.hmf.services.ui;

public class UIModule extends j {

    public UIModule(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }

    public Object createProtocol() {
        return a();
    }

    public Object getProtocol() {
        return a();
    }
}
