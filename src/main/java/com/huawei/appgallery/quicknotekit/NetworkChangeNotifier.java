package com.huawei.appgallery.quicknotekit;

import android.net.NetworkInfo;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;

/**
 * Passes a change of the active network on to the DNS layer, whose cached answers belong to the
 * old network.
 */
public final class NetworkChangeNotifier {
    private NetworkChangeNotifier() {
    }

    public static void notifyChanged() {
        DNManager.getInstance().getNetworkListener().onNetworkChange();
    }

    public static void notifyChanged(NetworkInfo networkInfo) {
        notifyChanged();
    }
}
