/*
 * Listener base class whose three callbacks all do nothing until a subclass overrides them.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.WeLinkUser;

public class SimpleListener {

    public void onResult(int number) {
    }

    public void onUserChanged(WeLinkUser livePersonInternalInfo) {
    }

    public void onMessage(String str) {
    }
}
