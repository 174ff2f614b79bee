/*
 * SimProvider used from API 23, and also reached through VSimPhoneTelephony.create and as the base
 * of QImpl. It reads the virtual SIM through the HwTelephonyManager instance held by MSimProvider.
 * Other slots are read through the TelephonyManager instance, also held by MSimProvider. In
 * hasIccCard and getNetworkOperator, slot index 2 selects the HwTelephonyManager methods. The
 * subscription ID always comes from HwTelephonyManager.
 */
package com.huawei.appgallery.base.simopt;

import java.lang.reflect.Method;

public class VSimDualTelephony extends VSimTelephony {
    /**
     * If a class or method is missing, these fields are null, and calls then return -1, false or
     * null.
     */
    private final Method subIdMethod = ReflectUtil.getMethod(MSimProvider.hwTelephonyManagerClass, "getVSimSubId");
    private final Method networkOperatorForPhoneMethod = ReflectUtil.getMethod(MSimProvider.telephonyManagerClass, "getNetworkOperatorForPhone", Integer.TYPE);
    private final Method vSimNetworkOperatorMethod = ReflectUtil.getMethod(MSimProvider.hwTelephonyManagerClass, "getVSimNetworkOperator");
    private final Method hasIccCardMethod = ReflectUtil.getMethod(MSimProvider.telephonyManagerClass, "hasIccCard", Integer.TYPE);
    private final Method hasIccCardForVSimMethod = ReflectUtil.getMethod(MSimProvider.hwTelephonyManagerClass, "hasIccCardForVSim", Integer.TYPE);

    @Override // com.huawei.appgallery.base.simopt.VSimTelephony, com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public int getSubId() {
        // -1 marks an unknown subscription ID, as in the other providers.
        Integer num = (Integer) ReflectUtil.invoke(MSimProvider.hwTelephonyManagerInstance, this.subIdMethod);
        if (num != null) {
            return num.intValue();
        }
        return -1;
    }

    @Override // com.huawei.appgallery.base.simopt.VSimTelephony, com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public boolean hasIccCard(int i) {
        // Index 2 asks hasIccCardForVSim on HwTelephonyManager, and any other index asks
        // hasIccCard on TelephonyManager; both default to false.
        return ((Boolean) (i == 2 ? ReflectUtil.invokeOrDefault(MSimProvider.hwTelephonyManagerInstance, Boolean.FALSE, this.hasIccCardForVSimMethod, Integer.valueOf(i)) : ReflectUtil.invokeOrDefault(MSimProvider.telephonyManagerInstance, Boolean.FALSE, this.hasIccCardMethod, Integer.valueOf(i)))).booleanValue();
    }

    @Override // com.huawei.appgallery.base.simopt.VSimTelephony, com.huawei.appgallery.base.simopt.MSimProvider, com.huawei.appgallery.base.simopt.SimProvider
    public String getNetworkOperator(int i) {
        // For index 2, getVSimNetworkOperator takes no slot argument; any other index is passed to
        // getNetworkOperatorForPhone. Either call may return null.
        return (String) (i == 2 ? ReflectUtil.invoke(MSimProvider.hwTelephonyManagerInstance, this.vSimNetworkOperatorMethod) : ReflectUtil.invoke(MSimProvider.telephonyManagerInstance, this.networkOperatorForPhoneMethod, Integer.valueOf(i)));
    }
}
