/*
 * Puts an auth info with region "DE" into RegionManager and expects LegalUrlUtil.getRegionCode()
 * to return it. The finally block resets the auth info to all nulls even when the assertion fails,
 * so later tests in the same process do not see "DE".
 */
package com.huawei.appgallery.drive.docs.utils;

import static org.junit.Assert.assertEquals;

import com.huawei.appgallery.drive.docs.api.AuthInfo;
import com.huawei.appgallery.quicknotekit.RegionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The legal pages' region: the region code of the signed-in drive account.
 */
@RunWith(RobolectricTestRunner.class)
public class LegalUrlUtilTest {
    @Test
    public void theRegionCodeIsTheSignedInAccountsRegion() throws Exception {
        RegionManager.getInstance().setAuthInfo(new AuthInfo("union-1", "token-1", "DE"));
        try {
            assertEquals("DE", LegalUrlUtil.getRegionCode());
        } finally {
            RegionManager.getInstance().setAuthInfo(new AuthInfo(null, null, null));
        }
    }
}
