/*
 * run first resolves the domain's URL through GrsUrlCache, then tests the domain's addresses using
 * the same IpParseResult.
 */
package com.huawei.appgallery.quicknotekit;

public class ReportTask extends DomainTestTask {
    private IpParseResult request;

    public ReportTask(CheckableListener listener, String domain) {
        super(listener);
        request = new IpParseResult(domain);
    }

    protected void persist(IpParseResult ipResult) {
        GrsUrlCache.resolveUrl(ipResult);
    }

    @Override
    public void run() {
        persist(request);
        testDomainAddresses(request);
    }
}
