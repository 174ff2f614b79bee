// Stand-in for the AppGallery Connect SDK's minified options lookup: the app's agconnect-services.json values,
// through AGConnectServicesConfig, as the AppInfoProvider its callers read.
package com.huawei.agconnect.config;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppInfoProvider;
import com.huawei.appgallery.quicknotekit.IntEnum;

public final class a {
    private a() {
    }

    /**
     * The options of the named package of the app: the app holds one agconnect-services.json, which every
     * package name reads.
     */
    public static AppInfoProvider a(Context context, String packageName) {
        return a(context);
    }

    /** The options of the app that the context belongs to. */
    public static AppInfoProvider a(Context context) {
        final AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(context);
        return new AppInfoProvider() {
            @Override
            public int getIdentifier(String name) {
                return getIntConfig(name, 0);
            }

            @Override
            public int getIntConfig(String name, int defvalue) {
                try {
                    return Integer.parseInt(config.getString(name, String.valueOf(defvalue)));
                } catch (NumberFormatException e) {
                    return defvalue;
                }
            }

            @Override
            public String getModuleName() {
                return "DEFAULT_INSTANCE";
            }

            @Override
            public IntEnum getConfig() {
                return IntEnum.ZERO;
            }

            @Override
            public String getStringConfig(String name) {
                return config.getString(name);
            }

            @Override
            public Context getContext() {
                return context;
            }
        };
    }
}
