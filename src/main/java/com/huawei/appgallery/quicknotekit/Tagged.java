/*
 * Empty marker interface that declares no methods.
 */
package com.huawei.appgallery.quicknotekit;

public interface Tagged {
}
