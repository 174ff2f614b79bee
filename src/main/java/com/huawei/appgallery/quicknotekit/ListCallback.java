/*
 * Callback that delivers a list of strings through onResult, with a separate onComplete signal.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface ListCallback {
    void onResult(List<String> organizations);

    void onComplete();
}
