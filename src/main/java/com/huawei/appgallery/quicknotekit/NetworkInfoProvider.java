package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.download.DownloadManagerImpl;

/**
 * The network the download managers run on.
 */
public final class NetworkInfoProvider {
    private NetworkInfoProvider() {
    }

    /**
     * -1 without a connected network (or before a manager has a context), 1 Wi-Fi, 2 to 4 mobile
     * 2G to 4G, 5 any other.
     */
    public static int getNetworkType() {
        return NetworkUtil.getNetworkType(NetworkUtil.getNetworkInfo(DownloadManagerImpl.getAppContext()));
    }
}
