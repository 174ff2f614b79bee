// Stand-in for the HMS network framework's DNKeeperManager: the DNKeeper HTTP-DNS service is not rebuilt, so lookups go to the system resolver, with a cache per host.
package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.content.Context;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DNKeeperManager {
    private static final DNKeeperManager INSTANCE = new DNKeeperManager();
    /** Cached answers are kept this long (milliseconds). */
    private static final long TTL_MILLIS = 10 * 60 * 1000L;
    private final Map<String, RequestRecord> records = new ConcurrentHashMap<>();
    private volatile int timeoutMillis = 10000;

    private DNKeeperManager() {
    }

    public static DNKeeperManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        init(context, timeoutMillis);
    }

    public void init(Context context, int timeout) {
        this.timeoutMillis = timeout;
    }

    /** How long a query may take (milliseconds), as init set it. */
    public int getTimeout() {
        return timeoutMillis;
    }

    public RequestRecord getRequestRecord(String host) {
        return host == null ? null : records.get(host);
    }

    /** The cached answer for the query's host while fresh, else a new system lookup (empty when the host does not resolve). */
    public DnsResult queryIpsSync(DnsQuery query) {
        String host = query.getHost();
        RequestRecord record = records.get(host);
        long now = System.currentTimeMillis();
        if (query.getCacheFlag() != 0 && record != null && !DnsUtil.isEmpty(record.getResult())
                && now - record.getResult().getCreateTime() < TTL_MILLIS) {
            return record.getResult();
        }
        DnsResult result = new DnsResult();
        result.setSource(DnsResult.SOURCE_LOCAL);
        result.setCreateTime(now);
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                result.addAddress(new DnsResult.DnsAddress(host, address.getHostAddress(), TTL_MILLIS / 1000));
            }
        } catch (UnknownHostException | SecurityException e) {
            // an empty result
        }
        RequestRecord fresh = new RequestRecord();
        fresh.setTimestamp(now);
        fresh.setResult(result);
        fresh.setFinished(true);
        records.put(host, fresh);
        return result;
    }

    public Map<String, DnsResult> batchQueryIpsSync(Set<DnsQuery> queries) {
        Map<String, DnsResult> results = new HashMap<>();
        for (DnsQuery query : queries) {
            results.put(query.getHost(), queryIpsSync(query));
        }
        return results;
    }

    /** Forgets the cached answer of the host; true when there was one. */
    public boolean removeCache(String host) {
        return host != null && records.remove(host) != null;
    }
}
