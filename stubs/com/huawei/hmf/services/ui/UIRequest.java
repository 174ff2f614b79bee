// Stand-in for the HMF module framework's UI module under the name UIRequest; the most specific UI module type, what module lookups create.
package com.huawei.hmf.services.ui;

public class UIRequest extends UiComponent {

    public UIRequest(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        super(moduleName, uiName, targetClass, protocolClass, resultClass);
    }
}
