/*
 * Declares one no-argument onResult method that implementers run when a result is ready.
 */
package com.huawei.sns.ui.dialog;

public interface ResultCallback {
    void onResult();
}
