package com.huawei.hmf.orb.aidl.impl;

import android.content.Intent;

/**
 * Decides whether a calling package may bind to the remote service.
 */
public interface ServiceResolver {
    /**
     * @param packageName the calling package
     * @param intent the bind intent
     * @return 0 when the caller may bind, otherwise the error code sent back to it
     */
    int resolve(String packageName, Intent intent);
}
