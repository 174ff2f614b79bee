// Stand-in for the HMS network framework's DNManager: the HTTP-DNS manager; DNKeeper's HTTP-DNS is not rebuilt, so it is never enabled and answers come from the system resolver.
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DNManager {
    private static final DNManager INSTANCE = new DNManager();

    /** Told when the active network changes. */
    public interface NetworkListener {
        void onNetworkChange();
    }

    private final NetworkListener networkListener = HostResolver::clearCache;

    private final Map<String, Integer> lookupSources = new ConcurrentHashMap<>();

    private DNManager() {
    }

    public static DNManager getInstance() {
        return INSTANCE;
    }

    /** Notes where the domain is being looked up now (a DnsResult source). */
    public void setLookupSource(String domain, int source) {
        lookupSources.put(domain, source);
    }

    /** Where the domain was last looked up; null when it never was. */
    public Integer getLookupSource(String domain) {
        return lookupSources.get(domain);
    }

    public boolean isEnabled() {
        return false;
    }

    /** Forgets the cached DNS answers when the network changes. */
    public NetworkListener getNetworkListener() {
        return networkListener;
    }
}
