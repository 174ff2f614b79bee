/*
 * Subclass of BaseConfig that adds no fields or methods.
 */
package com.huawei.appgallery.quicknotekit;

public class AppConfig extends BaseConfig {
}
