// Stand-in for the HMF module framework's UI module under the name UiModule; what a module's createUIModule returns.
package com.huawei.hmf.services.ui;

public class UiModule extends UIModule {

    public UiModule(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }
}
