// Stand-in for the HMS network framework's DNManager: the HTTP-DNS manager; DNKeeper's HTTP-DNS is not rebuilt, so it is never enabled and answers come from the system resolver.
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

public final class DNManager {
    private static final DNManager INSTANCE = new DNManager();

    /** Told when the active network changes. */
    public interface NetworkListener {
        void onNetworkChange();
    }

    private final NetworkListener networkListener = HostResolver::clearCache;

    private DNManager() {
    }

    public static DNManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    /** Forgets the cached DNS answers when the network changes. */
    public NetworkListener getNetworkListener() {
        return networkListener;
    }
}
