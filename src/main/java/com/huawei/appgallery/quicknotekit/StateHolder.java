/*
 * Holds a mutable int state that starts at 1; the user-change and message callbacks do nothing
 * here.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.accountservice.api.WeLinkUser;

public class StateHolder {

    private int state = 1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void onUserChanged(WeLinkUser user) {}

    public void onMessage(String message) {}
}
