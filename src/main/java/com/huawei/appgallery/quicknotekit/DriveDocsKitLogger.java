/*
 * Single shared BaseKit instance named DriveDocsKitLog, built with 1 as its second constructor
 * argument.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 文档日志类
 */
public class DriveDocsKitLogger extends BaseKit {
    public static final DriveDocsKitLogger LOG = new DriveDocsKitLogger();

    private DriveDocsKitLogger() {
        super("DriveDocsKitLog", 1);
    }
}
