// Stand-in for the HMF module framework's UI module under the name UIRequest that part of the code uses.
package com.huawei.hmf.services.ui;

public class UIRequest extends UIModule {

    public UIRequest(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }
}
