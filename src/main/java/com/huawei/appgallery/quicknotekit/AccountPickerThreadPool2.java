/*
 * One shared pool for account-picker tasks, given counts 1 and 1, ten seconds and an unbounded
 * LinkedBlockingQueue.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class AccountPickerThreadPool2 extends BaseThreadPool {
    /**
     * Initialized on the first getInstance call, so the instance is created lazily and once.
     */
    private static class InstanceHolder {
        private static final AccountPickerThreadPool2 INSTANCE = new AccountPickerThreadPool2();
    }

    public static AccountPickerThreadPool2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AccountPickerThreadPool2() {
        super(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), "AccountPicker-global-task-Pool");
    }
}
