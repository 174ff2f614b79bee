package com.huawei.welinklite;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Every test starts the application again, and StoreApplication installs the crash handler each
 * time; the process-wide default handler would then point at the handler installed by the test
 * before (or at itself), so a background crash would loop through the chain. Each test starts
 * with no default handler, as a process does.
 */
public class UncaughtHandlerReset extends RunListener {
    @Override
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
