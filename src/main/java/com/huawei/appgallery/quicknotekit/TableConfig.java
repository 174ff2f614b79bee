package com.huawei.appgallery.quicknotekit;

/**
 * Declares a table's default name and the isFiledCutUnderline flag.
 */
public interface TableConfig {
    String getDefaultTableName();

    boolean isFiledCutUnderline();
}
