/*
 * Push platform for devices whose manufacturer string contains oppo or oneplus, reported with the
 * name "oppo" and type 5. Setup loads an id, key and secret from the push_config_cn_oppo config,
 * passes each to the plugin, and returns the plugin's own result.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

public class OppoPlatform extends BasePlatform {
    @Override
    public boolean isEnabled() {
        // The manufacturer is lowercased so that any capitalization matches the two lowercase
        // names.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        if (!TextUtils.isEmpty(manufacturer) && (manufacturer.contains("oppo") || manufacturer.contains("oneplus"))) {
            return true;
        }
        return false;
    }

    @Override
    public String getPlatformName() {
        return "oppo";
    }

    @Override
    public int getPlatformType() {
        return 5;
    }

    @Override
    public String toString() {
        return "OppoPlatform";
    }

    @Override
    protected boolean initExtra(Context context) {
        Map<String, String> config = loadConfig("push_config_cn_oppo", "id", "key", "secret");
        // An empty config map logs an error and fails setup before any field is read.
        if (config.isEmpty()) {
            PushServiceLogger.INSTANCE.error("OppoPlatform", "get config empty, init failure");
            return false;
        }
        String appId = config.get("id");
        String appKey = config.get("key");
        String appSecret = config.get("secret");
        // If any of the three values is empty, setup fails before the plugin receives any of them.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || StringUtils2.isEmpty(appSecret)) {
            PushServiceLogger.INSTANCE.error("OppoPlatform", "config required fields are missing, init failure");
            return false;
        }
        com.huawei.hms.push.plugin.oppo.b.a(context, appId);
        com.huawei.hms.push.plugin.oppo.b.b(context, appKey);
        com.huawei.hms.push.plugin.oppo.b.c(context, appSecret);
        return com.huawei.hms.push.plugin.oppo.a.g(context);
    }
}
