/*
 * Declares a holder whose constructor only builds a LongSparseArray2 instance.
 */
package com.huawei.sns.logic.chat.task;

import com.huawei.appgallery.quicknotekit.LongSparseArray2;

public class ChatTaskHolder {
    public ChatTaskHolder() {
        new LongSparseArray2<>();
    }
}
