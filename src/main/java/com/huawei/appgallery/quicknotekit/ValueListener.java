package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.framework.value.Value;

/**
 * Callback taking a string key and the changed value, or a value alone.
 */
public interface ValueListener {
    void onValueChanged(String s, Object obj);

    void onValue(Value value);
}
