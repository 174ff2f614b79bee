/*
 * Checks that PcLoginCode.parse accepts a PC sign-in address only when its path is the login page
 * and it carries qRCode and a numeric qrSiteID. It then exposes both values; an extra loginChannel
 * parameter does not hurt.
 */
package com.huawei.appgallery.scankit.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The code a PC shows for signing in on it by scanning.
 */
@RunWith(RobolectricTestRunner.class)
public class PcLoginCodeTest {
    private static final String LOGIN_PAGE = "https://id1.cloud.vendor.example/qrcode/login.jsp";

    @Test
    public void loginPageCodeCarriesTheCodeAndItsSite() {
        PcLoginCode code = PcLoginCode.parse(LOGIN_PAGE + "?loginChannel=7&qRCode=c0de&qrSiteID=12");

        assertTrue(code.isValid());
        assertEquals("c0de", code.getQrCode());
        assertEquals(12, code.getQrSiteId());
    }

    @Test
    public void codeWithoutANumericSiteIsRefused() {
        // Refused without throwing: first with no site id at all, then with a non-numeric one.
        assertFalse(PcLoginCode.parse(LOGIN_PAGE + "?qRCode=c0de").isValid());
        assertFalse(PcLoginCode.parse(LOGIN_PAGE + "?qRCode=c0de&qrSiteID=eu").isValid());
    }

    @Test
    public void codeOfAnotherPageIsRefused() {
        // The same query on a different path is refused, so the path is checked as well as the
        // parameters.
        assertFalse(PcLoginCode.parse("https://id1.cloud.vendor.example/other.jsp?qRCode=c0de&qrSiteID=12").isValid());
    }
}
