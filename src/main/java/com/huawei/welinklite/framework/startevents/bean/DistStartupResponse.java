/*
 * Startup response that adds a physical zone string and a roaming time value.
 */
package com.huawei.welinklite.framework.startevents.bean;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

/**
 * 启动应答
 */
public class DistStartupResponse extends StartupResponse {
    private String phyZone_;

    private long roamingTime_;
}
