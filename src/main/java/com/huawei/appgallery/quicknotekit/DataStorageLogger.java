/*
 * Single shared BaseKit instance named DataStorageLog, built with 1 as its second constructor
 * argument.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 数据存储日志类
 */
public class DataStorageLogger extends BaseKit {
    public static final DataStorageLogger instance = new DataStorageLogger();

    private DataStorageLogger() {
        super("DataStorageLog", 1);
    }
}
