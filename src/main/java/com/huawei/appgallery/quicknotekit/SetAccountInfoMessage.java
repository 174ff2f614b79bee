package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;

/**
 * A request to hand the signed-in account to the instant-messaging client of the key.
 */
public class SetAccountInfoMessage extends ImRequest {
    private final AccountInfo accountInfo;

    public SetAccountInfoMessage(String key, Context context, ActionTypeEnum type, AccountInfo accountInfo) {
        super(key, context, type);
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }
}
