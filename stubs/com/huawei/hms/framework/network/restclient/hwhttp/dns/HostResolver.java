// Stand-in for the HMS network framework's HostResolver: system DNS lookups with a time-limited cache.
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HostResolver {
    private static final Map<String, Entry> CACHE = new ConcurrentHashMap<>();
    private static volatile long cacheTtlMillis = 60_000L;

    private static final class Entry {
        final List<InetAddress> addresses;
        final long time;

        Entry(List<InetAddress> addresses, long time) {
            this.addresses = addresses;
            this.time = time;
        }
    }

    private HostResolver() {
    }

    /** The host's addresses, from the cache while it is fresh. */
    public static List<InetAddress> resolve(String host) throws UnknownHostException {
        Entry entry = CACHE.get(host);
        long now = System.currentTimeMillis();
        if (entry != null && now - entry.time < cacheTtlMillis) {
            return entry.addresses;
        }
        List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(host));
        CACHE.put(host, new Entry(addresses, now));
        return addresses;
    }

    /** The last addresses found for the host, however old; a fresh lookup when there are none. */
    public static List<InetAddress> resolveFallback(String host) throws UnknownHostException {
        Entry entry = CACHE.get(host);
        return entry != null ? entry.addresses : Arrays.asList(InetAddress.getAllByName(host));
    }

    /** Forgets every cached answer (after a network change). */
    public static void clearCache() {
        CACHE.clear();
    }

    /** The cache lifetime in milliseconds. */
    public static long getCacheTtlMillis() {
        return cacheTtlMillis;
    }

    /** The cache lifetime in seconds. */
    public static void setCacheTtl(int seconds) {
        cacheTtlMillis = Math.max(0, seconds) * 1000L;
    }
}
