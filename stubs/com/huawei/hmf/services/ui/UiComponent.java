// Stand-in for the HMF module framework's UI module under the name UiComponent that part of the code uses.
package com.huawei.hmf.services.ui;

public class UiComponent extends UIRequest {

    public UiComponent(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }
}
