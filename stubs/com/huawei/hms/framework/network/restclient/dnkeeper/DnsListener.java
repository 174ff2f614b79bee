// Stand-in for the HMS network framework's DnsListener: told of each DNS result.
package com.huawei.hms.framework.network.restclient.dnkeeper;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

public interface DnsListener {
    void onResult(DnsResult result);
}
