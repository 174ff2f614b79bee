/*
 * Logs an uncaught throwable's thread name and message and does nothing else; a null message shows
 * as "null".
 */
package com.huawei.appgallery.quicknotekit;

public class SnsExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        HwsnsLogger.error("SNSExHandler", thread.getName() + " uncaughtException: " + throwable.getMessage());
    }
}
