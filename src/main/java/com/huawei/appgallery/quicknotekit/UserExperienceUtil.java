package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.provider.Settings;

import com.huawei.sns.util.LocaleUtil;

/**
* Class for obtaining whether the User Experience Improvement program is enabled
*/
public final class UserExperienceUtil {
    /**
     * Region is checked once when the class loads, so a later region change is not seen while the
     * process lives.
     */
    private static final boolean featureEnabled = LocaleUtil.isChinaRegion();

    public static boolean isUserExperienceEnabled(Context context) {
        // The setting is always read first; both must hold.
        return readUserExperienceSetting(context) && featureEnabled;
    }

    /**
     * Obtains whether the User Experience Improvement program is enabled
     *
     * @param context context used to read the setting
     * @return true indicates the User Experience Improvement program is enabled, false indicates not enabled
     */
    private static boolean readUserExperienceSetting(Context context) {
        if (context == null) {
            return false;
        }
        int onOff = 0;
        try {
            // A missing setting reads as 0, and only the exact value 1 counts as enabled.
            onOff = Settings.Secure.getInt(context.getContentResolver(), "user_experience_involved",
                    0);
        } catch (Exception e) {
            // Any failure is logged and treated as disabled.
            HwsnsLogger.debug("HAUtil", "Exception when getting 'User experience improvement project', exception: " + e);
        }

        return onOff == 1;
    }
}
