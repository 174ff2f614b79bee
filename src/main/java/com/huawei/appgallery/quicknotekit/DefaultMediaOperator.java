package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members and so relies entirely on what TokenProvider defines.
 */
public class DefaultMediaOperator implements TokenProvider {
}
