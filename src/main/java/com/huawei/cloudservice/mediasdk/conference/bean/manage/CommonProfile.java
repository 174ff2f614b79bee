/*
 * Holds profile data returned by the server, on top of BaseRsp. It has upgrade and forced-upgrade
 * flags for the conference module and for the link-now component, the server's version of each,
 * and an app id. The boolean flags read false until they are set, while the strings read null.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

public class CommonProfile extends BaseRsp {
    private boolean confModuleUpgrade;

    private boolean confModuleForceUpgrade;

    private boolean linkNowUpgrade;

    private boolean linkNowForceUpgrade;

    private String wiseRtcAppId;

    private String serverConfModuleVer;

    private String serverLinkNowVer;

    public String getServerConfModuleVer() {
        return serverConfModuleVer;
    }

    public String getServerLinkNowVer() {
        return serverLinkNowVer;
    }

    public String getWiseRtcAppId() {
        return wiseRtcAppId;
    }

    public boolean isConfModuleForceUpgrade() {
        return confModuleForceUpgrade;
    }

    public boolean isConfModuleUpgrade() {
        return confModuleUpgrade;
    }

    public boolean isLinkNowForceUpgrade() {
        return linkNowForceUpgrade;
    }

    public boolean isLinkNowUpgrade() {
        return linkNowUpgrade;
    }

    public void setConfModuleForceUpgrade(boolean confModuleForceUpgrade) {
        this.confModuleForceUpgrade = confModuleForceUpgrade;
    }

    public void setConfModuleUpgrade(boolean confModuleUpgrade) {
        this.confModuleUpgrade = confModuleUpgrade;
    }

    /**
     * Writes only linkNowForceUpgrade, whatever its parameter is called. The conference module
     * flags have their own setters.
     */
    public void setLinkNowForceUpgrade(boolean confModuleForceUpgrade) {
        this.linkNowForceUpgrade = confModuleForceUpgrade;
    }

    /**
     * Likewise writes only linkNowUpgrade.
     */
    public void setLinkNowUpgrade(boolean confModuleUpgrade) {
        this.linkNowUpgrade = confModuleUpgrade;
    }

    public void setServerConfModuleVer(String serverConfModuleVer) {
        this.serverConfModuleVer = serverConfModuleVer;
    }

    public void setServerLinkNowVer(String serverLinkNowVer) {
        this.serverLinkNowVer = serverLinkNowVer;
    }

    public void setWiseRtcAppId(String wiseRtcAppId) {
        this.wiseRtcAppId = wiseRtcAppId;
    }
}
