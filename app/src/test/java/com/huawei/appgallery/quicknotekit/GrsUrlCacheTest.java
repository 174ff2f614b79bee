/*
 * Exercises GrsUrlCache's static cache. refreshUrls takes a map from a service name to its key
 * names, and resolveUrl sets an IpParseResult's domain from the entry for its "service:name"
 * string. In this test the address comes from the system property
 * grs.url.diagnoseTestService.SERVER. tearDown clears both the property and the cache, because
 * static state outlives each test.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The network diagnosis looks its server addresses up by "service:name" in the cache that
 * refreshUrls fills from GRS.
 */
public class GrsUrlCacheTest {
    private static final String PROPERTY = "grs.url.diagnoseTestService.SERVER";

    @After
    public void tearDown() {
        System.clearProperty(PROPERTY);
        // Passing null empties the cache, as the second test checks.
        GrsUrlCache.refreshUrls(null);
    }

    @Test
    public void aCachedAddressBecomesTheDomainToTest() {
        System.setProperty(PROPERTY, "https://diagnose.example.test:8443/api");
        Map<String, String[]> grsMap = new HashMap<>();
        // The array lists the key names cached under the service; only SERVER is given.
        grsMap.put("diagnoseTestService", new String[] {"SERVER"});
        GrsUrlCache.refreshUrls(grsMap);

        IpParseResult known = new IpParseResult("diagnoseTestService:SERVER");
        GrsUrlCache.resolveUrl(known);
        IpParseResult unknown = new IpParseResult("diagnoseTestService:MISSING");
        GrsUrlCache.resolveUrl(unknown);

        assertEquals("https://diagnose.example.test:8443/api", known.getDomain());
        // A key that was never refreshed leaves the domain null.
        assertNull(unknown.getDomain());
    }

    @Test
    public void refreshingWithNoMapEmptiesTheCache() {
        Map<String, String[]> grsMap = new HashMap<>();
        grsMap.put("diagnoseTestService", new String[] {"SERVER"});
        GrsUrlCache.refreshUrls(grsMap);
        // null after a filled refresh clears the earlier entries.
        GrsUrlCache.refreshUrls(null);

        IpParseResult result = new IpParseResult("diagnoseTestService:SERVER");
        GrsUrlCache.resolveUrl(result);

        assertNull(result.getDomain());
    }
}
