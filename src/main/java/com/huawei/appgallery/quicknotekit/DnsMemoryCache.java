/*
 * Keeps DNS results per host in an in-memory LRU cache of at most 128 entries, dropping the least
 * recently used host beyond that. Writes go through updateRecord, which keeps the stored result
 * unless DnsUtil reports it empty or the new result's shouldReplace accepts it, and reports
 * whether it wrote.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;
import android.util.LruCache;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.dnkeeper.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.util.Map;

class DnsMemoryCache<T extends DnsResult> {

    private final LruCache<String, T> cache = new LruCache<>(128);

    protected void clear() {
        cache.evictAll();
    }

    protected boolean removeRecord(String host) {
        Logger.v("MemoryCache", "[DNS Memory Cache]remove one record，host: %s", host);

        cache.remove(host);
        return true;
    }

    protected boolean updateRecord(String host, T value) {
        DnsResult old = cache.get(host);
        if (DnsUtil.isEmpty(old) || value.shouldReplace(old)) {
            Logger.v("MemoryCache", "[DNS Memory Cache]Update one record，host: %s, value: %s", host, value);

            cache.put(host, value);
            return true;
        }
        return false;
    }

    /**
     * A null or empty host returns null without touching the cache.
     */
    protected T getRecord(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return cache.get(host);
    }

    protected Map<String, T> snapshot() {
        return cache.snapshot();
    }
}
