/*
 * Adds nothing to BaseConfig; only a distinct subtype name.
 */
package com.huawei.appgallery.quicknotekit;

public class LegacyBadgeService extends BaseConfig {}
