package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.DnsQuery;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResolver;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.HostResolver;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Where a domain's addresses are looked up: the system resolver (LOCAL) or the DNKeeper service
 * (DNKEEPER). A domain that does not resolve gives a result without addresses.
 */
enum DnsSources {
    LOCAL {
        @Override
        DnsResult lookup(String domain) {
            DnsResult result = new DnsResult();
            result.setCreateTime(System.currentTimeMillis());
            try {
                long ttlSeconds = HostResolver.getCacheTtlMillis() / 1000L;
                for (InetAddress address : DnsResolver.DEFAULT.lookup(domain)) {
                    result.addAddress(new DnsResult.DnsAddress(domain, address.getHostAddress(), ttlSeconds));
                }
            } catch (UnknownHostException e) {
                // no addresses
            }
            return result;
        }
    },

    DNKEEPER {
        @Override
        DnsResult lookup(String domain) {
            return DNKeeperManager.getInstance().queryIpsSync(new DnsQuery(domain));
        }
    };

    abstract DnsResult lookup(String domain);
}
