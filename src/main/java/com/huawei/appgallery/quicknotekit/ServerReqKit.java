/*
 * Eagerly creates the single ServerReqKit instance, handing BaseKit the name "ServerReqKit" and 1.
 */
package com.huawei.appgallery.quicknotekit;

public class ServerReqKit extends BaseKit {
    public static final ServerReqKit instance;

    static {
        instance = new ServerReqKit();
    }

    private ServerReqKit() {
        super("ServerReqKit", 1);
    }
}
