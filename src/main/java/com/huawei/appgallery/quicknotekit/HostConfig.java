/*
 * Holds a host, two ports and an enabled flag. Both ports start at 443, only the flag has a
 * setter, and toString prints all four fields, with host printed as null because nothing here sets
 * it.
 */
package com.huawei.appgallery.quicknotekit;

public class HostConfig {
    private boolean enabled;

    private String host;

    private int port;

    private int alternatePort;

    public HostConfig() {
        port = 443;
        alternatePort = 443;

    }

    public int getAlternatePort() {
        return alternatePort;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "Host:" + host + ", Port:" + port + ", AlternatePort:" + alternatePort + ", Enable:" + enabled;
    }

}
