/*
 * Empty class with no fields or methods.
 */
package com.huawei.appgallery.quicknotekit;

public class PlaceholderHolder2 {
}
