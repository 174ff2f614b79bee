package com.huawei.appgallery.quicknotekit;

/**
 * The configuration of one app package, as AppConfigCache keeps it per package name.
 */
public abstract class LegacyPlaceholder {
}
