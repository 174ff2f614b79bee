/*
 * Supplies default ConnectionStateListener callbacks that only write an info log line on network
 * loss or a switch to Wi-Fi or mobile data, so subclasses override just the events they care
 * about.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;

public abstract class AbstractConnectionStateListener implements ConnectionStateListener {
    @Override
    public void onNetworkLost() {
        Logger.i("AbstractConnectionStateListener", "onNetworkLost");
    }

    @Override
    public void onChangeToWifi() {
        Logger.i("AbstractConnectionStateListener", "changeToWifi");
    }

    @Override
    public void onChangeToMobile() {
        Logger.i("AbstractConnectionStateListener", "changeToMobile");
    }
}
