/*
 * Caches whether the device is in PC cast mode, through a lazily created singleton. The flag
 * starts as false and changes only when refreshPcCastMode queries the platform, so getPcCastMode
 * returns the most recently refreshed value. The query uses the hihonor class at magic API level
 * 33 or above and the com.huawei class below that, and any failure is logged and reported as
 * false.
 */
package com.huawei.appgallery.aguikit.device;

import android.os.Build;

import com.hihonor.android.util.HwPCUtilsEx;
import com.huawei.appgallery.aguikit.AgUikitLogger;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;

/**
 * HwPCUtilsEx辅助类。
 */
public class PcModeUtils {
    /**
     * Guards only the creation of the instance; pcCastMode is read and written without it.
     */
    private static final Object LOCK = new Object();
    private boolean pcCastMode = false;

    private static PcModeUtils instance;

    public static PcModeUtils getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PcModeUtils();
            }
            return instance;
        }
    }

    /**
     * Queries the platform on every call; a caught failure leaves ret as false.
     */
    private static boolean queryPcCastMode() {
        String tag = "HwPCUtils";
        boolean ret = false;
        try {
            if (EmuiSupportUtil.getInstance().getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
                ret = HwPCUtilsEx.isPcCastMode();
            } else {
                ret = com.huawei.android.util.HwPCUtilsEx.isPcCastMode();
            }
        } catch (ClassCastException e) {
            AgUikitLogger.instance.error(tag, "get PC mode ClassCastException");
        } catch (Exception e) {
            AgUikitLogger.instance.error(tag, "get PC mode Exception");
        } catch (Throwable e) {
            AgUikitLogger.instance.error(tag, "get PC mode Throwable");
        }
        return ret;
    }

    /**
     * Returns false until refreshPcCastMode has run at least once.
     */
    public boolean getPcCastMode() {
        return pcCastMode;
    }

    /**
     * Call this before reading the flag if the mode may have changed since the last refresh.
     */
    public void refreshPcCastMode() {
        pcCastMode = queryPcCastMode();
        AgUikitLogger.instance.debug("HwPCUtils", "getPcCastMode:" + pcCastMode);
    }
}
