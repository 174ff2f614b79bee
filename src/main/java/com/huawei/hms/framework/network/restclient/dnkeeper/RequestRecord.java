/*
 * Holds the state of one lookup: the future running it, a timestamp, its result and whether it has
 * finished. The result starts as an empty DnsResult rather than null and finished starts false,
 * which DefaultDNKeeper.batchRequest reads to decide whether to answer from this record.
 */
package com.huawei.hms.framework.network.restclient.dnkeeper;

import com.huawei.hms.framework.network.restclient.hwhttp.dns.DnsResult;

import java.util.concurrent.Future;

public class RequestRecord {
    private long timestamp = 0;
    private Future future;
    private DnsResult result;
    private boolean finished = false;

    public RequestRecord() {
        result = new DnsResult();
    }

    public DnsResult getResult() {
        return result;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setResult(DnsResult result) {
        this.result = result;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Future getFuture() {
        return future;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getFinished() {
        return finished;
    }
}
