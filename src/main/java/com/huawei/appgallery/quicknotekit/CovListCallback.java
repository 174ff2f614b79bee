package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.ActionTypeEnum;
import com.huawei.hms.imsnssdk.api.message.DataCallback;

/**
 * A request that registers the conversation list callback of the module named by its key.
 */
public class CovListCallback extends ImRequest {
    private final DataCallback callback;

    public CovListCallback(String moduleName, Context context, DataCallback callback) {
        super(moduleName, context, ActionTypeEnum.SET_COVLIST_CALLBACK);
        this.callback = callback;
    }

    public DataCallback getCallback() {
        return callback;
    }
}
