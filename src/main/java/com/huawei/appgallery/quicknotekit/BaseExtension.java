/*
 * Subclass of PlaceholderHolder that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

public class BaseExtension extends PlaceholderHolder {
}
