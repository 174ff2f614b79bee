package com.huawei.appgallery.quicknotekit;

/**
 * A module's request to log out: the module's name and the kind of logout, which goes to every
 * connection of the module.
 */
public class LogoutRequest {
    private String moduleName;

    private int logoutType;

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getLogoutType() {
        return logoutType;
    }

    public void setLogoutType(int logoutType) {
        this.logoutType = logoutType;
    }
}
