/*
 * Callback receiving a list of image strings, plus a separate completion notice.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public interface ResultCallback14 {
    void onResult(List<String> images);

    void onComplete();
}
