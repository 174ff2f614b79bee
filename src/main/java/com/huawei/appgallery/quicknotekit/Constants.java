/*
 * Declares an empty final class with no members, which no class can extend.
 */
package com.huawei.appgallery.quicknotekit;

public final class Constants {}
