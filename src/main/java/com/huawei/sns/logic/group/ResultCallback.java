package com.huawei.sns.logic.group;

/**
 * Callback interface receiving a result code.
 *
 */
public interface ResultCallback
{
    /**
     * Invoked with the result code.
     *
     * @param errCode result code
     */
    void onResult(int errCode);
}
