/*
 * Tells whether the device is a HONOR device running MagicUI 6.0 or later. It reads two static int
 * fields from the HONOR build classes through reflection, and treats any failure to read them as
 * "no".
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;

import java.lang.reflect.Field;

public class HonorMagicUtil {
    private static final String MAGIC_SDK_INT = "MAGIC_SDK_INT";
    private static final String MAGIC_6_0 = "MAGIC_6_0";

    private static int getMagicSdkInt() {
        return readStaticInt("com.hihonor.android.os.Build$VERSION",MAGIC_SDK_INT);
    }

    /**
     * Reads a static int field by reflection; for a static field the object argument to getInt is
     * ignored. Any failure, such as a missing class or field, is logged and returns -1.
     */
    private static int readStaticInt(String className, String variableName) {
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(variableName);
            return field.getInt(clazz);
        } catch (Exception e) {
            AppLogger2.debug("MagicUIUtil", "get MagicUI Version error:" + e.getMessage());
        }
        return -1;
    }

    private static int getMagic60SdkInt(){
        return readStaticInt("com.hihonor.android.os.Build$VERSION_CODES", MAGIC_6_0);
    }

    //当设备是HONOR且MagicUi版本等于或高于6.0时
    public static boolean isHonorMagicUi60OrLater() {
        // Returns true only when the manufacturer is HONOR (in any letter case) and both values
        // were read. For example, a current value of 33 against a threshold of 33 gives true. A -1
        // from either read gives false.
        if (Build.MANUFACTURER.equalsIgnoreCase("HONOR")){
            int currentMagicUiVersion = getMagicSdkInt();
            int magic60 = getMagic60SdkInt();
            if (currentMagicUiVersion == -1 || magic60 == -1){
                AppLogger2.debug("MagicUIUtil", "get version error,the version is -1");
            }else {
                AppLogger2.info("MagicUIUtil", "isEqualsOrMoreThanMagic60,currentMagicUiVersion is:" + currentMagicUiVersion);
                return currentMagicUiVersion >= magic60;
            }
        }
        return false;
    }


}
