package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.secure.android.common.detect.RootDetect;

import java.util.Locale;

public class ModeSwitchUtil {
    private static final String TAG = "BaseServiceUtil";

    /**
     * Switches the simplified mode: push and BI reporting are stopped in simplified mode
     * and started again otherwise.
     *
     * @param isSimplified whether the simplified mode is turned on
     */
    public static void setSimplifiedMode(boolean isSimplified) {
        // Push, BI reporting and operation BI reporting always switch together: simplified mode
        // turns all three off, and full mode turns them back on.
        boolean enable;
        if (isSimplified) {
            stopPushService();
            enable = false;
        } else {
            startPushService();
            enable = true;
        }
        AnalyticsUtils.setReportEnabled(enable);
        AnalyticsUtils.setReportEnabled(enable);
    }

    private static void startPushService() {
        Context context = ApplicationWrapper.getInstance().getContext();
        NotificationHelper helper =
            ServiceManager.getManager().lookup("PushService").create(NotificationHelper.class);
        String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(context).getString("client/app_id");
        // The push config carries the current user id, country code and device language, and
        // pushSwitch is always true here.
        helper.start(new PushConfig.Builder2(UserSession.getInstance().getUserId())
            .appId(appId)
            .countryCode(UserSession.getInstance().getCountryCode())
            .appLanguage(Locale.getDefault().getLanguage())
            .pushSwitch(true)
            .build());
    }

    private static void stopPushService() {
        ServiceManager.getManager().lookup("PushService")
            .create(NotificationHelper.class)
            .stop();
    }

    /**
     * Checks whether the root prompt needs to be displayed.
     *
     * @return true if the device is rooted and the user has not confirmed the continued use
     */
    public static boolean isRootPromptNeeded() {
        // Check whether the device has been root.
        boolean isRoot = RootDetect.isRoot();
        AppLogger2.error(TAG, "The device root status is :" + isRoot);
        // A non-rooted device never needs the prompt, and the stored confirmation flag is not
        // read.
        if (!isRoot) {
            return false;
        } else {
            // The user has confirmed that the user can continue to use the app.
            boolean isContinueToUseApk =
                IsFlagStore.getInstance().getBoolean("isContinueToUseRootDevice", false);
            if (!isContinueToUseApk) {
                AppLogger2.error(TAG, "The root prompt needs to be displayed.");
                return true;
            } else {
                AppLogger2.error(TAG, "The user has confirmed the continued use.");
                return false;
            }
        }
    }

    public static boolean isSpecialServiceType() {
        // Only a stored value of 69 counts as special. With nothing stored, the default 35 makes
        // this false.
        int serviceType = IsFlagStore.getInstance().getInt("service_type", 35);
        return serviceType == 69;
    }

    public static void setEduModeGuideState(int state) {
        IsFlagStore.getInstance().putInt("eduModeGuideState", state);
    }

    public static int getEduModeGuideState() {
        // Returns 1 when no state has been stored yet.
        return IsFlagStore.getInstance().getInt("eduModeGuideState", 1);
    }

    public static void resetModeFlags() {
        // All three mode flags are written as false, not removed.
        IsFlagStore.getInstance().putBoolean("simplified_mode", false);
        IsFlagStore.getInstance().putBoolean("full_to_simplified_mode", false);
        IsFlagStore.getInstance().putBoolean("simplified_to_full_mode", false);
    }
}
