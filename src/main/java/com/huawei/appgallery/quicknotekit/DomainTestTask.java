/*
 * Probes the addresses named by an IpParseResult and reports to the CheckableListener given at
 * construction whether they are reachable. Subclasses supply run() and call testDomainAddresses.
 * That method splits the result's domain string into addresses, resolves one port from the same
 * string and tests at most the first three addresses. It stores a per-address outcome map back on
 * the result, then notifies the listener once.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public abstract class DomainTestTask implements Runnable {
    private CheckableListener listener;

    public DomainTestTask(CheckableListener listener) {
        this.listener = listener;
    }

    protected void testDomainAddresses(IpParseResult ipParseResult) {
        // Starts false, so the empty-domain and no-address paths report unreachable. It becomes
        // true only once there are addresses and is then ANDed with each probe, so a single
        // failure makes the whole result false.
        boolean isDomainReachable = false;
        if (TextUtils.isEmpty(ipParseResult.getDomain())) {
            NetDiagnoseLogger.INSTANCE.debug("AbstractDomainTask", "addr is empty or null, domain key=" + ipParseResult.getIp());
        } else {
            String[] ips = PropertyUtil.splitAddresses(ipParseResult.getDomain());
            if (ips.length == 0) {
                NetDiagnoseLogger.INSTANCE.debug("AbstractDomainTask", "parse addr failed, no ip returned. key:" + ipParseResult.getIp() + " addr:" + ipParseResult.getDomain());
            } else {
                isDomainReachable = true;
                Map<String, Boolean> domainTestMap = new HashMap<>();
                // Caps probes at three: with five addresses only the first three are tried, and
                // the map gets three entries.
                int detectCountLimit = Math.min(ips.length, 3);
                final int port = resolvePort(ipParseResult.getDomain());
                for (int i = 0; i < detectCountLimit; i++) {
                    // On interrupt the listener hears false and the method returns before
                    // setResultMap, so partial probe results are dropped.
                    if (Thread.currentThread().isInterrupted()) {
                        NetDiagnoseLogger.INSTANCE.info("AbstractDomainTask", "domain test interrupted");
                        listener.onCheckedChanged(ipParseResult, false);
                        return;
                    }
                    final boolean isConnected = PropertyUtil.isReachable(ips[i], port);
                    isDomainReachable = isDomainReachable && isConnected;
                    domainTestMap.put(ips[i], isConnected);
                }
                ipParseResult.setResultMap(domainTestMap);
            }
        }
        listener.onCheckedChanged(ipParseResult, isDomainReachable);
    }

    /**
     * Falls back to 443 when the string is not a parseable URL or has no explicit port, since
     * getPort() then returns -1. A URL carrying port 8443 yields 8443.
     */
    private int resolvePort(String string) {
        final int defaultPort = 443;
        try {
            URL url = new URL(string);
            if (url.getPort() > 0) {
                return url.getPort();
            }
        } catch (MalformedURLException e) {
            NetDiagnoseLogger.INSTANCE.error("AbstractDomainTask", "get port malformed url exception");
        }
        return defaultPort;
    }
}
