/*
 * Declares the hostname lookup contract and its default implementation, which delegates to
 * HostResolver. The default tries resolve first and uses resolveFallback when that gives null, an
 * empty list or an error other than UnknownHostException. Cache TTL settings pass straight through
 * to HostResolver.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface DnsResolver {
    public static final DnsResolver DEFAULT = new DnsResolver() {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            // Null or empty hostnames are rejected before either resolver is called.
            if (TextUtils.isEmpty(hostname)) {
                throw new UnknownHostException("hostname == null");
            }
            List<InetAddress> list = null;
            try {
                list = HostResolver.resolve(hostname);
            } catch (UnknownHostException unknownHostException) {
                // An UnknownHostException from the first lookup propagates at once and the
                // fallback is skipped; any other throwable is only logged, and the fallback then
                // runs.
                throw unknownHostException;
            } catch (Throwable th) {
                Logger.e("RCDns", "may be error", th);
            }
            // Fall back to the secondary lookup when the first one yields nothing
            return (list != null && !list.isEmpty()) ? list : HostResolver.resolveFallback(hostname);
        }

        @Override
        public void setCacheTtl(int i) {
            HostResolver.setCacheTtl(i);
        }
    };

    List<InetAddress> lookup(String str) throws UnknownHostException;

    void setCacheTtl(int i);
}
