/*
 * Binds ImLogoutListener to an implementation that forwards logoutIm to the ImManager singleton's
 * logout.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.ImManager;

@ApiBinding(uri = ImLogoutListener.class)
@RuntimeTypeMarker
public class ImLogoutServiceImpl implements ImLogoutListener {
    @Override
    public void logoutIm() {
        ImManager.getInstance().logout();
    }
}
