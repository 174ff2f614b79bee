/*
 * Callback that receives an integer result code and a message string.
 */
package com.huawei.sns.logic.im;

public interface ImResultCallback {
    void onResult(int code, String message);
}
