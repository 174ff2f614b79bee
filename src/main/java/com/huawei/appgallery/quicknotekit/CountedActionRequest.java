/*
 * Extends ImRequest with a count and an enabled flag, both fixed at construction and read through
 * getters.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.im.util.ActionTypeEnum;

public class CountedActionRequest extends ImRequest {

    private int count;

    /**
     * The true initializer is always overwritten by the constructor argument.
     */
    private boolean enabled = true;

    public CountedActionRequest(String screenName, Context context, ActionTypeEnum actionTypeEnum,
                                boolean enabled, boolean isPush, int count) {
        super(screenName, context, actionTypeEnum);
        this.enabled = enabled;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
