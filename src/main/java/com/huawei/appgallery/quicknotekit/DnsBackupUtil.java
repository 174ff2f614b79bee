/*
 * Resolves a host through the DNKeeper backup DNS service and turns a network exception into a
 * numeric error code. tryGetIpByDnsBackup runs getIpListByDnsBackup on its own worker thread and
 * waits at most 5 seconds for it. getIpListByDnsBackup sets up DNKeeperManager once through
 * initDnKeeper, sends the query, and keeps only A and CNAME answers. When an exception is given,
 * the errorCode argument (for example one from getErrorCode) goes out as the query's fail reason.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.restclient.dnkeeper.DNKeeperManager;
import com.huawei.hms.framework.network.restclient.dnkeeper.DnsQuery;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public class DnsBackupUtil {
    private static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}$");
    /**
     * Set true by initDnKeeper after the first DNKeeperManager.init, so later queries skip that
     * setup.
     */
    private static boolean initialized = false;
    /**
     * Maps upper-cased simple names of exceptions to error codes, and several names share a code.
     * It is a LinkedHashMap so that the substring scan in getErrorCode tries names in the order
     * they are inserted below, and the first hit wins.
     */
    private static LinkedHashMap<String, Integer> errorCodeMap = null;
    /**
     * Passed as the second argument to DNKeeperManager.init in initDnKeeper.
     */
    private static final int CONNECT_TIMEOUT_MS = 3000;

    static {
        // Keys are upper-cased with Locale.US, the same way getErrorCode upper-cases what it looks
        // up, so the case-sensitive map lookups line up.
        errorCodeMap = new LinkedHashMap<>();
        errorCodeMap.put(SocketException.class.getSimpleName().toUpperCase(Locale.US), 1);
        errorCodeMap.put(PortUnreachableException.class.getSimpleName().toUpperCase(Locale.US), 2);
        errorCodeMap.put(SocketTimeoutException.class.getSimpleName().toUpperCase(Locale.US), 3);
        errorCodeMap.put(HttpRetryException.class.getSimpleName().toUpperCase(Locale.US), 3);
        errorCodeMap.put(ConnectException.class.getSimpleName().toUpperCase(Locale.US), 3);
        errorCodeMap.put(UnknownHostException.class.getSimpleName().toUpperCase(Locale.US), 5);
        errorCodeMap.put(NoRouteToHostException.class.getSimpleName().toUpperCase(Locale.US), 6);
        errorCodeMap.put(UnknownServiceException.class.getSimpleName().toUpperCase(Locale.US), 7);
        errorCodeMap.put(ProtocolException.class.getSimpleName().toUpperCase(Locale.US), 9);
        errorCodeMap.put(SSLException.class.getSimpleName().toUpperCase(Locale.US), 10);
        errorCodeMap.put(SSLKeyException.class.getSimpleName().toUpperCase(Locale.US), 11);
        errorCodeMap.put(SSLPeerUnverifiedException.class.getSimpleName().toUpperCase(Locale.US), 12);
        errorCodeMap.put(SSLProtocolException.class.getSimpleName().toUpperCase(Locale.US), 13);
        errorCodeMap.put(SSLHandshakeException.class.getSimpleName().toUpperCase(Locale.US), 14);
    }

    /**
     * Returns 0 for a null exception, whatever responseCode is. A key that equals the exception's
     * simple name is tried first. Only if there is none is the exception's toString scanned for
     * any mapped name, which also catches a cause that is only quoted in the message.
     */
    public static int getErrorCode(int responseCode, Exception exception) {
        int errorCode = 0;
        if (exception != null) {
            String message = exception.toString().toUpperCase(Locale.US);
            String simpleName = exception.getClass().getSimpleName().toUpperCase(Locale.US);
            if (!errorCodeMap.containsKey(simpleName)) {
                // Example: new IOException("java.net.ConnectException: refused") has the simple
                // name IOEXCEPTION, which is not a key. Its upper-cased toString does contain
                // CONNECTEXCEPTION, so the scan returns 3.
                for (Map.Entry<String, Integer> next : errorCodeMap.entrySet()) {
                    if (message.indexOf(next.getKey()) >= 0) {
                        errorCode = next.getValue().intValue();
                        break;
                    }
                }
                // Nothing matched. Any IOException, and any exception when the response code is
                // 404, falls back to 14; every other exception stays 0.
                if (errorCode == 0) {
                    if ((exception instanceof IOException) || responseCode == 404) {
                        errorCode = 14;
                    }
                }
            } else {
                // Direct hit: a SocketTimeoutException gives 3 without its message being scanned.
                errorCode = errorCodeMap.get(simpleName).intValue();
            }
        }
        return errorCode;
    }

    /**
     * Returns a new list, never null. It is empty for a blank host, when the query throws or
     * returns null, and when no A or CNAME answers come back.
     */
    public static List<String> getIpListByDnsBackup(String host, Exception exception, int errorCode) {
        List<String> arrayList = new ArrayList<>();
        if (StringUtils2.isBlank(host)) {
            return arrayList;
        }
        Context context = ApplicationWrapper.getInstance().getContext();
        DnsQuery dnsQuery = new DnsQuery(host);
        dnsQuery.setScene(context.getPackageName());
        dnsQuery.setTimeout(3000L);
        // The fail reason is attached only when an exception is given; an errorCode without an
        // exception is not sent.
        if (exception != null) {
            String failReason = String.valueOf(errorCode);
            dnsQuery.setFailReason(failReason);
            Logger.i("DNSUtil", "getIpListByDNSBackup, DNSRequest, failReason = " + failReason);
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Must run before queryIpsSync; after the first call it does nothing.
        initDnKeeper();
        DnsResult dnsResult = null;
        try {
            dnsResult = DNKeeperManager.getInstance().queryIpsSync(dnsQuery);
        } catch (Throwable th) {
            Logger.w("DNSUtil", "getIpListByDNSBackup, syncQueryDNS exception:" + th.getMessage());
        }
        // The logged time covers initDnKeeper as well as the query itself.
        Logger.d("DNSUtil", "getIpListByDNSBackup, dns query take time:" + (System.currentTimeMillis() - currentTimeMillis));
        if (dnsResult != null) {
            Iterator<DnsResult.DnsAddress> it = dnsResult.getAddressList().iterator();
            while (it.hasNext()) {
                DnsResult.DnsAddress next = it.next();
                // Only entries whose type is "A" or "CNAME", in any case, contribute their
                // address; all others are skipped.
                if (next.getType().equalsIgnoreCase("A") || next.getType().equalsIgnoreCase("CNAME")) {
                    arrayList.add(next.getIp());
                }
            }
        }
        return arrayList;
    }

    public static void initDnKeeper() {
        if (!initialized) {
            DNKeeperManager.getInstance().init(ApplicationWrapper.getInstance().getContext(), CONNECT_TIMEOUT_MS);
            initialized = true;
        }
    }

    /**
     * Never throws. A timeout after 5000 ms, an interruption, or an exception inside the task all
     * give an empty list.
     */
    public static List<String> tryGetIpByDnsBackup(String host, Exception exception, int errorCode) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<List<String>> submit = executor.submit(new DnsBackupCallable(host, exception, errorCode));
        ArrayList arrayList = new ArrayList();
        try {
            return submit.get(5000, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Logger.w("GetIpByDNSBackupIplistsCallable", "tryGetIpByDNSBackupLists exception:" + e.toString());
            return arrayList;
        } finally {
            // Interrupts a query that is still running after the wait ends. Each call makes its
            // own executor, so none is reused.
            executor.shutdownNow();
        }
    }

    /**
     * Carries the three arguments to the worker thread, where call passes them unchanged to
     * getIpListByDnsBackup.
     */
    static class DnsBackupCallable implements Callable<List<String>> {
        private String host = null;
        private Exception exception = null;
        private int errorCode = 0;

        public DnsBackupCallable(String host, Exception exception, int errorCode) {
            this.host = host;
            this.errorCode = errorCode;
            this.exception = exception;
        }

        @Override
        public List<String> call() {
            return DnsBackupUtil.getIpListByDnsBackup(this.host, this.exception, this.errorCode);
        }
    }
}
