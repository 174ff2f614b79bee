/*
 * Wraps three SIM queries on SimProviderHolder.instance. Any exception is logged and turned into a
 * fallback: -1 for the sub id, an empty string for the operator and false for card presence.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import com.huawei.appgallery.base.simopt.SimProviderHolder;

public final class OperatorWrapper
{
    public static int getSubId() {
        try {
            // Catching Exception also covers a null instance, which throws NullPointerException
            // here.
            return SimProviderHolder.instance.getSubId();
        }
        catch (Exception e) {
            Log.e("OperatorWrapper", "Exception when calling 'VSim.V_SIM_API.getVSimSubId()'.");
            return -1;
        }
    }
    
    public static String getNetworkOperator(final int subId) {
        try {
            return SimProviderHolder.instance.getNetworkOperator(subId);
        }
        catch (Exception e) {
            Log.e("OperatorWrapper", "Exception when calling 'VSim.V_SIM_API.getNetworkOperator(" + subId + ")'.");
            return "";
        }
    }
    
    public static boolean hasIccCard(final int subId) {
        try {
            return SimProviderHolder.instance.hasIccCard(subId);
        }
        catch (Exception e) {
            Log.e("OperatorWrapper", "Exception when calling 'VSim.V_SIM_API.hasIccCard(" + subId + ")'.");
            return false;
        }
    }
}
