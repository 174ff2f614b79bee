/*
 * Reads the device id record through HwDeviceIdEx on the application context and returns either
 * its value or its type. Each call builds a new HwDeviceIdEx and queries again. When the context
 * or the record is null, it logs an error and returns an empty string or 0 instead of failing.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.base.os.HwDeviceIdEx;

/**
 * 终端设备信息
 */
public class TerminalInfo
{
    public static String getDeviceId()
    {
        if (AppContext2.getAppContext() == null)
        {
            HwsnsLogger.error("TerminalInfo", "getDeviceId context is null.");
            return "";
        }
        HwDeviceIdEx idInstanceEx = new HwDeviceIdEx(AppContext2
                .getAppContext());
        HwDeviceIdEx.DeviceId id = idInstanceEx.getDeviceId();
        if (id == null)
        {
            HwsnsLogger.error("TerminalInfo", "getDeviceId uniqueId is null.");
            return "";
        }
        return id.value;
    }

    public static int getDeviceType()
    {
        if (AppContext2.getAppContext() == null)
        {
            HwsnsLogger.error("TerminalInfo", "getDeviceType context is null.");
            return 0;
        }
        HwDeviceIdEx idInstanceEx = new HwDeviceIdEx(AppContext2
                .getAppContext());
        HwDeviceIdEx.DeviceId id = idInstanceEx.getDeviceId();
        if (id == null)
        {
            HwsnsLogger.error("TerminalInfo", "getDeviceType uniqueId is null.");
            return 0;
        }
        return id.type;
    }
}
