package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;

import java.lang.reflect.Field;

public class LoginUtil {
    /**
     * App ID
     */
    private static String appId = "";

    /**
     * get App Id
     *
     * @return string
     */
    public static String getAppId() {
        // The id is looked up by reflection until a non-empty value is cached. A failed, null or
        // empty lookup is retried on the next call.
        if (TextUtils.isEmpty(appId)) {
            try {
                Class cls = Class.forName("com.huawei.welinklite.service.appconfig.serverkit.FlavorsConfig");
                Field docAppId = cls.getDeclaredField("DOC_APP_ID");
                // The field is static, so no instance is passed.
                appId = (String) docAppId.get(null);
            } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException exception) {
                // Only the exception class is logged, and the cached id stays as it was.
                Logger.e("LoginUtil", "getAccessAppId e:" + exception.getClass());
            }
        }
        // Debug output is left out unless the log threshold is lowered to debug.
        LogHelper.LOG.debug("LoginUtil", "APP_ID:" + appId);

        return appId;
    }

    /**
     * get drive scope anonymous
     *
     * @param activity activity
     * @return string
     */
    public static String getAnonymousScope(Activity activity) {
        return activity.getString(DocsKitResources.drive_scope_anonymous);
    }
}
