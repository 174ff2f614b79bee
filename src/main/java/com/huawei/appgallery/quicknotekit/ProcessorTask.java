/*
 * Runs a domain test: run first fills the result map from the properties resolved for the domain,
 * then hands that result to the inherited testDomainAddresses.
 */
package com.huawei.appgallery.quicknotekit;

public class ProcessorTask extends DomainTestTask {

    private IpParseResult result;

    public ProcessorTask(CheckableListener listener, String domain, String countryCode) {
        super(listener);
        result = new IpParseResult(domain, countryCode);
    }

    protected void decorate(IpParseResult result) {
        result.setResultMap(PropertyUtil.resolveProperties(result.getDomain()));
    }

    @Override
    public void run() {
        // The resolved map must be in place before the address test reads the result.
        decorate(result);
        testDomainAddresses(result);
    }
}
