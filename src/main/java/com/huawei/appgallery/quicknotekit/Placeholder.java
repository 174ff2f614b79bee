/*
 * An empty public class with no members.
 */
package com.huawei.appgallery.quicknotekit;

public class Placeholder {
}
