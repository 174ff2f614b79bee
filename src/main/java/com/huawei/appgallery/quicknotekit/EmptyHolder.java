/*
 * Declares an empty class with no fields, methods or state.
 */
package com.huawei.appgallery.quicknotekit;

public class EmptyHolder {
}
