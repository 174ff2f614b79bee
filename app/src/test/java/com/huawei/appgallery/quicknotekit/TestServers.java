package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;

import java.io.IOException;

/**
 * What only a test needs around the store stand-in (stubs/servers): the application has already started when a
 * test starts its server, so the addresses it resolved at start are dropped and the next request resolves them
 * to the server.
 */
public final class TestServers {
    private TestServers() {
    }

    public static LocalStoreServer store() throws IOException {
        LocalStoreServer server = new LocalStoreServer();
        ServerUrl.registerDefaultUrls();
        // A configuration request that an earlier test left in flight never answers in this one;
        // its waiters get the failure, so the next request is sent here.
        ConfigValuesManager.onResponse(new ResponseBean());
        return server;
    }
}
