package com.huawei.appgallery.quicknotekit;

/**
 * Root of the utility class chain below MathUtils; it declares no members.
 */
public class BaseModeAdapter {
}
