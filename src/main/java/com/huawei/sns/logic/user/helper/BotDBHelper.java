/*
 * Calls getContentResolver on the given context and discards the result; no state is kept.
 */
package com.huawei.sns.logic.user.helper;

import android.content.Context;

public class BotDBHelper {
    public BotDBHelper(Context ctx) {
        ctx.getContentResolver();
    }
}
