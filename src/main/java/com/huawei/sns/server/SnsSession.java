/*
 * Process-wide SiteSession singleton, created on the first getInstance call; the synchronized
 * getter keeps it to one instance.
 */
package com.huawei.sns.server;

public final class SnsSession extends SiteSession {

    private static SnsSession instance;

    private SnsSession() {
        super();
    }

    public synchronized static SnsSession getInstance() {
        if (instance == null) {
            instance = new SnsSession();
        }

        return instance;
    }

}
