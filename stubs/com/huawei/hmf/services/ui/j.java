// Stand-in for the HMF module framework's UI module (minified name ui.j): one screen of a module, its target class and its protocol.
package com.huawei.hmf.services.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hmf.services.ui.internal.ProtocolBundle;

public class j {
    private final String moduleName;
    private final String uiName;
    private final Class<?> targetClass;
    private final Class<?> protocolClass;
    private final Class<?> resultClass;
    private Object protocol;

    public j(String moduleName, String uiName, Class<?> targetClass, Class<?> protocolClass, Class<?> resultClass) {
        this.moduleName = moduleName;
        this.uiName = uiName;
        this.targetClass = targetClass;
        this.protocolClass = protocolClass;
        this.resultClass = resultClass;
    }

    /** The protocol instance to fill before launching; null when the screen declares no protocol. */
    public Object a() {
        if (protocol == null && protocolClass != null) {
            protocol = ProtocolBundle.create(protocolClass);
        }
        return protocol;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getUiName() {
        return uiName;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public Class<?> getProtocolClass() {
        return protocolClass;
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    /** The extras that carry this module's name and protocol to its screen. */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(ProtocolBundle.KEY_MODULE, moduleName);
        bundle.putString(ProtocolBundle.KEY_UI, uiName);
        if (protocol != null) {
            bundle.putString(ProtocolBundle.KEY_PROTOCOL_CLASS, protocolClass.getName());
            bundle.putBundle(ProtocolBundle.KEY_PROTOCOL, ProtocolBundle.toBundle(protocol));
        }
        if (resultClass != null) {
            bundle.putString(ProtocolBundle.KEY_RESULT_CLASS, resultClass.getName());
        }
        return bundle;
    }

    /** An explicit intent for this module's activity. */
    public Intent toIntent(Context context) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtras(toBundle());
        return intent;
    }
}
