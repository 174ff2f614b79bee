package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.ActionTypeEnum;

/**
 * A request to the instant-messaging SDK: the key of the client it goes to, the context to run
 * in and the kind of action; subclasses carry the action's own data.
 */
public class ImRequest {
    private final String key;

    private final Context context;

    private final ActionTypeEnum type;

    protected ImRequest(String key, Context context, ActionTypeEnum type) {
        this.key = key;
        this.context = context;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Context getContext() {
        return context;
    }

    public ActionTypeEnum getType() {
        return type;
    }
}
