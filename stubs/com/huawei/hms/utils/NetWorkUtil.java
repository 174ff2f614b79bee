// Stand-in for the HMS base SDK's NetWorkUtil: the active network type (-1 none, 1 Wi-Fi, otherwise mobile or other).
package com.huawei.hms.utils;

import android.content.Context;

import com.huawei.hms.framework.common.NetworkUtil;

public final class NetWorkUtil {
    private NetWorkUtil() {
    }

    public static int getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(NetworkUtil.getNetworkInfo(context));
    }
}
