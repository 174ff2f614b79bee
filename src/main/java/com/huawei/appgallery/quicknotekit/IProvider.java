package com.huawei.appgallery.quicknotekit;

/**
 * Type of the providers; it declares no members.
 */
public interface IProvider {
}
