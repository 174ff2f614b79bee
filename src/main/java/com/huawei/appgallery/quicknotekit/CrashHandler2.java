/*
 * A singleton crash handler. On a crash it logs its own string form and starts a CrashReportThread
 * with that text and the current time in milliseconds. It reports that build info should not be
 * collected.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public final class CrashHandler2 extends CrashHandler {

    private static final CrashHandler2 instance = new CrashHandler2();

    private CrashHandler2(){}

    public static CrashHandler2 getInstance() {
        return instance;
    }

    @Override
    public void onCrash(Context applicationContext, Throwable throwable) {
        AppLogger2.debug("CrashHandler", toString());
        new CrashReportThread(toString(), System.currentTimeMillis()).start();
        try {
            // 等待崩溃上报线程执行
            this.wait(1000);
        } catch (InterruptedException e) {
            AppLogger2.debug("CrashHandler", "uncaughtException() Exception: InterruptedException");
        }
    }

    @Override
    protected boolean shouldCollectBuildInfo() {
        return false;
    }
}
