/*
 * No-argument callback that ImListenerRegistry.notifyListeners calls on each registered listener.
 */
package com.huawei.sns.logic.im;

public interface ImListener {
    void onChanged();
}
