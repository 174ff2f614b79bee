/*
 * Constants that read the user-protocol address from ServerAddrConfig when the interface
 * initializes; computing domainsReady runs initDomains, which also looks up the privacy domain.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;

public interface PrivacyDomainConfig {
    String userProtocolDomain = ServerAddrConfig.getAddr("user.protocol.domian");
    boolean domainsReady = initDomains();

    static boolean initDomains() {
        ServerAddrConfig.getAddr("app.privacy.domain");
        return true;
    }
}
