// Stand-in for the HMF module framework's UI module under the name UiModule that part of the code uses; the most specific UI module type, what module lookups create.
package com.huawei.hmf.services.ui;

public class UiModule extends UiComponent {

    public UiModule(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }
}
