package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.drive.docs.model.DataUsageInfo;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;

/**
 * Whether a transfer may run on the current network, and how much pending work would use mobile
 * data.
 */
public final class FileChecker {
    private FileChecker() {
    }

    /**
     * Wi-Fi always allows the transfer; mobile data only when the task's mobile flag is 1.
     * Without a network nothing runs.
     */
    public static boolean isAvailable(boolean manual, int mobileFlag) {
        if (CommonUtil.isWifiConnected(null)) {
            return true;
        }
        // CommonUtil.isNetworkConnected is the one that asks about the mobile network (type 0).
        return CommonUtil.isNetworkConnected(null) && mobileFlag == 1;
    }

    /** The automatic downloads still to run on mobile data: their count and remaining bytes. */
    public static DataUsageInfo getDataUsageInfo() {
        return DownloadManager.getInstance().getPendingDataUsage();
    }
}
