/*
 * Decides whether the device is a tablet, first from system properties and, only if those give no
 * match, by reflectively calling a static isTablet method on a platform class. The property check
 * accepts any of three things: a MediaPad or SpringBoard product name together with a board
 * containing S7 or S10, a build characteristics value of tablet, or an Ideos S7 or S7 model.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.InvocationTargetException;

public class DeviceTypeDetector
{
	
    public static boolean isTabletDevice()
    {
        return isTabletByProperties() || isTabletByReflection();
    }
	
    private static boolean isTabletModel(String board)
    {
        return hasS7Marker(board) || hasS10Marker(board);
    }
	
    private static boolean isTabletByProperties()
    {
        String board = SystemPropertiesUtil.get("ro.product.board", "");
        String name = SystemPropertiesUtil.get("ro.product.name", "");
        String characteristics = SystemPropertiesUtil.get("ro.build.characteristics", "");
        // The name and the board must both match; either one alone is not enough.
        if(isMediaPadName(name) && isTabletModel(board))
            return true;
        if("tablet".equalsIgnoreCase(characteristics))
            return true;
        String model = SystemPropertiesUtil.get("ro.product.model", "");
        if("Ideos S7".equalsIgnoreCase(model) || "S7".equalsIgnoreCase(model))
            return true;
        else
            return false;
    }
	
    private static boolean isMediaPadName(String name)
    {
        return "MediaPad".equalsIgnoreCase(name) || "SpringBoard".equalsIgnoreCase(name);
    }
	
    private static boolean isTabletByReflection()
    {
        boolean isTablet = false;
		try
        {
            // If the class or method cannot be found or called, the failure is logged and the
            // result stays false.
            isTablet = (Boolean)Class.forName("com.huawei.pad.Product").getMethod("isTablet").invoke(null);
        }
		catch(NoSuchMethodException | ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e)
		{
			AppStoreLogger.error("DeviceTypeUtils", "isTablet exception");
		}
        return isTablet;
    }
	
    private static boolean hasS10Marker(String board)
    {
        // Only all-lowercase and all-uppercase spellings are tested, so a mixed form such as "s10"
        // with a capital in between is not matched.
        return board.contains("s10") || board.contains("S10");
    }
	
    private static boolean hasS7Marker(String board)
    {
        return board.contains("s7") || board.contains("S7");
    }
	
    public DeviceTypeDetector()
    {
    }
}
