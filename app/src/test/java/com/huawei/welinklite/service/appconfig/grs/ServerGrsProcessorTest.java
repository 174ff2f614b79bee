package com.huawei.welinklite.service.appconfig.grs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.ServiceTypeHolder;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

        assertTrue(new ServerGrsProcessor(RuntimeEnvironment.getApplication()).isRunning());

        int site = ServiceTypeHolder.getServiceType();
        assertEquals("http://127.0.0.1:18080/teamspace/api/", ServerAddrConfig.getAddrForSite(site, "server.store"));
        assertEquals("http://127.0.0.1:18080/uc/", ServerAddrConfig.getAddrForSite(site, "server.uc"));
        assertEquals("http://127.0.0.1:18080/SNS/client/", ServerAddrConfig.getAddrForSite(site, "server.sns"));
        assertEquals("http://127.0.0.1:18080/hwmarket/api/", ServerAddrConfig.getAddrForSite(site, "server.card"));
        assertEquals("http://127.0.0.1:18080", ServerAddrConfig.getAddrForSite(site, "server.web"));
    }
}
