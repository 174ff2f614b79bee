// Stand-in for the HMS network framework's DnsUtil: whether a DNS result holds any address.
package com.huawei.hms.framework.network.restclient.dnkeeper;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

public final class DnsUtil {
    private DnsUtil() {
    }

    public static boolean isEmpty(DnsResult result) {
        return result == null || result.getAddressList().isEmpty();
    }
}
