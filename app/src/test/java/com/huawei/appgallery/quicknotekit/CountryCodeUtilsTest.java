/*
 * Robolectric tests for CountryCodeUtils, which reads a site code out of a jid or a bare code and
 * returns it upper-cased, or empty for null. The comparisons match two addresses by that code
 * whatever their form. getServerAddress is fed a route through a system property whose key ends in
 * the upper-cased site, and an @After hook removes that property.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hms.imsnssdk.api.message.base.Type;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeUtilsTest {
    /**
     * Clearing the property after each test stops the route from leaking into later tests in the
     * same JVM.
     */
    @After
    public void clearRoute() {
        System.clearProperty("grs.url.imsns.ROOTWS.DE");
    }

    @Test
    public void theSiteOfEveryJidFormIsReadBack() {
        assertEquals("CN", CountryCodeUtils.getCountryCode(JIDUtils.buildFullJid("123", "cn")));
        // The mixed-case site "De" still reads back as DE.
        assertEquals("DE", CountryCodeUtils.getCountryCode(JIDUtils.buildJid("456", "De", Type.groupchat)));
        assertEquals("DE", CountryCodeUtils.getCountryCode(JIDUtils.buildJid("456", "DE", Type.chat)));
        assertEquals("RU", CountryCodeUtils.getCountryCode("ru"));
        assertEquals("", CountryCodeUtils.getCountryCode(null));
    }

    @Test
    public void sitesCompareByCountryWhateverTheForm() {
        assertTrue(CountryCodeUtils.isSameCountry("123@cn/android", "CN"));
        // The group jid's site de differs from cn, so the two are not the same country.
        assertFalse(CountryCodeUtils.isSameCountry("123@cn", "456@group.de"));
        // A message with no site is taken to come from the user's own site.
        assertTrue(CountryCodeUtils.isMainSite("", "DE"));
        assertTrue(CountryCodeUtils.isMainSite("de", "DE"));
        assertFalse(CountryCodeUtils.isMainSite("CN", "DE"));
    }

    @Test
    public void aSiteIsReachedAtTheAddressItsRouteNames() {
        System.setProperty("grs.url.imsns.ROOTWS.DE", "ws://127.0.0.1:9001");
        // The lower-case "de" finds the route stored under the key ending in DE.
        assertEquals("ws://127.0.0.1:9001", CountryCodeUtils.getServerAddress("de"));
    }
}
