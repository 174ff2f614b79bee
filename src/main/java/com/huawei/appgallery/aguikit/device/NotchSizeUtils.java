/*
 * Reports whether the screen has a notch; the value is computed once, when the singleton is built.
 * The holder-class idiom creates the instance on the first getInstance call, and JVM class
 * initialization runs that creation exactly once. Queries use the hihonor classes at magic API
 * level 33 or above, the com.huawei classes when the EMUI SDK level is at least 15, and otherwise
 * report no notch. Failures are logged and produce default values.
 */
package com.huawei.appgallery.aguikit.device;

import android.os.Build;

import com.hihonor.android.util.HwNotchSizeUtil;
import com.huawei.android.os.BuildEx;
import com.huawei.android.util.NoExtAPIException;
import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;

/**
 * 刘海屏的Utils类。
 */
public class NotchSizeUtils {
    /**
     * 屏幕是否有刘海。
     */
    private boolean hasNotchInScreen = queryHasNotchInScreen();

    private static final class Holder {
        /**
         * Initialized when Holder is first loaded, which happens on the first getInstance call.
         */
        private static final NotchSizeUtils INSTANCE = new NotchSizeUtils();
    }

    public static NotchSizeUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Field initializers run before the constructor body, so hasNotchInScreen is already set when
     * queryNotchSize runs.
     */
    private NotchSizeUtils() {
        queryNotchSize();
    }

    /**
     * Returns a two-element array of zeros when neither branch applies or the call throws;
     * otherwise it returns the array supplied by the SDK.
     */
    private int[] queryNotchSize() {
        int[] ret = new int[2];
        String tag = "HwNotchSizeUtils";
        try {
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
                ret = HwNotchSizeUtil.getNotchSize();
            } else if (BuildEx.VERSION.EMUI_SDK_INT >= 15) {
                ret = com.huawei.android.util.HwNotchSizeUtil.getNotchSize();
            }
        } catch (NoExtAPIException e) {
            AgUikitLogger.instance.warn(tag, "getNotchSize NoExtAPIException");
        } catch (Exception e) {
            AgUikitLogger.instance.warn(tag, "getNotchSize Exception");
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(tag, "getNotchSize Throwable");
        }
        return ret;
    }

    /**
     * Below EMUI SDK level 15 it returns false without calling the platform; any caught failure
     * also ends in false.
     */
    private boolean queryHasNotchInScreen() {
        String tag = "HwNotchSizeUtils";
        try {
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
                return HwNotchSizeUtil.hasNotchInScreen();
            } else if (BuildEx.VERSION.EMUI_SDK_INT < 15) {
                return false;
            } else {
                return com.huawei.android.util.HwNotchSizeUtil.hasNotchInScreen();
            }
        } catch (NoExtAPIException e) {
            AgUikitLogger.instance.warn(tag, "get NotchInScreen NoExtAPIException");
        } catch (Exception e) {
            AgUikitLogger.instance.warn(tag, "get NotchInScreen Exception");
        } catch (Throwable e) {
            AgUikitLogger.instance.warn(tag, "get NotchInScreen Throwable");
        }
        return false;
    }

    /**
     * 获取屏幕是否有刘海。
     *
     * @return 屏幕是否有刘海
     */
    public boolean getHasNotchInScreen() {
        // Returns the value captured at construction; it is not queried again afterwards.
        return hasNotchInScreen;
    }
}
