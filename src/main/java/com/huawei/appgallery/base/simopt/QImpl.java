/*
 * SimProvider for API 29 and up. It reads physical SIM slots from the context's phone system
 * service and hands slot 2 to the inherited VSimDualTelephony lookups. Both reflective methods are
 * looked up on the runtime class of that service when the object is constructed.
 */
package com.huawei.appgallery.base.simopt;

import android.content.Context;

import java.lang.reflect.Method;

public class QImpl extends VSimDualTelephony {
    private final Object telephonyManager;
    private final Method networkOperatorForPhoneMethod;
    private final Method hasIccCardMethod;

    public QImpl(Context context) {
        super();
        // Requires a non-null context whose phone service exists, since getClass is called on the
        // result just below.
        this.telephonyManager = context.getSystemService("phone");
        Method method = ReflectUtil.getMethod(this.telephonyManager.getClass(), "getNetworkOperatorForPhone", int.class);
        this.networkOperatorForPhoneMethod = method;
        this.hasIccCardMethod = ReflectUtil.getMethod(this.telephonyManager.getClass(), "hasIccCard", int.class);
    }

    @Override // com.huawei.appgallery.base.simopt.VSimDualTelephony, com.huawei.appgallery.base.simopt.SimProvider
    public int getSubId() {
        return super.getSubId();
    }

    @Override // com.huawei.appgallery.base.simopt.VSimDualTelephony, com.huawei.appgallery.base.simopt.SimProvider
    public boolean hasIccCard(int i) {
        // Index 2 goes to the inherited HwTelephonyManager lookup; any other index asks the phone
        // service directly, defaulting to false.
        if (i == 2) {
            return super.hasIccCard(i);
        }
        return ((Boolean) ReflectUtil.invokeOrDefault(this.telephonyManager, Boolean.FALSE, this.hasIccCardMethod, Integer.valueOf(i))).booleanValue();
    }

    @Override // com.huawei.appgallery.base.simopt.VSimDualTelephony, com.huawei.appgallery.base.simopt.SimProvider
    public String getNetworkOperator(int i) {
        if (i == 2) {
            return super.getNetworkOperator(i);
        }
        // Can return null when the method is missing or the call fails.
        return (String) ReflectUtil.invoke(this.telephonyManager, this.networkOperatorForPhoneMethod, Integer.valueOf(i));
    }
}
