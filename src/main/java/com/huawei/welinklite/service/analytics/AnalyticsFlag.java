/*
 * Holds a process-wide analytics on/off switch that stays off until setEnabled(true) is called.
 */
package com.huawei.welinklite.service.analytics;

public class AnalyticsFlag {
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled){
        AnalyticsFlag.enabled = enabled;
    }

    public static boolean getEnabled(){
        return enabled;
    }
}
