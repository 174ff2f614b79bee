package com.huawei.appgallery.quicknotekit;

/**
 * Hands out the callback that is told the name of a module whose account token changed.
 */
public interface AccountChangeProvider {
    StringCallback getAccountChangeCallback();
}
