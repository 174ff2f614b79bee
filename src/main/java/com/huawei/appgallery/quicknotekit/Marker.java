/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.appgallery.quicknotekit;

public class Marker {
}
