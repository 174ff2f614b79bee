/*
 * Process-wide singleton, created lazily with double-checked locking on a volatile field, that
 * holds an init token and a one-shot latch released by notifyInit.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.concurrent.CountDownLatch;

public class McodeInitHolder {
    private static volatile McodeInitHolder instance;

    private String initToken;

    /**
     * The count is 1, so the first notifyInit releases every thread awaiting the latch and later
     * calls change nothing.
     */
    public CountDownLatch latch = new CountDownLatch(1);

    public static McodeInitHolder getInstance() {
        if (instance == null) {
            synchronized (McodeInitHolder.class) {
                if (instance == null) {
                    instance = new McodeInitHolder();
                }
            }
        }
        return instance;
    }

    public String getInitToken() {
        return initToken;
    }

    public void setInitToken(String initToken) {
        this.initToken = initToken;
    }

    public void notifyInit(String token) {
        // Always counts down the singleton's latch, even when called on another instance.
        if (getInstance().latch != null) {
            LogX.warnFormat("Mcode", "init tid:%s, countDown:%s", Thread.currentThread().getId(),
                getInstance().latch);
            getInstance().latch.countDown();
        }
    }

}
