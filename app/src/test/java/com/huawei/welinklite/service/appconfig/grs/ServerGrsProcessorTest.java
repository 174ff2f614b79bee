/*
 * Sets the grs.base.url system property to a local host, runs ServerGrsProcessor, and checks the
 * address recorded for each server key of the current service type. It then checks that the quick
 * card SDK takes its server URL from the routed host. The @After method clears the property and
 * registers the default URLs again, so later tests do not see the routed host.
 */
package com.huawei.welinklite.service.appconfig.grs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.teamservice.hicard.HiCardImpl;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.quickcard.cardmanager.CardManagerConfig;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's servers come from the GRS routes of its service, which point at this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerGrsProcessorTest {
    @After
    public void clearSetting() {
        System.clearProperty("grs.base.url");
        ServerUrl.registerDefaultUrls();
    }

    @Test
    public void everyServerOfTheServiceGetsItsPathOnTheRoutedHost() {
        System.setProperty("grs.base.url", "http://127.0.0.1:18080");

        // isRunning must return true, and the addresses read below must already be in place when
        // it returns.
        assertTrue(new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning());

        // Addresses are kept per site, so they are read for the service type this process uses.
        int site = ServiceTypeHolder.getServiceType();
        assertEquals("http://127.0.0.1:18080/teamspace/api/", ServerAddrConfig.getAddrForSite(site, "server.store"));
        assertEquals("http://127.0.0.1:18080/uc/", ServerAddrConfig.getAddrForSite(site, "server.uc"));
        assertEquals("http://127.0.0.1:18080/SNS/client/", ServerAddrConfig.getAddrForSite(site, "server.sns"));
        assertEquals("http://127.0.0.1:18080/hwmarket/api/", ServerAddrConfig.getAddrForSite(site, "server.card"));
        // Unlike the other keys, server.web is the bare host with no path and no trailing slash.
        assertEquals("http://127.0.0.1:18080", ServerAddrConfig.getAddrForSite(site, "server.web"));
    }

    @Test
    public void quickCardsGetTheCardServerOfTheRoutedHost() throws InterruptedException {
        // Port 18081, unlike the 18080 of the first test, shows that the URL checked below comes
        // from this run.
        System.setProperty("grs.base.url", "http://127.0.0.1:18081");
        new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning();
        // The URL is cleared before initSdk so the loop can tell when it has been set again.
        CardManagerConfig.setServerUrl(null);

        HiCardImpl.initSdk();
        // initSdk may set the URL after it returns, so the loop polls up to 50 times with 100 ms
        // sleeps before the check.
        for (int i = 0; i < 50 && CardManagerConfig.getServerUrl() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("http://127.0.0.1:18081/hwmarket/api/", CardManagerConfig.getServerUrl());
    }
}
