// Stand-in for the HMS dynamic-feature SDK's MarketPackageUtils: which app market serves dynamic installs.
package com.huawei.hms.feature.market;

import android.content.Context;

public final class MarketPackageUtils {
    private static final String DEFAULT_MARKET_PACKAGE = "com.huawei.appmarket";

    private MarketPackageUtils() {
    }

    public static String getDefaultMarketPackage(Context context) {
        return DEFAULT_MARKET_PACKAGE;
    }
}
