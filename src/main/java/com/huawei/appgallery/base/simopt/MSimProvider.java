/*
 * Base SimProvider for the oldest releases. It holds the telephony manager classes and their
 * getDefault instances that the subclasses in this package also use. Each class and instance is
 * loaded reflectively at class initialization. A missing class gives a null Class, a null Method
 * and a null instance, which ReflectUtil then turns into null or a given default. This class
 * routes all three queries to the MSimTelephonyManager instance.
 */
package com.huawei.appgallery.base.simopt;

import com.huawei.appgallery.quicknotekit.ClassPathUtil;

import java.lang.reflect.Method;

public class MSimProvider implements SimProvider {
    final static Class<?> telephonyManagerClass = ReflectUtil.loadClass("android.telephony.TelephonyManager");
    /**
     * getDefault is invoked as a static method with a null receiver.
     */
    final static Object telephonyManagerInstance = ReflectUtil.invoke(null, ReflectUtil.getMethod(telephonyManagerClass, "getDefault"));
    private final static Class<?> msimTelephonyManagerClass = ReflectUtil.loadClass(ClassPathUtil.getClassPath("android.telephony.MSimTelephonyManager"));
    private final static Object msimTelephonyManagerInstance = ReflectUtil.invoke(null, ReflectUtil.getMethod(msimTelephonyManagerClass, "getDefault"));
    final static Class<?> huaweiTelephonyManagerClass = ReflectUtil.loadClass(ClassPathUtil.getClassPath("com.huawei.telephony.HuaweiTelephonyManager"));
    final static Object huaweiTelephonyManagerInstance = ReflectUtil.invoke(null, ReflectUtil.getMethod(huaweiTelephonyManagerClass, "getDefault"));
    final static Class<?> hwTelephonyManagerClass = ReflectUtil.loadClass(ClassPathUtil.getClassPath("android.telephony.HwTelephonyManager"));
    final static Object hwTelephonyManagerInstance = ReflectUtil.invoke(null, ReflectUtil.getMethod(hwTelephonyManagerClass, "getDefault"));
    /**
     * These are instance fields, so each provider object looks the methods up again when it is
     * built; a null Method makes ReflectUtil return null or its default.
     */
    private final Method getVSimSubIdMethod = ReflectUtil.getMethod(msimTelephonyManagerClass, "getVSimSubId");
    private final Method getNetworkOperatorMethod = ReflectUtil.getMethod(msimTelephonyManagerClass, "getNetworkOperator", Integer.TYPE);
    private final Method hasIccCardForVSimMethod = ReflectUtil.getMethod(msimTelephonyManagerClass, "hasIccCardForVSim", Integer.TYPE);

    @Override // com.huawei.appgallery.base.simopt.SimProvider
    public int getSubId() {
        // Returns -1 when the call yields null, which includes a method that was not found.
        Integer num = (Integer) ReflectUtil.invoke(msimTelephonyManagerInstance, this.getVSimSubIdMethod);
        if (num != null) {
            return num.intValue();
        }
        return -1;
    }

    @Override // com.huawei.appgallery.base.simopt.SimProvider
    public boolean hasIccCard(int i) {
        // Falls back to false when the method is missing, the call fails, or it returns null.
        return ((Boolean) ReflectUtil.invokeOrDefault(msimTelephonyManagerInstance, Boolean.FALSE, this.hasIccCardForVSimMethod, Integer.valueOf(i))).booleanValue();
    }

    @Override // com.huawei.appgallery.base.simopt.SimProvider
    public String getNetworkOperator(int i) {
        // May return null, since ReflectUtil.invoke passes both failures and null results through
        // as null.
        return (String) ReflectUtil.invoke(msimTelephonyManagerInstance, this.getNetworkOperatorMethod, Integer.valueOf(i));
    }
}
