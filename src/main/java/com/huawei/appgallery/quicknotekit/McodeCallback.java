package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.message.UserIdCallback;

/**
 * mcode的回调函数
 *
 */
public class McodeCallback implements UserIdCallback {
    private static final String TAG = "com.huawei.appgallery.quicknotekit.ct1";

    private String account;

    public McodeCallback(String account) {
        this.account = account;
    }

    @Override
    public void onUserId(String mcode) {
        HwsnsLogger.info(TAG, "mcode callback");
        UserIdCallback userIdCallback = ImModuleManager.getInstance().getSession(account).getAccountInfo();
        if (userIdCallback != null) {
            userIdCallback.onUserId(mcode);
        }
    }

}
