/*
 * Exposes domain-name lookups through the CourseRequestApi interface: each request becomes one or
 * more DnsQuery objects, is passed to the shared DNKeeperManager, and each DnsResult that comes
 * back is converted into a DomainResult. One instance is created lazily from the application
 * context, and creating it initializes the manager. Batch requests first look for an in-flight
 * record for the given host and answer from it when it already holds a result.
 */
package com.huawei.hms.framework.network.restclient.dnkeeper;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CourseRequestApi;
import com.huawei.appgallery.quicknotekit.DomainResult;
import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DefaultDNKeeper implements CourseRequestApi {
    private static final String TAG = "DefaultDNKeeper";

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing it, relying on INSTANCE being
     * volatile. Only the first call's context is used, but every call rejects null.
     */
    public static DefaultDNKeeper getInstance(Context context) {
        CheckParamUtils.checkNotNull(context, "context == null");
        if (INSTANCE == null) {
            synchronized (DefaultDNKeeper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DefaultDNKeeper(context);
                }
            }
        }
        return INSTANCE;
    }

    private static volatile DefaultDNKeeper INSTANCE;
    private Context context;

    private DefaultDNKeeper(Context context) {
        new DnsResultLogger();
        // Keeps the application-wide context instead of the one passed in.
        this.context = context.getApplicationContext();
        DNKeeperManager.getInstance().init(this.context);
    }

    @Override
    public int getCount() {
        return 40020301;
    }

    @Override
    public DomainResult createTask(String host, String type, int timeout) {
        // A null or empty host yields null, whereas the other paths always return a converted
        // object.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        DnsQuery query = new DnsQuery(host);
        query.setQueryType(type);
        query.setFailReason("" + timeout);
        query.setCacheFlag(true);
        return convertResult(DNKeeperManager.getInstance().queryIpsSync(query));
    }

    @Override
    public HashMap<String, DomainResult> batchRequest(String host, List<String> hosts, String type, int timeout) {
        HashMap<String, DomainResult> domainAddressMap = new HashMap<String, DomainResult>();
        if (!TextUtils.isEmpty(host)) {
            RequestRecord record = DNKeeperManager.getInstance().getRequestRecord(host);
            // An existing, unfinished record that already holds addresses short-circuits the
            // batch: the map then holds only this host and the hosts list is ignored.
            if (record != null  && record.getFinished() == false && !DnsUtil.isEmpty(record.getResult())) {
                domainAddressMap.put(host, convertResult(record.getResult()));
                Logger.i(TAG, host + " queryIps from recordMap");
                return domainAddressMap;
            }
        }

        // A set, and DnsQuery equality compares host only, so repeated domains collapse: hosts
        // [a.com, a.com, b.com] give two queries.
        HashSet<DnsQuery> queryList = new HashSet<DnsQuery>();
        for(String domain : hosts) {
            DnsQuery query = new DnsQuery(domain);
            query.setQueryType(type);
            query.setFailReason("" + timeout);
            query.setCacheFlag(true);
            queryList.add(query);
        }
        Logger.d(TAG, "batch domains : " + Arrays.toString(hosts.toArray()));
        Map<String, com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult> dnsResultMap = DNKeeperManager.getInstance().batchQueryIpsSync(queryList);
        // Keys are taken as-is from the manager's returned map, not from the hosts list.
        for(Map.Entry<String, com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult> entry : dnsResultMap.entrySet()) {
            DomainResult result = convertResult(entry.getValue());
            domainAddressMap.put(entry.getKey(), result);
        }
        Logger.d(TAG, "batch domainResults : " + domainAddressMap);
        return domainAddressMap;
    }

    @Override
    public boolean isValid(String host) {
        return DNKeeperManager.getInstance().removeCache(host);
    }

    /**
     * Always returns a non-null DomainResult; an empty input leaves it without source, time or
     * addresses, otherwise each address's ip, ttl and host are copied in list order.
     */
    private DomainResult convertResult(com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult type) {
        DomainResult result = new DomainResult();
        if(!DnsUtil.isEmpty(type)) {
            result.setSource(type.getSource());
            result.setCreateTime(type.getCreateTime());
            for(com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult.DnsAddress address : type.getAddressList()) {
                DomainResult.Address.Builder builder = new DomainResult.Address.Builder();
                builder.setIp(address.getIp());
                builder.setTtl(address.getTtl());
                builder.setHost(address.getHost());
                result.addAddress(builder.build());
            }
        }
        return result;
    }

    /**
     * Logs each DnsResult it receives at verbose level.
     */
    private static class DnsResultLogger implements DnsListener {
        @Override
        public void onResult(com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult result) {
            Logger.v(TAG, "dnsResult: " + result);
        }
    }
}
