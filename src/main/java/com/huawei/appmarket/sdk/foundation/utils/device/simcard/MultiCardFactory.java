/*
 * Chooses which multi-SIM implementation the app uses by probing the device through reflection.
 * The result of the probe is cached in a static field. getMultiCard runs detectSupportMode first,
 * and that probe tries the MTK feature flag before the HW multi-SIM manager. Only an MTK result
 * selects MtkMultiCard; every other outcome, including failed probes, selects HwMultiCard.
 */
package com.huawei.appmarket.sdk.foundation.utils.device.simcard;

import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appmarket.sdk.foundation.utils.device.simcard.MultiCard.SupportMode;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MultiCardFactory {

    /**
     * Overwritten with the chosen singleton on every getMultiCard call.
     */
    private static MultiCard currentCard = null;

    /**
     * While this stays UNKNOWN, each detectSupportMode call repeats the reflective probes. Once it
     * holds another value, later calls answer from it without probing.
     */
    private static SupportMode supportMode = SupportMode.MODE_SUPPORT_UNKNOWN;

    /**
     * 获取多卡支持的对象
     *
     * class MultiCard
     */
    public static MultiCard getMultiCard() {

        // The boolean result is ignored here; only the supportMode it leaves behind matters.
        detectSupportMode();

        // Only the MTK mode selects MtkMultiCard. HW, not-supported and every other mode fall back
        // to HwMultiCard.
        currentCard = supportMode == SupportMode.MODE_SUPPORT_MTK_GEMINI ? MtkMultiCard.getInstance() : HwMultiCard.getInstance();

        return currentCard;
    }

    /**
     * 是否支持双卡功能
     */
    private static boolean isHwGeminiSupport() {
        // Stays false when the manager is null or when any of the three caught reflection
        // exceptions occurs.
        boolean bRet = false;
        try {

            Object o = HwMultiCard.getMultiSimManager();
            if (o != null) {
                // The method is looked up by name on the runtime class, so a manager without
                // isMultiSimEnabled ends in NoSuchMethodException and yields false.
                Method m = o.getClass().getMethod("isMultiSimEnabled");
                bRet = (Boolean) m.invoke(o);
                AppStoreLogger.error("MultiCardFactory", "isHwGeminiSupport1 " + bRet);
            }
        } catch (NoSuchMethodException e) {
            AppStoreLogger.debug("MultiCardFactory", "isHwGeminiSupport isMultiSimEnabled():" + e.toString());
        } catch (IllegalAccessException e) {
            AppStoreLogger.debug("MultiCardFactory", "isHwGeminiSupport isMultiSimEnabled():" + e.toString());
        } catch (InvocationTargetException e) {
            AppStoreLogger.debug("MultiCardFactory", "isHwGeminiSupport isMultiSimEnabled():" + e.toString());
        }
        return bRet;
    }

    private static boolean isMtkGeminiSupport() {
        boolean isMtkSupport = false;
        try {
            // When the class is absent, ClassNotFoundException leads to false, which is the usual
            // outcome on non-MTK devices.
            Class<?> clazz = Class.forName("com.mediatek.common.featureoption.FeatureOption");
            Field field = clazz.getDeclaredField("MTK_GEMINI_SUPPORT");
            field.setAccessible(true);
            // Passing null reads the field as a static value.
            isMtkSupport = field.getBoolean(null);
            AppStoreLogger.error("MultiCardFactory", "isMtkGeminiSupport " + isMtkSupport);
        } catch (ClassNotFoundException e) {
            AppStoreLogger.warn("MultiCardFactory", "isMtkGeminiSupport FeatureOption.MTK_GEMINI_SUPPORT:" + e.toString());
        } catch (NoSuchFieldException e) {
            AppStoreLogger.warn("MultiCardFactory", "isMtkGeminiSupport FeatureOption.MTK_GEMINI_SUPPORT:" + e.toString());
        } catch (IllegalAccessException e) {
            AppStoreLogger.warn("MultiCardFactory", "isMtkGeminiSupport FeatureOption.MTK_GEMINI_SUPPORT:" + e.toString());
        }
        return isMtkSupport;
    }

    public static boolean detectSupportMode() {
        if (supportMode == SupportMode.MODE_SUPPORT_UNKNOWN) {
            // MTK is checked first, so a device that reports both kinds of support is classed as
            // MTK.
            if (isMtkGeminiSupport()) {
                supportMode = SupportMode.MODE_SUPPORT_MTK_GEMINI;
                return true;
            } else if (isHwGeminiSupport()) {
                supportMode = SupportMode.MODE_SUPPORT_HW_GEMINI;
                return true;
            } else {
                supportMode = SupportMode.MODE_NOT_SUPPORT_GEMINI;
                return false;
            }
        } else {
            // Only the two supported modes answer true; NOT_SUPPORT answers false.
            if (supportMode == SupportMode.MODE_SUPPORT_HW_GEMINI || supportMode == SupportMode.MODE_SUPPORT_MTK_GEMINI) {
                return true;
            } else {
                return false;
            }
        }
    }
}
