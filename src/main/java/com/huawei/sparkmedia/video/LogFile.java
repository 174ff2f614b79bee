/*
 * Process-wide logcat switch, on by default, that LogUtils' built-in logger checks before every
 * write.
 */
package com.huawei.sparkmedia.video;

public class LogFile{

    private static boolean bOpenLogcat = true;

    public static boolean isOpenLogcat()
    {
        return bOpenLogcat;
    }

    public static void openLogcat(boolean isOpen)
    {
        bOpenLogcat = isOpen;
    }

}
