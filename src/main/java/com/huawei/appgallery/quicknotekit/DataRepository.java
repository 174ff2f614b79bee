package com.huawei.appgallery.quicknotekit;

/**
 * The store a DataSourceProvider draws its data from, when it has one.
 */
public interface DataRepository {
}
