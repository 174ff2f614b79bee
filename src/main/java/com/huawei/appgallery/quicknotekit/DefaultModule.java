/*
 * ServiceModule subclass that adds no members and keeps all inherited behaviour.
 */
package com.huawei.appgallery.quicknotekit;

public class DefaultModule extends ServiceModule {
}
