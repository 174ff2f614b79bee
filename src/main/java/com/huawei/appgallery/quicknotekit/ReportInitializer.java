/*
 * Static entry point that delegates report setup to ReportSetup.init.
 */
package com.huawei.appgallery.quicknotekit;

public class ReportInitializer {
    public static void initializeReport() {
        ReportSetup.init();
    }
}
