/*
 * Callback taking an upgrading flag and an integer error code.
 */
package com.huawei.appgallery.quicknotekit;

public interface DomainListListener {
    void onDomainListUpgrade(boolean isUpgrading, int errorCode);
}
