/*
 * Single callback that asks its implementer to redraw a badge indicator.
 */
package com.huawei.appgallery.quicknotekit;

public interface AddressbookRedPointCallback {
    /**
     * 刷新通讯录红点
     */
    void refreshAddressbookRedPoint();
}
