/*
 * Cache entry pairing a domain with an IP, a time-to-live in milliseconds and a creation
 * timestamp, used to judge whether the entry is stale.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Date;

/**
 * Dns缓存信息
 */
class DnsCacheEntry {
    String domain;
    String ip;
    /**
     * Default TTL comes from the resolver's cache setting; the three-argument constructor
     * overrides it.
     */
    long ttl = com.huawei.hms.framework.network.restclient.hwhttp.dns.HostResolver.getCacheTtlMillis();
    long timestamp;

    int sourceType;

    /**
     * Leaves timestamp at 0, so isExpired is true once the wall clock is more than ttl
     * milliseconds past the epoch.
     */
    public DnsCacheEntry() {
    }

    public DnsCacheEntry(String domain, String ip) {
        this.domain = domain;
        this.ip = ip;
        this.timestamp = now();
    }

    public DnsCacheEntry(String domain, String ip, long ttl) {
        this.domain = domain;
        this.ip = ip;
        this.ttl = ttl;
        this.timestamp = now();
    }

    private long now() {
        return new Date().getTime();
    }

    /**
     * 校验缓存是否过期
     *
     * @return true:已经过期 false:未过期
     */
    public boolean isExpired() {
        long now = now();
        // Example with ttl 60000 and timestamp 1000000: at now 1070000 the age is 70000, above
        // 60000, so the entry is expired.
        if (now - this.timestamp > this.ttl) {
            // 已经过期
            return true;
        } else {
            // A clock set back more than ttl also expires the entry: at now 930000 the age is
            // -70000, below -60000.
            if (now - this.timestamp < -this.ttl) {
                // 手机时间回退修改了系统的时间
                return true;
            }
            // 没有过期
            return false;
        }
    }

    @Override
    public String toString() {
        return "Address{" + "domain='" + domain + "" + ip + ", ttl=" + ttl + '}';
    }
}
