/*
 * Resolves a domain by racing two lookups on the supplied executor. The local lookup gets 2 s; if
 * it yields nothing, a DNKeeper lookup gets 10 s; if that also fails, the local future gets one
 * more wait of the configured timeout. Each inner callable cancels the other's future once it has
 * a non-empty result, so both futures are fields shared across threads. The result is tagged with
 * source 4 or 5 according to the future it came from, and the same value is set on DNManager
 * before each wait.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.DnsUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class DnsQueryCallable implements Callable<DnsResult> {
    private static final String TAG = "DnsCallable";

    private static final long DNKEEPER_LOOKUP_TIMEOUT = 10000L;

    private static final long LOOKUP_TIMEOUT = 2000L;

    private String domain;

    private Future<DnsResult> localFuture = null;

    private Future<DnsResult> dnkeeperFuture = null;

    private ExecutorService executor;

    public DnsQueryCallable(String domain, ExecutorService executor) {
        this.domain = domain;
        this.executor = executor;
    }

    @Override
    public DnsResult call() {
        Logger.v(TAG, "DnsCallable call");
        // Starts as an empty result, so a failed or timed-out first wait still leaves something
        // DnsUtil.isEmpty can test.
        DnsResult dnsResult = new DnsResult();
        localFuture = this.executor.submit(new LocalCallable(domain));
        try {
            // get from local，timeout 2s
            Logger.i(TAG, "query from local domain: " + domain);
            DNManager.getInstance().setLookupSource(domain, 4);
            // A timeout here does not cancel localFuture; that lookup keeps running and is waited
            // on again later.
            dnsResult = localFuture.get(LOOKUP_TIMEOUT, TimeUnit.MILLISECONDS);
            dnsResult.setSource(4);
        } catch (Exception e) {
            Logger.w(TAG, "query failed LOOKUP_TIMEOUT", e);
        }
        if (DnsUtil.isEmpty(dnsResult)) {
            Logger.i(TAG, "query from dnkeeper domain: " + domain);
            // get from dnkeeper
            dnkeeperFuture = this.executor.submit(new DnkeeperCallable(domain));
            try {
                // get from dnkeeper，timeout 10s
                DNManager.getInstance().setLookupSource(domain, 5);
                // If the local lookup finishes with a result during this wait, LocalCallable
                // cancels dnkeeperFuture. This get then throws, dnsResult stays empty, and the
                // final block collects the local result.
                dnsResult = dnkeeperFuture.get(DNKEEPER_LOOKUP_TIMEOUT, TimeUnit.MILLISECONDS);
                dnsResult.setSource(5);
            } catch (Exception e) {
                Logger.w(TAG, "query from dnkeeper failed", e);
            }
        }
        // Still unresolved after both attempts: wait up to the DNS query timeout more for the local
        // future. Then cancel whatever is still pending.
        if (DnsUtil.isEmpty(dnsResult)) {
            // compete local query result
            DNManager.getInstance().setLookupSource(domain, 4);
            try {
                long dnsTime = DNKeeperManager.getInstance().getTimeout();
                // If the local lookup has already finished, this second get on the same future
                // returns its result at once.
                dnsResult = localFuture.get(dnsTime, TimeUnit.MILLISECONDS);
                dnsResult.setSource(4);
            } catch (Exception e) {
                Logger.w(TAG, "query failed CANCEL_TIMEOUT", e);
                localFuture.cancel(true);
            }
            if (dnkeeperFuture != null) {
                // The DNKeeper lookup has already had its full wait, so it is cancelled whichever
                // way the final local wait ended.
                dnkeeperFuture.cancel(true);
            }
        }
        return dnsResult;
    }

    private class LocalCallable implements Callable<DnsResult> {
        private String domain;

        public LocalCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DnsResult call() {
            Logger.v(TAG, "localCallable call");
            DnsResult dnsResult = DnsSources.LOCAL.lookup(domain);
            // If the local lookup finishes before the DNKeeper step submits, dnkeeperFuture is
            // still null and there is nothing to cancel.
            if (!DnsUtil.isEmpty(dnsResult) && dnkeeperFuture != null) {
                // cancel dnkeeper query
                dnkeeperFuture.cancel(true);
            }
            return dnsResult;
        }
    }

    private class DnkeeperCallable implements Callable<DnsResult> {
        private String domain;

        public DnkeeperCallable(String domain) {
            this.domain = domain;
        }

        @Override
        public DnsResult call() {
            Logger.v(TAG, "dnkeeperCallable call");
            DnsResult dnsResult = DnsSources.DNKEEPER.lookup(domain);
            // localFuture is assigned before this callable is ever submitted, so it is set by the
            // time this runs.
            if (!DnsUtil.isEmpty(dnsResult)) {
                // cancel local query
                localFuture.cancel(true);
            }
            return dnsResult;
        }
    }
}
