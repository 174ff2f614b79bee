package com.huawei.appgallery.quicknotekit;

/**
 * @see QuickCardLogger
 */
public class NoOpListener implements QuickCardLogger {
}
