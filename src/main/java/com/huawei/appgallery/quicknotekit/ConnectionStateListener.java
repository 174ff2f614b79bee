package com.huawei.appgallery.quicknotekit;

/**
 * Changes of the device's network connection, as ConnectionStateReceiver reports them.
 */
public interface ConnectionStateListener {
    /**
     * A network became available; it fires before onChangeToWifi or onChangeToMobile.
     *
     * @param isWifi whether it is a Wi-Fi network
     */
    void onNetAvailable(boolean isWifi);

    void onChangeToWifi();

    void onChangeToMobile();

    void onNetworkLost();
}
