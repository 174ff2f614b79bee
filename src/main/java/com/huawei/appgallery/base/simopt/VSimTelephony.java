/*
 * SimProvider chosen at API 21 and base of the newer variants. It reads the virtual SIM
 * subscription and card through huaweiTelephonyManagerInstance. The operator is read through
 * telephonyManagerInstance. Both instances are held by MSimProvider.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

public class VSimTelephony extends MSimProvider {
    private final Method vSimSubIdMethod = ReflectUtil.getMethod(MSimProvider.huaweiTelephonyManagerClass, "getVSimSubId");
    private final Method networkOperatorVSimMethod = ReflectUtil.getMethod(MSimProvider.telephonyManagerClass, "getNetworkOperator", Long.TYPE);
    private final Method hasIccCardForVSimMethod = ReflectUtil.getMethod(MSimProvider.huaweiTelephonyManagerClass, "hasIccCardForVSim", Integer.TYPE);

    @Override // com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public int getSubId() {
        // Returns -1 when the call yields null, including when the class or method is missing.
        Integer num = (Integer) ReflectUtil.invoke(MSimProvider.huaweiTelephonyManagerInstance, this.vSimSubIdMethod);
        if (num != null) {
            return num.intValue();
        }
        return -1;
    }

    @Override // com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public boolean hasIccCard(int i) {
        // Card presence is asked for every index through hasIccCardForVSim, defaulting to false.
        return ((Boolean) ReflectUtil.invokeOrDefault(MSimProvider.huaweiTelephonyManagerInstance, Boolean.FALSE, this.hasIccCardForVSimMethod, Integer.valueOf(i))).booleanValue();
    }

    @Override // com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public String getNetworkOperator(int i) {
        return (String) ReflectUtil.invoke(MSimProvider.telephonyManagerInstance, this.networkOperatorVSimMethod, Integer.valueOf(i));
    }
}
