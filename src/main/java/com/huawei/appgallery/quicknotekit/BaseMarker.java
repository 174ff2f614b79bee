/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.huawei.appgallery.quicknotekit;

public class BaseMarker {
}
