// Stand-in for the quick-card manager's bean a (named so by the SDK): the options a card is created
// and validated with, and the record of a card manager operation that is reported: the operation,
// the device, the host app, the engine version and the card server.
package com.huawei.quickcard.cardmanager.bean;

import java.util.LinkedHashMap;

public class a {
    private String type;

    private String deviceModel;

    private String contextInfo;

    private String hostPackage;

    private String hostVersion;

    private String engineVersion;

    private String serverUrl;

    /** The operation reported, such as "downloadCard". */
    public void k(String type) {
        this.type = type;
    }

    public void a(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void g(String contextInfo) {
        this.contextInfo = contextInfo;
    }

    public void e(String hostPackage) {
        this.hostPackage = hostPackage;
    }

    public void f(String hostVersion) {
        this.hostVersion = hostVersion;
    }

    public void c(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    public void j(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The report's values in a fixed key order; a value not set is null. */
    public LinkedHashMap<String, String> a() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("TYPE", type);
        map.put("deviceModel", deviceModel);
        map.put("contextInfo", contextInfo);
        map.put("hostPkg", hostPackage);
        map.put("hostVer", hostVersion);
        map.put("EngineVer", engineVersion);
        map.put("serverUrl", serverUrl);
        return map;
    }
}
