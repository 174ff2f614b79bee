/*
 * Holds one lazily created SiteSession for the process; the getter is synchronized, so concurrent
 * first calls still create only one.
 */
package com.huawei.sns.server;

public final class ServerSession extends SiteSession {

    private static ServerSession instance;

    private ServerSession() {
        super();
    }

    public synchronized static ServerSession getInstance() {
        if (instance == null) {
            instance = new ServerSession();
        }

        return instance;
    }

}
