/*
 * SimProvider variant for API 22, reached only through create. create probes the platform's
 * virtual SIM capability and returns a VSimDualTelephony when it reports 3. Otherwise this class
 * keeps VSimTelephony's subscription and card lookups. It reads the operator for every slot with
 * getNetworkOperatorForPhone.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

public class VSimPhoneTelephony extends VSimTelephony {
    private final Method networkOperatorForPhoneMethod = ReflectUtil.getMethod(MSimProvider.telephonyManagerClass, "getNetworkOperatorForPhone", Integer.TYPE);

    private VSimPhoneTelephony() {
        super();
    }

    private static int getPlatformCapability() {
        Method method = ReflectUtil.getMethod(MSimProvider.hwTelephonyManagerClass, "getVSimPlatformCapability");
        Object invoke = ReflectUtil.invoke(MSimProvider.hwTelephonyManagerInstance, method);
        // -1 when the class, method or result is missing, which create treats like any value other
        // than 3.
        return invoke == null ? -1 : ((Integer) invoke).intValue();
    }

    public static SimProvider create() {
        return getPlatformCapability() != 3 ? new VSimPhoneTelephony() : new VSimDualTelephony();
    }

    @Override // com.huawei.appgallery.base.simopt.VSimTelephony, com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public String getNetworkOperator(int i) {
        return (String) ReflectUtil.invoke(MSimProvider.telephonyManagerInstance, this.networkOperatorForPhoneMethod, Integer.valueOf(i));
    }
}
