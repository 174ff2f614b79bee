package com.huawei.appgallery.quicknotekit;

/**
 * Declares no members and so relies entirely on what TokenProviderImpl provides.
 */
public class DefaultMediaOperator extends TokenProviderImpl {
}
