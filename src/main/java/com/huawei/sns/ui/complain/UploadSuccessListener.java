/*
 * Callback run after a complaint upload finishes successfully.
 */
package com.huawei.sns.ui.complain;

public interface UploadSuccessListener {
    void onSuccess();
}
