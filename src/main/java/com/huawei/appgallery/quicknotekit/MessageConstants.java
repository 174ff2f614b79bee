package com.huawei.appgallery.quicknotekit;

/**
 * String resources of the transfer toasts and messages.
 */
public final class MessageConstants {
    /**
     * Shown when a download cannot start for want of a network.
     */
    public static final int NETWORK_ERROR_TIP = R.string.docskit_alert_net_disconnect_new;

    /**
     * Shown when transfers are held until a WLAN connection.
     */
    public static final int DOWNLOAD_NOTICE_TIP = R.string.docskit_download_wlan_info;

    public static final int UPLOAD_WLAN_TIP = R.string.docskit_download_wlan_info;

    public static final int DOWNLOAD_OK = R.string.sns_file_download_success;

    private MessageConstants() {
    }
}
