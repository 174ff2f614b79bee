/*
 * Tracks whether a server session is logged in. setActive(true) stamps the start time, and isValid
 * accepts the session only while it is at least 3 seconds short of its expiry, deactivating it
 * otherwise.
 */
package com.huawei.sns.server;

public class SiteSession {
    private volatile boolean active = false;
    private volatile int timeoutSeconds;
    private volatile int expirySeconds;
    private long activeSince;

    public int getTimeoutSeconds() {
        // An unset value of 0 means 30 seconds.
        return timeoutSeconds == 0 ? 30 : timeoutSeconds;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            activeSince = System.currentTimeMillis();
        }
    }

    public void setExpirySeconds(int expirySeconds) {
        this.expirySeconds = expirySeconds;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isValid() {
        if (!active) {
            return false;
        }

        long now = System.currentTimeMillis();
        // Example: an expiry of 60 gives 60000 ms, so from 57000 ms after activation the session
        // counts as expired. An expiry of 0 makes any active session invalid at once.
        if (now - activeSince + 3000L < expirySeconds * 1000L) {
            return true;
        }

        setActive(false);
        return false;
    }

    public void deactivate() {
        setActive(false);
    }
}
